/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: the order of an asynchronous payment. */
package company.tap.gosellapi.internal.api.models;

public class Order {
    String reference;

    public String getReference() {
        return reference;
    }
}
