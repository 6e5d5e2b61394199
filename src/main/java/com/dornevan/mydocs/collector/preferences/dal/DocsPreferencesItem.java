/*
 * Declares a preference entry for DocsApplicationPreferences. It can set its value from a key and
 * a string, reporting a boolean, and can write that value into a JSONObject.
 */
package com.dornevan.mydocs.collector.preferences.dal;

import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.preferences.ApplicationPreferences;

import org.json.JSONObject;

public interface DocsPreferencesItem extends ApplicationPreferences.IPreferencesItem<DocsApplicationPreferences> {
    boolean setValueFromKey(DocsApplicationPreferences obj, String key, String value);

    void appendValueToJson(DocsApplicationPreferences obj, JSONObject jo);
}
