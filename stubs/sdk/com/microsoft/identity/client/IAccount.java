/* Stand-in for com.microsoft.identity.client.IAccount (MSAL for Android; see PublicClientApplication). */
package com.microsoft.identity.client;

public interface IAccount {
    String getUsername();
}
