/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: a charge that saved the card. */
package company.tap.gosellapi.internal.api.models;

public class SaveCard extends Charge {

    public static class CardIssuer {
        String id;
        String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    CardIssuer cardIssuer;

    public CardIssuer getCardIssuer() {
        return cardIssuer;
    }
}
