package com.dornevan.utils;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Conversions between primitive arrays, boxed collections and separator-joined strings
 * (e.g. ids stored as "1,2,3").
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Joins the values with the separator, e.g. join(",", {1, 2}) gives "1,2". A null array gives
     * null.
     */
    public static String join(String separator, int[] values) {
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * Joins the values with the separator. A null array gives null.
     */
    public static String join(String separator, long[] values) {
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * Joins the string forms of the values with the separator. A null array gives null.
     */
    public static String join(String separator, Object[] values) {
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * Splits a separator-joined list of integers, e.g. "1, 2,3" gives {1, 2, 3}. Empty parts are
     * skipped; a null or empty text gives an empty array. A part that is not an integer throws
     * {@link NumberFormatException}.
     */
    public static int[] split(String text, String separator) {
        if (text == null || text.trim().isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split(java.util.regex.Pattern.quote(separator));
        int count = 0;
        int[] result = new int[parts.length];
        for (String part : parts) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                result[count++] = Integer.parseInt(trimmed);
            }
        }
        return count == result.length ? result : java.util.Arrays.copyOf(result, count);
    }

    /**
     * Unboxes a collection of integers (null entries are skipped). A null collection gives an
     * empty array.
     */
    public static int[] toIntArray(Collection<Integer> values) {
        if (values == null) {
            return new int[0];
        }
        int[] result = new int[values.size()];
        int count = 0;
        for (Integer value : values) {
            if (value != null) {
                result[count++] = value;
            }
        }
        return count == result.length ? result : java.util.Arrays.copyOf(result, count);
    }

    /**
     * Unboxes a collection of longs (null entries are skipped). A null collection gives an empty
     * array.
     */
    public static long[] toLongArray(Collection<Long> values) {
        if (values == null) {
            return new long[0];
        }
        long[] result = new long[values.size()];
        int count = 0;
        for (Long value : values) {
            if (value != null) {
                result[count++] = value;
            }
        }
        return count == result.length ? result : java.util.Arrays.copyOf(result, count);
    }

    /**
     * Boxes an int array, keeping the order. A null array gives null.
     */
    public static Integer[] of(int[] values) {
        if (values == null) {
            return null;
        }
        Integer[] result = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    /**
     * Returns the values as an ordered set (duplicates collapse). A null array gives an empty set.
     */
    public static Set<Integer> intSetFromArray(int[] values) {
        Set<Integer> result = new LinkedHashSet<>();
        if (values != null) {
            for (int value : values) {
                result.add(value);
            }
        }
        return result;
    }
}
