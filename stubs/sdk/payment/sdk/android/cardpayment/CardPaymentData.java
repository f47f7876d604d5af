/* Stand-in for the Network International (N-Genius) payment SDK (payment.sdk.android): a card payment outcome. */
package payment.sdk.android.cardpayment;

import android.content.Intent;

public class CardPaymentData {
    /** Outcome codes; only STATUS_PAYMENT_CAPTURED (2) means paid. */
    public static final int STATUS_PAYMENT_FAILED = 3;

    private final int code;

    CardPaymentData(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static class IntentResolver {
        public static CardPaymentData getFromIntent(Intent intent) {
            return new CardPaymentData(intent.getIntExtra("code", STATUS_PAYMENT_FAILED));
        }
    }
}
