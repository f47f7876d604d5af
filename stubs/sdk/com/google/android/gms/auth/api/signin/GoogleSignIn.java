/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google sign-in,
 * play-services-auth; it cannot run here). Lets the app's code run and never has an account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** Nobody is ever signed in with Google here. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
