/*
 * Stand-in for com.google.android.gms.auth.api.signin.internal.SignInHubActivity (the Google
 * sign-in screen of play-services-auth; it cannot run here). There is no Google account on this
 * machine, so it closes at once without one (RESULT_CANCELED).
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public final class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
