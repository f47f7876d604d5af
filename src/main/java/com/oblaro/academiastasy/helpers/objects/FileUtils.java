package com.oblaro.academiastasy.helpers.objects;

import android.content.Context;
import android.net.Uri;

/**
 * File path for an image Uri (a camera capture or a picked image).
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static String getPath(Context context, Uri uri) {
        return ScopedStorageHelper.getFilePath(context, uri);
    }
}
