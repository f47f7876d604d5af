/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: the customer's saved cards. */
package company.tap.gosellapi.open.models;

import company.tap.gosellapi.internal.api.models.SavedCard;

import java.util.List;

public class CardsList {
    int responseCode;
    boolean has_more;
    List<SavedCard> cards;

    public int getResponseCode() {
        return responseCode;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public List<SavedCard> getCards() {
        return cards;
    }
}
