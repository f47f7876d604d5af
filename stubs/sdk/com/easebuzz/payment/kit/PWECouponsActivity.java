/*
 * Stand-in for the Easebuzz payment kit (com.easebuzz.payment.kit), which no registry here serves: the
 * checkout screen. There is no Easebuzz here, so the screen ends at once unpaid, as a user cancel
 * (result "user_cancelled").
 */
package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PWECouponsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("result", "user_cancelled");
        data.putExtra("payment_response", "{\"status\":\"userCancelled\"}");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
