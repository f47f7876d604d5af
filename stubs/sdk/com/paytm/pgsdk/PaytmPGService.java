/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk): the payment service. There is no Paytm here, so a
 * started transaction always ends unpaid: the callback's onTransactionCancel, posted to the main thread.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        if (order != null) response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
        response.putString("STATUS", "TXN_FAILURE");
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionCancel("Transaction cancelled", response));
    }
}
