package com.dornevan.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries custom flags on content URIs as one extra, non-numeric path segment ("x-" followed by
 * the flag names, comma-separated), e.g. flag {@link #FLAG_DELAYED} turns
 * content://auth/logins into content://auth/logins/x-delayed. A provider matches it with a "*"
 * path pattern and reads the names back with {@link #getCustomFlags(Uri)}.
 */
public final class UriUtils {

    /** Flag bit asking the provider to send its change notification later, gathered. */
    private static final int FLAG_DELAYED = 4;

    private static final String SEGMENT_PREFIX = "x-";
    private static final String SEPARATOR = ",";

    private UriUtils() {
    }

    /**
     * The URI with a flags segment for the set bits appended (the URI itself when no bit is set).
     * Bit {@link #FLAG_DELAYED} is named "delayed"; any other bit is named by its value.
     */
    public static Uri buildUriWithExtras(Uri uri, int flags) {
        List<String> names = new ArrayList<>();
        for (int bit = 1; bit != 0; bit <<= 1) {
            if ((flags & bit) != 0) {
                names.add(bit == FLAG_DELAYED ? "delayed" : String.valueOf(bit & 0xFFFFFFFFL));
            }
        }
        if (names.isEmpty()) {
            return uri;
        }
        return uri.buildUpon().appendPath(SEGMENT_PREFIX + android.text.TextUtils.join(SEPARATOR, names)).build();
    }

    /**
     * The flag names carried by the URI's flags segment (empty when it has none).
     */
    public static List<String> getCustomFlags(Uri uri) {
        List<String> flags = new ArrayList<>();
        if (uri == null) {
            return flags;
        }
        for (String segment : uri.getPathSegments()) {
            if (segment.startsWith(SEGMENT_PREFIX)) {
                for (String name : segment.substring(SEGMENT_PREFIX.length()).split(SEPARATOR)) {
                    if (!name.isEmpty()) {
                        flags.add(name);
                    }
                }
            }
        }
        return flags;
    }
}
