/*
 * Stand-in for com.androidnetworking.error.ANError (Fast Android Networking, a JCenter-era library no
 * registry serves): a failed request's HTTP code (0 when no answer came) and error body.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;

    public ANError(int errorCode, String errorBody, String message) {
        super(message);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
