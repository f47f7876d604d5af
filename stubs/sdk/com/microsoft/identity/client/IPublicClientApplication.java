/* Stand-in for com.microsoft.identity.client.IPublicClientApplication (MSAL for Android; see PublicClientApplication). */
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/**
 * Declares only the creation listener, unlike MSAL's.
 */
public interface IPublicClientApplication {
    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
