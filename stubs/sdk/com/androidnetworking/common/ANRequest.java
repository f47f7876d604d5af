/*
 * Stand-in for com.androidnetworking.common.ANRequest (Fast Android Networking, a JCenter-era library
 * no registry serves): a multipart POST built by MultiPartBuilder and sent over OkHttp; the listener
 * is called on the main thread, with the body for a 2xx answer, else with an ANError.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private final MultiPartBuilder builder;

    private ANRequest(MultiPartBuilder builder) {
        this.builder = builder;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            Request.Builder r = new Request.Builder().url(builder.url).post(builder.body.build());
            for (Map.Entry<String, String> h : builder.headers.entrySet()) r.header(h.getKey(), h.getValue());
            request = r.build();
        } catch (RuntimeException e) {
            final ANError error = new ANError(0, null, e.getMessage());
            main.post(() -> listener.onError(error));
            return;
        }
        builder.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final ANError error = new ANError(0, null, e.getMessage());
                main.post(() -> listener.onError(error));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try (ResponseBody b = response.body()) {
                    body = b == null ? "" : b.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    main.post(() -> listener.onResponse(body));
                } else {
                    final ANError error = new ANError(response.code(), body, response.message());
                    main.post(() -> listener.onError(error));
                }
            }
        });
    }

    public static class MultiPartBuilder {
        private final String url;
        private OkHttpClient client;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public MultiPartBuilder(String url, OkHttpClient client) {
            this.url = url;
            this.client = client;
        }

        public MultiPartBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            client = okHttpClient;
            return this;
        }

        public MultiPartBuilder addHeaders(Map<String, String> headerMap) {
            headers.putAll(headerMap);
            return this;
        }

        public MultiPartBuilder addMultipartParameter(Map<String, String> params) {
            for (Map.Entry<String, String> p : params.entrySet()) body.addFormDataPart(p.getKey(), p.getValue());
            return this;
        }

        public MultiPartBuilder addMultipartFile(Map<String, File> files) {
            for (Map.Entry<String, File> f : files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(f.getValue().getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                body.addFormDataPart(f.getKey(), f.getValue().getName(), RequestBody.create(f.getValue(), mediaType));
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
