package com.dornevan.utils;

import android.database.Cursor;

/**
 * Null-safe reads of cursor columns by name, and quoting of values into an SQL IN list. A column
 * is "valid" when the cursor has it and its value is not NULL.
 */
public final class DatabaseUtils {

    private DatabaseUtils() {
    }

    /** The column index, or -1 when the column is missing or its value is NULL. */
    private static int validIndex(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0 || cursor.isNull(index)) {
            return -1;
        }
        return index;
    }

    /** The column's text, or null. */
    public static String getValidStringOrNullFromColumn(Cursor cursor, String columnName) {
        int index = validIndex(cursor, columnName);
        return index < 0 ? null : cursor.getString(index);
    }

    /** The column's first character, or null when the column is missing, NULL or empty. */
    public static Character getValidCharacterOrNullFromColumn(Cursor cursor, String columnName) {
        String value = getValidStringOrNullFromColumn(cursor, columnName);
        return value == null || value.isEmpty() ? null : value.charAt(0);
    }

    /** The column's int value, or null. */
    public static Integer getValidIntegerOrNullFromColumn(Cursor cursor, String columnName) {
        int index = validIndex(cursor, columnName);
        return index < 0 ? null : cursor.getInt(index);
    }

    /** The column's int value, or 0 when it is missing or NULL. */
    public static int getValidIntegerFromColumn(Cursor cursor, String columnName) {
        Integer value = getValidIntegerOrNullFromColumn(cursor, columnName);
        return value == null ? 0 : value;
    }

    /** The column's long value, or null. */
    public static Long getValidLongOrNullFromColumn(Cursor cursor, String columnName) {
        int index = validIndex(cursor, columnName);
        return index < 0 ? null : cursor.getLong(index);
    }

    /** The column's long value, or 0 when it is missing or NULL. */
    public static long getValidLongFromColumn(Cursor cursor, String columnName) {
        Long value = getValidLongOrNullFromColumn(cursor, columnName);
        return value == null ? 0L : value;
    }

    /** The column's double value, or null. */
    public static Double getValidDoubleOrNullFromColumn(Cursor cursor, String columnName) {
        int index = validIndex(cursor, columnName);
        return index < 0 ? null : cursor.getDouble(index);
    }

    /** The column's bytes, or null. */
    public static byte[] getValidBlobOrNullFromColumn(Cursor cursor, String columnName) {
        int index = validIndex(cursor, columnName);
        return index < 0 ? null : cursor.getBlob(index);
    }

    /**
     * Joins the values as quoted SQL string literals (quotes inside a value doubled) separated by
     * {@code delimiter}, for use between the parentheses of an IN clause: {@code 'a','b'}.
     */
    public static String joinToINQuery(String delimiter, String[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(delimiter);
            }
            android.database.DatabaseUtils.appendEscapedSQLString(builder, values[i]);
        }
        return builder.toString();
    }
}
