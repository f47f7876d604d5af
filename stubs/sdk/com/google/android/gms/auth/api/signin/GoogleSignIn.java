/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google sign-in,
 * play-services-auth; it cannot run here). Lets the app's code run and never has an account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** Nobody is ever signed in with Google here. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    /**
     * The account the sign-in screen returned: its e-mail travels in the result's extra
     * "googleSignInAccount". Without one the task fails.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("googleSignInAccount");
        return email == null ? new Task<>(false) : new Task<>(true, new GoogleSignInAccount(email));
    }
}
