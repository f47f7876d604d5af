/*
 * Stand-in for com.google.android.gms.tasks.Task (Play services tasks), as far as the Google
 * sign-in stand-in needs it: a task that has already finished, successfully or not.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public final class Task<TResult> {
    private final boolean successful;
    private final TResult result;

    public Task(boolean successful) {
        this(successful, null);
    }

    public Task(boolean successful, TResult result) {
        this.successful = successful;
        this.result = result;
    }

    /** The task's result; null for a failed task. */
    public TResult getResult() {
        return result;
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
