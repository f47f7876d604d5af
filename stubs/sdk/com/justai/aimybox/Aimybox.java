/*
 * Stand-in for the Aimybox voice-assistant SDK (com.justai.aimybox; the dropdown code "AimyboxKey"
 * holds its API key). The assistant service cannot be reached from here, so every request is
 * answered, on the main thread, with a line saying so. Members are those VoiceAssistantActivity
 * calls.
 */
package com.justai.aimybox;

import android.os.Handler;
import android.os.Looper;

public final class Aimybox {
    public interface ReplyListener {
        void onReply(String reply);
    }

    private final String apiKey;

    public Aimybox(String apiKey) {
        this.apiKey = apiKey;
    }

    public void send(String query, ReplyListener listener) {
        String reply = apiKey == null || apiKey.isEmpty()
                ? "The assistant has no API key."
                : "The assistant service cannot be reached here, so \"" + query + "\" was not answered.";
        new Handler(Looper.getMainLooper()).post(() -> listener.onReply(reply));
    }
}
