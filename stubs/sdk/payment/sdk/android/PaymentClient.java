/*
 * Stand-in for the Network International (N-Genius) payment SDK (payment.sdk.android), which no registry
 * here serves: the client that starts a card payment. It starts the stand-in card payment screen for a
 * result, as the SDK does; that screen ends unpaid.
 */
package payment.sdk.android;

import android.app.Activity;
import android.content.Intent;

import payment.sdk.android.cardpayment.CardPaymentActivity;
import payment.sdk.android.cardpayment.CardPaymentRequest;

public class PaymentClient {
    private final Activity activity;
    private final String serviceId;

    public PaymentClient(Activity activity, String serviceId) {
        this.activity = activity;
        this.serviceId = serviceId;
    }

    public void launchCardPayment(CardPaymentRequest request, int requestCode) {
        Intent intent = new Intent(activity, CardPaymentActivity.class);
        intent.putExtra("gatewayUrl", request.getGatewayUrl());
        intent.putExtra("orderCode", request.getCode());
        activity.startActivityForResult(intent, requestCode);
    }
}
