/*
 * Turns a byte count into short size text: below 1024 it stays in bytes, otherwise it shows as KB,
 * MB or GB with one decimal and a dot separator.
 */
package com.oblaro.academiastasy.helpers;

import java.util.Locale;

/**
 * File size text for attachments.
 */
public final class FileCompressHelper {

    private FileCompressHelper() {
    }

    /** e.g. 512 gives "512 B", 1536 "1.5 KB", 3145728 "3.0 MB". */
    public static String getReadableFileSize(long size) {
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // GB is the largest unit, so 2^41 bytes gives "2048.0 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
