/*
 * Decides whether a MIME type string is an image by checking it for any of a few image-related
 * substrings.
 */
package com.dornevan.docs.base.utils;

import android.text.TextUtils;

public class MimeTypeUtils {
    public static final String[] IMAGE_MIME_TYPES = {"image", "jpg", "jpeg", "png", "gif"};

    public static boolean isImage(String mimeType) {
        if (!TextUtils.isEmpty(mimeType)) {
            for (String type : IMAGE_MIME_TYPES) {
                // Matching is a case-sensitive substring check: "image/png" is true, but
                // "IMAGE/PNG" is false. A null or empty string is false.
                if (mimeType.contains(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
