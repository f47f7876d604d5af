/*
 * Stand-in for com.google.android.gms.tasks.Task (Play services tasks), as far as the Google
 * sign-in stand-in needs it: a task that has already finished, successfully or not.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public final class Task<TResult> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** The task is already complete, so the listener runs at once. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
