package com.dornevan.preferences;

/**
 * Type of a stored preference value, as the preferences provider writes it.
 */
public enum PreferenceType {
    STRING,
    BOOLEAN,
    INT,
    LONG,
    FLOAT,
    /** A set of strings, carried as a JSON array string. */
    STRING_SET
}
