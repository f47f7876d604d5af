/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: one of the customer's saved cards. */
package company.tap.gosellapi.internal.api.models;

public class SavedCard {
    String brandName;

    public String getBrandName() {
        return brandName;
    }
}
