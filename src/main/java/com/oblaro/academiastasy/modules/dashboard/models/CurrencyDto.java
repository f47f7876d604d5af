/*
 * Holds one currency as three immutable strings (an id, a display name and a code), set once in
 * the constructor and then only read through getters.
 */
package com.oblaro.academiastasy.modules.dashboard.models;

/**
 * An active currency from feePlan/findAllActiveCurrency, kept in the currencies table.
 */
public class CurrencyDto {

    private final String id;
    private final String name;
    private final String currencyCode;

    public CurrencyDto(String id, String name, String currencyCode) {
        this.id = id;
        this.name = name;
        this.currencyCode = currencyCode;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getCurrencyCode() { return currencyCode; }
}
