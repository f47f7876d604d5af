package com.oblaro.academiastasy.helpers.objects;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user as a toast: the title on the first line, the message below it.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showAlert(Context context, String title, String message) {
        show(context, title, message);
    }

    public static void showSuccess(Context context, String title, String message) {
        show(context, title, message);
    }

    private static void show(Context context, String title, String message) {
        if (context == null) return;
        String text = title == null || title.isEmpty() ? String.valueOf(message) : title + "\n" + message;
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
