/*
 * Stand-in for com.microsoft.identity.client.PublicClientApplication (MSAL for Android 8.x; its
 * AndroidX needs are past this build's, and Azure sign-in cannot run here). Creating the
 * single-account app reads the app's raw MSAL configuration and, when it is JSON with a client_id,
 * reports the app on the main thread; otherwise it reports the error. The app holds no account:
 * signing in reports an error (no account to sign in with) and signing out always succeeds.
 */
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class PublicClientApplication implements ISingleAccountPublicClientApplication {
    private PublicClientApplication() {
    }

    public static void createSingleAccountPublicClientApplication(
            Context context, int configFileResourceId, ISingleAccountApplicationCreatedListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            String clientId = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("client_id");
            if (clientId.isEmpty()) throw new IllegalArgumentException("client_id is empty");
            main.post(() -> listener.onCreated(new PublicClientApplication()));
        } catch (Exception e) {
            MsalException error = new MsalException("invalid MSAL configuration: " + e.getMessage(), e);
            main.post(() -> listener.onError(error));
        }
    }

    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
        MsalException error = new MsalException("no Microsoft account can sign in here", null);
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(error));
    }

    @Override
    public void signOut(SignOutCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSignOut);
    }
}
