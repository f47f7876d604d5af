/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: a charge as the session delegate receives it. */
package company.tap.gosellapi.internal.api.models;

import company.tap.gosellapi.open.models.Reference;

public class Charge {

    public static class Response {
        String code;
        String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class Card {
        String firstSix;
        String lastFour;
        String brand;
        String fingerprint;
        String funding;
        String id;
        String name;
        String address;
        String object;
        String expirationMonth;
        String expirationYear;

        public String getFirstSix() {
            return firstSix;
        }

        public String getLastFour() {
            return lastFour;
        }

        public String getLast4() {
            return lastFour;
        }

        public String getBrand() {
            return brand;
        }

        public String getFingerprint() {
            return fingerprint;
        }

        public String getFunding() {
            return funding;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getObject() {
            return object;
        }

        public String getExpirationMonth() {
            return expirationMonth;
        }

        public String getExpirationYear() {
            return expirationYear;
        }
    }

    public static class Acquirer {
        String id;
        Response response;

        public String getId() {
            return id;
        }

        public Response getResponse() {
            return response;
        }
    }

    public static class Source {
        String id;
        String channel;
        String object;
        String paymentMethodStringValue;
        String paymentType;
        String type;

        public String getId() {
            return id;
        }

        public String getChannel() {
            return channel;
        }

        public String getObject() {
            return object;
        }

        public String getPaymentMethodStringValue() {
            return paymentMethodStringValue;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getType() {
            return type;
        }
    }

    public static class Transaction {
        long created;
        Order order;

        public long getCreated() {
            return created;
        }

        public Order getOrder() {
            return order;
        }
    }

    /**
     * Nothing in this stub assigns these fields, so every getter gives null, or 0 for the amount,
     * whereas the real SDK fills a charge from the payment response.
     */
    String id;
    String status;
    String description;
    double amount;
    Response response;
    Card card;
    Acquirer acquirer;
    Source source;
    Reference reference;
    Transaction transaction;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public double getAmount() {
        return amount;
    }

    public Response getResponse() {
        return response;
    }

    public Card getCard() {
        return card;
    }

    public Acquirer getAcquirer() {
        return acquirer;
    }

    public Source getSource() {
        return source;
    }

    public Reference getReference() {
        return reference;
    }

    public Transaction getTransaction() {
        return transaction;
    }
}
