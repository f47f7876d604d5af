/*
 * Immutable record of one telephone country code with its country name, a default flag and the
 * minimum and maximum digit counts; toString yields only the ISD code, so a spinner row shows just
 * the code.
 */
package com.oblaro.academiastasy.commonclass.models;

/**
 * A telephone country code with the digit limits of numbers in that country.
 */
public class CountryCodeDto {

    private final int id;
    private final String isdCode;
    /**
     * Held as text rather than a number, so a length check must parse it to a number first; the
     * same holds for minimumDigit.
     */
    private final String maximumDigit;
    private final String minimumDigit;
    private final String countryName;
    private final boolean whetherDefault;

    public CountryCodeDto(int id, String isdCode, String maximumDigit, String minimumDigit, String countryName, boolean whetherDefault) {
        this.id = id;
        this.isdCode = isdCode;
        this.maximumDigit = maximumDigit;
        this.minimumDigit = minimumDigit;
        this.countryName = countryName;
        this.whetherDefault = whetherDefault;
    }

    public int getId() { return id; }
    public String getIsdCode() { return isdCode; }
    public String getMaximumDigit() { return maximumDigit; }
    public String getMinimumDigit() { return minimumDigit; }
    public String getCountryName() { return countryName; }
    public boolean isWhetherDefault() { return whetherDefault; }

    /** Spinners show the code. */
    @Override
    public String toString() {
        return isdCode;
    }
}
