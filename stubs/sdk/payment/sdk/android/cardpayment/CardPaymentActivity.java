/*
 * Stand-in for the Network International (N-Genius) payment SDK (payment.sdk.android): the card payment
 * screen. There is no N-Genius here, so the screen ends at once unpaid, as a user cancel (RESULT_CANCELED).
 */
package payment.sdk.android.cardpayment;

import android.app.Activity;
import android.os.Bundle;

public class CardPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
