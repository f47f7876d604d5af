package com.oblaro.academiastasy.utils;

/**
 * A dotted version number such as "2.10.1", compared part by part as numbers.
 * A missing version counts as "0".
 */
public class Version implements Comparable<Version> {

    private final String version;

    public Version(String version) {
        this.version = version == null ? "0" : version;
    }

    public String get() {
        return version;
    }

    /** -1, 0 or 1; missing parts count as 0, so "2.0" equals "2". */
    @Override
    public int compareTo(Version that) {
        String[] these = version.split("\\.");
        String[] those = that.version.split("\\.");
        for (int i = 0; i < Math.max(these.length, those.length); i++) {
            int a = i < these.length ? Integer.parseInt(these[i]) : 0;
            int b = i < those.length ? Integer.parseInt(those[i]) : 0;
            if (a != b) return a < b ? -1 : 1;
        }
        return 0;
    }
}
