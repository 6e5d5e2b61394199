package com.dornevan.preferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Conversions used to carry preference values through the preferences provider's cursors, which
 * hold booleans as integers and string sets as JSON arrays.
 */
public class PreferencesUtils {
    /** 0 is false, anything else true. */
    public static boolean booleanFromInt(int value) {
        return value != 0;
    }

    /** true is 1, false 0. */
    public static int intFromBoolean(boolean value) {
        return value ? 1 : 0;
    }

    /** The set as a JSON array string, e.g. ["a","b"]; null for a null set. */
    public static String getJsonArrayStringFromSet(Set<String> set) {
        if (set == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (String s : set) {
            array.put(s);
        }
        return array.toString();
    }

    /** The strings of a JSON array string; an empty set when the text is null or not an array. */
    public static Set<String> getSetFromJsonArrayString(String json) {
        Set<String> set = new LinkedHashSet<>();
        if (json == null) {
            return set;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
        } catch (JSONException e) {
            set.clear();
        }
        return set;
    }
}
