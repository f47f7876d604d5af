/*
 * Stand-in for com.androidnetworking.AndroidNetworking (Fast Android Networking, a JCenter-era
 * library no registry serves). Only what the app calls: initialize with the app's OkHttp client,
 * and upload(url) for a multipart request that does real HTTP over OkHttp.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {

    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        if (client == null) client = new OkHttpClient();
        return new ANRequest.MultiPartBuilder(url, client);
    }
}
