/* Stand-in for com.microsoft.identity.client.exception.MsalException (MSAL for Android; see PublicClientApplication). */
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    public MsalException(String message, Throwable cause) {
        super(message, cause);
    }
}
