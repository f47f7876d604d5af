/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: a tokenized card. */
package company.tap.gosellapi.internal.api.models;

public class Token {
    Charge.Card card;

    public Charge.Card getCard() {
        return card;
    }
}
