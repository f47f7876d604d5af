/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google sign-in,
 * play-services-auth; it cannot run here). Signing out always succeeds: there is no account.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<Void> signOut() {
        return new Task<>(true);
    }
}
