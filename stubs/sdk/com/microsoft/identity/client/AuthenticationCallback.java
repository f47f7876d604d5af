/* Stand-in for com.microsoft.identity.client.AuthenticationCallback (MSAL for Android; see PublicClientApplication). */
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface AuthenticationCallback {
    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
