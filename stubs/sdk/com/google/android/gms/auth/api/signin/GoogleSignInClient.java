/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google sign-in,
 * play-services-auth; it cannot run here). Signing out always succeeds: there is no account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** Opens the sign-in screen, which here has no account to offer (see SignInHubActivity). */
    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }

    public Task<Void> signOut() {
        return new Task<>(true);
    }
}
