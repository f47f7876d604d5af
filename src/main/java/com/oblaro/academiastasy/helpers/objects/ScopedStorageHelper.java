package com.oblaro.academiastasy.helpers.objects;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Permission sets for the storage and camera requests (the callers choose one by Android
 * release), and file access that works under scoped storage.
 */
public final class ScopedStorageHelper {

    public static final String[] permissionReadAndWrite = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] permissionCameraOnly = {Manifest.permission.CAMERA};
    public static final String[] permissionReadAndCamera = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public static final String[] permissionReadWriteAndCamera = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private ScopedStorageHelper() {
    }

    public static String[] getPermissionReadAndWrite() {
        return permissionReadAndWrite;
    }

    public static String[] getPermissionReadOnly() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static String[] getPermissionNotificationOnly() {
        return new String[]{Manifest.permission.POST_NOTIFICATIONS};
    }

    /**
     * A local path for a picked file: a file Uri's own path, or a copy of the content in the
     * app's cache under the file's display name. Null when the content cannot be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = new File(cursor.getString(0)).getName();
            }
        }
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getAbsolutePath();
    }

    /** The app's own folder of that name on external storage (no permission needed), created if missing. */
    public static String getAppSpecificAlbumStorageDir(Context context, String albumName) {
        File dir = new File(context.getExternalFilesDir(null), albumName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
