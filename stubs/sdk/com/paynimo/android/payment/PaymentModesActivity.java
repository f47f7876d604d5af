/*
 * Stand-in for the Paynimo (TechProcess) payment SDK (com.paynimo.android.payment), which no registry here
 * serves: the payment screen. There is no Paynimo here, so the screen ends at once unpaid, as a user cancel
 * (RESULT_CANCELED).
 */
package com.paynimo.android.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class PaymentModesActivity extends Activity {

    public static class Factory {
        public static Intent getAuthorizationIntent(Activity activity, boolean secure) {
            return new Intent(activity, PaymentModesActivity.class);
        }
    }

    /** Screen settings the caller passes along with the checkout. */
    public static class Settings implements Serializable {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
