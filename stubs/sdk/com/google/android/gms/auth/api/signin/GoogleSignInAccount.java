/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google sign-in,
 * play-services-auth). The sign-in stand-in never creates one; the type is there for the callers.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }

    public String getEmail() {
        return null;
    }
}
