/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: the merchant references of a payment. */
package company.tap.gosellapi.open.models;

public class Reference {
    private final String acquirer;
    private final String gateway;
    private final String payment;
    private final String track;
    private final String transaction;
    private final String order;

    public Reference(String acquirer, String gateway, String payment, String track, String transaction, String order) {
        this.acquirer = acquirer;
        this.gateway = gateway;
        this.payment = payment;
        this.track = track;
        this.transaction = transaction;
        this.order = order;
    }

    public String getPayment() {
        return payment;
    }

    public String getOrder() {
        return order;
    }
}
