package com.dornevan.docs.base.utils;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * JSON/JavaScript helpers for document data handed to the form pages.
 */
public final class DocsJsonUtils {

    private DocsJsonUtils() {
    }

    /**
     * Escapes the text for use inside a JavaScript string literal (quotes, backslashes, '/',
     * control characters), without surrounding quotes. Null gives null.
     */
    @SuppressWarnings("deprecation")
    public static String escapeToJavaScript(String text) {
        return text == null ? null : StringEscapeUtils.escapeEcmaScript(text);
    }
}
