package com.oblaro.academiastasy.helpers;

import android.util.Log;

/**
 * Error logging; a null message (e.g. an exception without one) is logged as "null".
 */
public final class Logger {

    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
