/*
 * Stand-in for com.androidnetworking.interfaces.StringRequestListener (Fast Android Networking, a
 * JCenter-era library no registry serves): the answer of ANRequest.getAsString, on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
