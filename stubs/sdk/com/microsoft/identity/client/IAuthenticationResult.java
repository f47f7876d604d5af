/* Stand-in for com.microsoft.identity.client.IAuthenticationResult (MSAL for Android; see PublicClientApplication). */
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
