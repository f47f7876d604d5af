/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: a transaction currency. */
package company.tap.gosellapi.open.models;

public class TapCurrency {
    private final String isoCode;

    public TapCurrency(String isoCode) {
        this.isoCode = isoCode;
    }
}
