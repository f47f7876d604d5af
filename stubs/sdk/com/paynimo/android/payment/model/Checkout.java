/*
 * Stand-in for the Paynimo (TechProcess) payment SDK (com.paynimo.android.payment.model): the checkout the
 * app fills in and gets back with the payment outcome.
 */
package com.paynimo.android.payment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing in this stub fills the response payload, so its status codes and identifier stay empty
 * strings, while the Paynimo SDK hands the checkout back with the payment outcome filled in.
 */
public class Checkout implements Serializable {

    public static class Transaction implements Serializable {
        private String type;
        private String subType;

        public String getType() {
            return type;
        }

        public String getSubType() {
            return subType;
        }
    }

    public static class MerchantRequestPayload implements Serializable {
        private final Transaction transaction = new Transaction();

        public Transaction getTransaction() {
            return transaction;
        }
    }

    public static class Instruction implements Serializable {
        private String statusCode = "";

        public String getStatusCode() {
            return statusCode;
        }
    }

    public static class PaymentTransaction implements Serializable {
        private String statusCode = "";
        private String identifier = "";
        private final Instruction instruction = new Instruction();

        public String getStatusCode() {
            return statusCode;
        }

        public String getIdentifier() {
            return identifier;
        }

        public Instruction getInstruction() {
            return instruction;
        }
    }

    public static class PaymentMethod implements Serializable {
        private final PaymentTransaction paymentTransaction = new PaymentTransaction();

        public PaymentTransaction getPaymentTransaction() {
            return paymentTransaction;
        }
    }

    public static class MerchantResponsePayload implements Serializable {
        private final PaymentMethod paymentMethod = new PaymentMethod();

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }
    }

    private final MerchantRequestPayload merchantRequestPayload = new MerchantRequestPayload();
    private final MerchantResponsePayload merchantResponsePayload = new MerchantResponsePayload();
    /** The other request fields, by name. */
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<String[]> cartItems = new ArrayList<>();

    public MerchantRequestPayload getMerchantRequestPayload() {
        return merchantRequestPayload;
    }

    public MerchantResponsePayload getMerchantResponsePayload() {
        return merchantResponsePayload;
    }

    public void setTransactionType(String type) {
        merchantRequestPayload.transaction.type = type;
    }

    public void setTransactionSubType(String subType) {
        merchantRequestPayload.transaction.subType = subType;
    }

    public void setMerchantIdentifier(String value) {
        fields.put("merchantIdentifier", value);
    }

    public void setTransactionIdentifier(String value) {
        fields.put("transactionIdentifier", value);
    }

    public void setTransactionReference(String value) {
        fields.put("transactionReference", value);
    }

    public void setTransactionCurrency(String value) {
        fields.put("transactionCurrency", value);
    }

    public void setTransactionAmount(String value) {
        fields.put("transactionAmount", value);
    }

    public void setTransactionDateTime(String value) {
        fields.put("transactionDateTime", value);
    }

    public void setConsumerIdentifier(String value) {
        fields.put("consumerIdentifier", value);
    }

    public void setConsumerEmailID(String value) {
        fields.put("consumerEmailID", value);
    }

    public void setConsumerMobileNumber(String value) {
        fields.put("consumerMobileNumber", value);
    }

    public void setConsumerAccountHolderName(String value) {
        fields.put("consumerAccountHolderName", value);
    }

    public void setCartDescription(String value) {
        fields.put("cartDescription", value);
    }

    public void setConsumerAccountNo(String value) {
        fields.put("consumerAccountNo", value);
    }

    public void addCartItem(String productId, String amount, String surcharge, String discount, String sku,
                            String description, String providerId, String commission) {
        cartItems.add(new String[]{productId, amount, surcharge, discount, sku, description, providerId, commission});
    }
}
