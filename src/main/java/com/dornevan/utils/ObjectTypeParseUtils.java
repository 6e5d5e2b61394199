package com.dornevan.utils;

/**
 * Parses text values received from the server (e.g. compact column lists) into typed values, with
 * a fallback or null when the text is missing or not of that type.
 */
public final class ObjectTypeParseUtils {

    private ObjectTypeParseUtils() {
    }

    /**
     * The int value, or the fallback when the text is null, empty or not an integer.
     */
    public static int getAsInt(String value, int fallback) {
        Integer result = getAsIntOrNull(value);
        return result == null ? fallback : result;
    }

    /**
     * The int value, or null when the text is null, empty or not an integer.
     */
    public static Integer getAsIntOrNull(String value) {
        if (isBlank(value)) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The long value, or the fallback when the text is null, empty or not an integer.
     */
    public static long getAsLong(String value, long fallback) {
        Long result = getAsLongOrNull(value);
        return result == null ? fallback : result;
    }

    /**
     * The long value, or null when the text is null, empty or not an integer.
     */
    public static Long getAsLongOrNull(String value) {
        if (isBlank(value)) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The double value (a '.' or ',' decimal separator), or null when the text is null, empty or
     * not a number.
     */
    public static Double getAsDoubleOrNull(String value) {
        if (isBlank(value)) {
            return null;
        }
        try {
            return Double.valueOf(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * True for "true" (any case) or a non-zero integer such as "1"; false otherwise, also for null.
     */
    public static boolean getAsBoolean(String value) {
        Boolean result = getAsBooleanOrNull(value);
        return result != null && result;
    }

    /**
     * True for "true"/non-zero integers, false for "false"/"0", null when the text is null, empty
     * or anything else.
     */
    public static Boolean getAsBooleanOrNull(String value) {
        if (isBlank(value)) {
            return null;
        }
        String trimmed = value.trim();
        if ("true".equalsIgnoreCase(trimmed)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(trimmed)) {
            return Boolean.FALSE;
        }
        Long number = getAsLongOrNull(trimmed);
        return number == null ? null : number != 0;
    }

    /**
     * The first character of the text, or the fallback when it is null or empty.
     */
    public static char getAsChar(String value, char fallback) {
        return value == null || value.isEmpty() ? fallback : value.charAt(0);
    }

    /**
     * The first character of the text, or null when it is null or empty.
     */
    public static Character getAsCharacterOrNull(String value) {
        return value == null || value.isEmpty() ? null : value.charAt(0);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
