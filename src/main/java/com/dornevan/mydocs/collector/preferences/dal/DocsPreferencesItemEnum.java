/*
 * Maps each stored preference key to one field of DocsApplicationPreferences and converts that
 * field between four forms: a database Cursor column, ContentValues for writing, a plain string
 * paired with a key, and an entry in a JSONObject. Each constant holds only its key in mKey and
 * overrides the same five methods with its own reading, defaulting, serialising, validating and
 * exporting logic. All state lives in the DocsApplicationPreferences object passed to every call,
 * so the constants themselves never change. from resolves a key string back to its constant and
 * falls back to None, which ignores every call. Entries that validate against resource arrays or
 * read default strings reach the application through QuatenusBaseApplication.get().
 */
package com.dornevan.mydocs.collector.preferences.dal;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.preferences.DocsPreferenceConstants;
import com.dornevan.mydocs.collector.ui.adapter.PopupDocTypesAdapter;
import com.dornevan.preferences.PreferenceContainer;
import com.dornevan.preferences.PreferenceType;
import com.dornevan.preferences.PreferencesUtils;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every constant passes its key to the constructor and supplies its own bodies for setValue,
 * setDefault, getContentValues, setValueFromKey and appendValueToJson. The per-constant methods
 * also repeat the key as a string literal instead of calling getKey(), so renaming a key means
 * changing the constant's argument and each literal inside its body together.
 */
public enum DocsPreferencesItemEnum implements DocsPreferencesItem {
    /**
     * Fallback constant that from returns for a null or unknown key. Its key is the empty string,
     * and each of its methods does nothing to the preferences, so the result of a failed lookup
     * can still be used like any other constant.
     */
    None("") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            // Reports false and leaves the preferences object untouched; the cursor is never read.
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            // A fresh, empty ContentValues, so merging it into a write adds no column.
            return new ContentValues();
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            // Rejects every key and value without comparing them.
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
        }

    },
    /**
     * Current container id, stored as a LONG. The default is -1, and key-based input accepts only
     * positive numbers.
     */
    CurrentContainerId("com.dornevan.myDocs.collector.preferences.CURRENT_CONTAINER_ID") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            // A SQL NULL in the column leaves the current field as it was and returns false. Any
            // non-null value is copied as a long, including 0 and negatives, because only the key
            // path checks the range.
            if (!preferencesCursor.isNull(idx)) {
                preferences.setCurrentContainerId(preferencesCursor.getLong(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // -1 is applied as the default and true is returned. The key path can never restore
            // -1, because it stores only values above zero.
            preferences.setCurrentContainerId(-1L);
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            // The long is wrapped with this key and the LONG type, and the string from
            // toJsonString becomes the single ContentValues entry through the helper at the bottom
            // of the enum.
            long cellValue = preferences.getCurrentContainerId();
            return getContentValues(new PreferenceContainer(getKey(),
                    cellValue, PreferenceType.LONG).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            // Matched against the literal rather than getKey(). Both hold the same text today, so
            // a change to one must be copied to the other.
            if (key.equals("com.dornevan.myDocs.collector.preferences.CURRENT_CONTAINER_ID")) {
                try {
                    // Worked cases: "42" parses and is stored, returning true. "0" and "-5" parse
                    // but fail the positive check and return false. "abc" throws
                    // NumberFormatException, which is logged and also ends in false. The field
                    // changes only in the first case.
                    long valueLong = Long.parseLong(value);
                    if (valueLong > 0) {
                        preferences.setCurrentContainerId(valueLong);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    LogUtils.printException(e, true);
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                // The raw long goes under the full key. If put throws JSONException, it is logged
                // and the dictionary simply lacks this entry; nothing is rethrown to the caller.
                preferencesDict.put(
                        "com.dornevan.myDocs.collector.preferences.CURRENT_CONTAINER_ID",
                        preferences.getCurrentContainerId());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Flag read from the database as an int and from key input as text. It defaults to false.
     */
    SyncOnStart("com.dornevan.myDocs.collector.preferences.SYNC_ON_START") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            // The int column is turned into a boolean by PreferencesUtils.booleanFromInt. NULL
            // returns false without changing the flag.
            if (!preferencesCursor.isNull(idx)) {
                preferences.setIsToSyncOnStart(PreferencesUtils.booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Applies false as the default, then returns false to the caller, unlike
            // CurrentContainerId, which returns true after defaulting.
            preferences.setIsToSyncOnStart(false);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            boolean on_start = preferences.isToSyncOnStart();
            // Serialised with the BOOLEAN type. The database read path then takes the column back
            // with getInt, so the stored form must be something getInt can read.
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.SYNC_ON_START")) {
                // Boolean.parseBoolean never throws. Only "true" in any letter case gives true,
                // and any other text, including null or "1", sets false. A matching key therefore
                // always returns true.
                preferences.setIsToSyncOnStart(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }

        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                // The JSON value is a real boolean, not the int form kept in the database.
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.SYNC_ON_START",
                        preferences.isToSyncOnStart());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Same shape as SyncOnStart, but for whether to ask before syncing. Its default is true, the
     * opposite of SyncOnStart's default.
     */
    AskSyncOnStart("com.dornevan.myDocs.collector.preferences.ASK_SYNC_ON_START") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            // The int column is converted with booleanFromInt. NULL keeps the existing setting and
            // returns false.
            if (!preferencesCursor.isNull(idx)) {
                preferences.setAskSyncOnStart(
                        PreferencesUtils.booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Sets true and returns false, so callers cannot use the return value to tell whether
            // a default was applied.
            preferences.setAskSyncOnStart(true);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            boolean on_start = preferences.isToAskSyncOnStart();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.ASK_SYNC_ON_START")) {
                // "TRUE" or "true" set the flag. Anything else, such as "yes", clears it. Either
                // way the key matched, so the result is true.
                preferences.setAskSyncOnStart(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                // Exported with the same full key used for storage, so a dictionary built here can
                // be fed back key by key into setValueFromKey.
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.ASK_SYNC_ON_START",
                        preferences.isToAskSyncOnStart());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Boolean filter flag with a default of true.
     */
    FilterDocUserOnly("com.dornevan.myDocs.collector.preferences.FILTER_DOC_USER_ONLY") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Read as an int and converted. A NULL column is skipped and reported as false.
                preferences.setFilterDocUserOnly(PreferencesUtils.booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Default true, returned result false.
            preferences.setFilterDocUserOnly(true);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            // The local is named on_start but holds the filter flag. It is serialised with the
            // BOOLEAN type.
            boolean on_start = preferences.isFilterDocUserOnly();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.FILTER_DOC_USER_ONLY")) {
                // Unrecognised text turns the filter off rather than being rejected, since
                // parseBoolean maps it to false.
                preferences.setFilterDocUserOnly(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.FILTER_DOC_USER_ONLY",
                        preferences.isFilterDocUserOnly());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Single document-type id stored as an INT. The default is -1, and key input must be positive.
     */
    FilterDocTypeId("com.dornevan.myDocs.collector.preferences.FILTER_DOC_TYPE_ID") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Copies any non-null int, including values the key path would reject, such as 0.
                preferences.setFilterDocTypeId(preferencesCursor.getInt(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // -1 applied, false returned. As with CurrentContainerId, the key path cannot set this
            // value back.
            preferences.setFilterDocTypeId(-1);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            int on_start = preferences.getFilterDocTypeId();
            // The getter result is passed as an int with the INT type.
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.INT).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.FILTER_DOC_TYPE_ID")) {
                try {
                    // The text is parsed twice, once for the check and again for the setter. Both
                    // parses give the same number. Example: "7" stores 7 and returns true, "0"
                    // returns false, and "x" is logged and returns false.
                    if (Integer.parseInt(value) > 0) {
                        preferences.setFilterDocTypeId(Integer.parseInt(value));
                        return true;
                    }
                } catch (NumberFormatException e) {
                    LogUtils.printException(e, true);
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.FILTER_DOC_TYPE_ID",
                        preferences.getFilterDocTypeId());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Index of the tab shown first for a new document. The default is 0, and key input must fall
     * inside the adapter's tab range.
     */
    NewDocumentStartTab("com.dornevan.myDocs.collector.preferences.NEW_DOCUMENT_START_TAB") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // A non-null column is stored without the range check used by setValueFromKey, so
                // an out-of-range index read from the database is kept as-is.
                preferences.setNewDocumentStartTab(preferencesCursor.getInt(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Tab 0 is the default, which setValueFromKey also accepts whenever the adapter
            // reports at least one tab.
            preferences.setNewDocumentStartTab(0);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            int tab = preferences.getNewDocumentStartTab();
            return getContentValues(new PreferenceContainer(getKey(),
                    tab, PreferenceType.INT).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.NEW_DOCUMENT_START_TAB")) {
                try {
                    int tabValue = Integer.parseInt(value);
                    // Accepts only an index in the half-open range from 0 up to
                    // PopupDocTypesAdapter.getTabsCount(). With a count of 3, "2" is stored, while
                    // "3" and "-1" return false. The count is read on every call.
                    if (tabValue >= 0 && tabValue < PopupDocTypesAdapter.getTabsCount()) {
                        preferences.setNewDocumentStartTab(Integer.parseInt(value));
                        return true;
                    }
                } catch (NumberFormatException e) {
                    LogUtils.printException(e, true);
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.NEW_DOCUMENT_START_TAB",
                        preferences.getNewDocumentStartTab());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Threshold kept as text under the short key "fingerprintthreshold". Key input must exactly
     * equal one entry of a string-array resource.
     */
    FingerprintThreshold("fingerprintthreshold") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Stored verbatim as a string. The resource check in setValueFromKey is not
                // applied here.
                preferences.setFingerprintThreshold(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Defaults to the empty string and reports true.
            preferences.setFingerprintThreshold("");
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String value = preferences.getFingerprintThreshold();
            // Wrapped with the STRING type. The serialised text passes through the helper, which
            // drops it only if it comes back null or empty.
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("fingerprintthreshold")) {
                // The Resources are fetched from the application on each call, and
                // R.array.fingerprint_threshold_values is read fresh.
                final Resources res = QuatenusBaseApplication.get().getResources();
                String values[] = res.getStringArray(R.array.fingerprint_threshold_values);
                // The loop calls equals on the array element, so a null value never matches and
                // simply returns false. Matching is exact and case-sensitive; "5 " with a trailing
                // space would not match "5".
                for (String portVal : values) {
                    if (portVal.equals(value)) {
                        preferences.setFingerprintThreshold(value);
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("fingerprintthreshold",
                        preferences.getFingerprintThreshold());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Free-form identifier string for the fingerprint Bluetooth device. It has no validation and
     * defaults to empty.
     */
    FingerprintBluetoothId("fingerprintbluetoothid") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Any non-null column text is stored.
                preferences.setFingerprintBluetoothId(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Empty string applied as the default, true returned.
            preferences.setFingerprintBluetoothId("");
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String value = preferences.getFingerprintBluetoothId();
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("fingerprintbluetoothid")) {
                // Stored without any check. Empty text and even null are passed straight to the
                // setter, and true is returned.
                preferences.setFingerprintBluetoothId(value);
                return true;
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                // Whatever string is held, including empty, is exported under the short key.
                preferencesDict.put("fingerprintbluetoothid",
                        preferences.getFingerprintBluetoothId());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Device name stored under the key "fingerprintbluetooth", which has no "name" suffix. The
     * literal in setValueFromKey must keep exactly that spelling.
     */
    FingerprintBluetoothName("fingerprintbluetooth") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // A non-null column is copied into the name field.
                preferences.setFingerprintBluetoothName(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Default is the empty string, and the method returns true.
            preferences.setFingerprintBluetoothName("");
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String value = preferences.getFingerprintBluetoothName();
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("fingerprintbluetooth")) {
                // Any value is accepted as the device name.
                preferences.setFingerprintBluetoothName(value);
                return true;
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("fingerprintbluetooth",
                        preferences.getFingerprintBluetoothName());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Autosave interval in seconds. It is kept as decimal text in ContentValues but as an int in
     * the preferences object, and key input must appear in a resource list.
     */
    Autosave("com.dornevan.myDocs.collector.preferences.AUTOSAVE") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            // Because getContentValues stores the number as text, the column is read with
            // getString and parsed here. Non-numeric text prints a stack trace and returns false,
            // leaving the interval unchanged.
            if (!preferencesCursor.isNull(idx)) {
                try {
                    preferences.setAutosaveTimeInSeconds(Integer.parseInt(
                            preferencesCursor.getString(idx)));
                    return true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            preferences.setAutosaveTimeInSeconds(0);//default is autosave disabled
            // Returns false even though the default was applied.
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            int value = preferences.getAutosaveTimeInSeconds();
            // The int is converted with String.valueOf and tagged STRING. That is why setValue
            // reads this column as text and parses it.
            return getContentValues(new PreferenceContainer(getKey(),
                    String.valueOf(value), PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.AUTOSAVE")) {
                // The parse is outside any try block, so non-numeric text throws
                // NumberFormatException to the caller instead of returning false. Turning the
                // number back into a string normalises it: "+30" and "030" both become "30" before
                // the comparison.
                int saveValue = Integer.parseInt(value);
                String valueStr = String.valueOf(saveValue);
                final Resources res = QuatenusBaseApplication.get().getResources();
                // R.array.autosave_values lists the accepted intervals as strings. Only a
                // normalised value equal to one of them is stored.
                String values[] = res.getStringArray(R.array.autosave_values);
                for (String saveVal : values) {
                    if (saveVal.equals(valueStr)) {
                        preferences.setAutosaveTimeInSeconds(saveValue);
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                // JSON carries the int itself, while ContentValues carry its string form. The two
                // outputs therefore differ in type for the same setting.
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.AUTOSAVE",
                        preferences.getAutosaveTimeInSeconds());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Drafts on or off, stored under the DRAFT_ENABLED key. The default is false.
     */
    IsDraftsEnabled("com.dornevan.myDocs.collector.preferences.DRAFT_ENABLED") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // The int column is converted to a boolean. A NULL column leaves the current value
                // and returns false.
                preferences.setDraftsEnabled(PreferencesUtils.booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Draft support defaults to off, and false is returned.
            preferences.setDraftsEnabled(false);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            boolean value = preferences.isDraftsEnabled();
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.DRAFT_ENABLED")) {
                // Only a case-insensitive "true" enables drafts. Every other value disables them
                // and still returns true.
                preferences.setDraftsEnabled(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.DRAFT_ENABLED",
                        preferences.isDraftsEnabled());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Owner filter kept as an opaque string. Its default comes from DocsPreferenceConstants, and
     * key input is not checked.
     */
    Docs_Owner_filter("com.dornevan.myDocs.collector.preferences.DOCS_OWNER_FILTER") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences, Cursor preferencesCursor, int idx) {
            // The column text is handed to the setter unchanged. A NULL column returns false.
            if (!preferencesCursor.isNull(idx)) {
                try {
                    preferences.setDocOwnersFilter(preferencesCursor.getString(idx));
                    return true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // The default text is the constant
            // DocsPreferenceConstants.Keys.Default.DOCS_OWNER_FILTER rather than a literal in this
            // file.
            preferences.setDocOwnersFilter(DocsPreferenceConstants.Keys.Default.DOCS_OWNER_FILTER);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String value = preferences.getDocOwnersFilter();
            // Serialised as STRING. If the serialised text were null or empty, the helper would
            // emit no column.
            return getContentValues(new PreferenceContainer(getKey(), value, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences, String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.DOCS_OWNER_FILTER")) {

                // Any string, empty or null included, replaces the filter, and true is returned.
                preferences.setDocOwnersFilter(value);
                return true;
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences, JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.DOCS_OWNER_FILTER",
                        preferences.getDocOwnersFilter());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Quick date filter option, stored as an int id. Key input must equal the id of some
     * FilterPeriodEnum constant.
     */
    Quick_Date_Filter_Option("com.dornevan.myDocs.collector.preferences.QUICK_DATE_FILTER_OPTION") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences, Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                try {
                    // getInt reads the column directly. A NULL column returns false and keeps the
                    // current option.
                    preferences.setDateQuickOption(preferencesCursor.getInt(idx));
                    return true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Default id 0. The key path would accept 0 back only if some FilterPeriodEnum
            // constant reports the id 0.
            preferences.setDateQuickOption(0);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            int value = preferences.getDateQuickOption();
            return getContentValues(new PreferenceContainer(getKey(), value, PreferenceType.INT).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences, String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.QUICK_DATE_FILTER_OPTION")) {

                // parseInt is outside any try block, so non-numeric text throws
                // NumberFormatException to the caller. A numeric value is stored only if it equals
                // the getId() of one FilterPeriodEnum constant; otherwise false is returned and
                // the option stays as it was.
                int filterPeriodId = Integer.parseInt(value);
                FilterPeriodEnum[] allPeriods = FilterPeriodEnum.values();
                for (FilterPeriodEnum period : allPeriods) {
                    if (period.getId() == filterPeriodId) {
                        preferences.setDateQuickOption(filterPeriodId);
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences, JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.QUICK_DATE_FILTER_OPTION",
                        preferences.getDateQuickOption());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Start of a custom date period as an epoch number stored as LONG. The default is
     * Long.MIN_VALUE, and key input must be positive.
     */
    Date_Period_Filter_Start_Epoch("com.dornevan.myDocs.collector.preferences.DATE_PERIOD_FILTER_START_EPOCH") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences, Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                try {
                    // Reads the long from the column. A NULL column returns false.
                    preferences.setDatePeriodFiltarStartEpoch(preferencesCursor.getLong(idx));
                    return true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Long.MIN_VALUE can never come from setValueFromKey, which stores only positive
            // values. An unset start is therefore always distinguishable from one imported by key.
            preferences.setDatePeriodFiltarStartEpoch(Long.MIN_VALUE);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            long value = preferences.getDatePeriodFiltarStartEpoch();
            // The LONG type is used, including when the value is still the Long.MIN_VALUE default.
            return getContentValues(new PreferenceContainer(getKey(), value, PreferenceType.LONG).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences, String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.DATE_PERIOD_FILTER_START_EPOCH")) {

                // Not wrapped in try, so non-numeric text throws NumberFormatException. Example:
                // "1000" is stored and returns true, while "0" and "-1" return false with nothing
                // changed.
                long epochStart = Long.parseLong(value);
                if (epochStart > 0) {
                    preferences.setDatePeriodFiltarStartEpoch(epochStart);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences, JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.DATE_PERIOD_FILTER_START_EPOCH",
                        preferences.getDatePeriodFiltarStartEpoch());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * End of the custom date period, stored as LONG under a key ending in END_EPOCH. Its key-input
     * rules differ slightly from the start entry.
     */
    Date_Period_Filter_Finish_Epoch("com.dornevan.myDocs.collector.preferences.DATE_PERIOD_FILTER_END_EPOCH") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences, Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                try {
                    // Copies any non-null long from the column.
                    preferences.setDatePeriodFiltarFinishEpoch(preferencesCursor.getLong(idx));
                    return true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Also defaults to Long.MIN_VALUE and returns false.
            preferences.setDatePeriodFiltarFinishEpoch(Long.MIN_VALUE);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            long value = preferences.getDatePeriodFiltarFinishEpoch();
            return getContentValues(new PreferenceContainer(getKey(), value, PreferenceType.LONG).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences, String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.DATE_PERIOD_FILTER_END_EPOCH")) {

                // Non-numeric text throws NumberFormatException to the caller. Any parseable value
                // returns true, but only a positive one is stored. For example, "0" returns true
                // yet leaves the finish epoch unchanged, whereas the start entry returns false for
                // the same input.
                long epochEnd = Long.parseLong(value);
                if (epochEnd > 0) {
                    preferences.setDatePeriodFiltarFinishEpoch(epochEnd);
                }
                return true;
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences, JSONObject preferencesDict) {
            try {
                // Exported as a long under the END_EPOCH key.
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.DATE_PERIOD_FILTER_END_EPOCH",
                        preferences.getDatePeriodFiltarFinishEpoch());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Several document-type ids held as one comma-separated string. Key input must be a list of
     * ints and must not be empty.
     */
    FilterDocTypeIds("com.dornevan.myDocs.collector.preferences.FILTER_DOC_TYPE_IDS") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Column text is stored without checking its format.
                preferences.setFilterDocTypeIds(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // The empty-string default cannot be set back through setValueFromKey, because empty
            // input fails the check below.
            preferences.setFilterDocTypeIds("");
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            // The local is called name but holds the id list. It is serialised as STRING.
            String name = preferences.getFilterDocTypeIds();
            return getContentValues(new PreferenceContainer(getKey(),
                    name, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.FILTER_DOC_TYPE_IDS")) {
                // "".split(",") yields one empty element that parseInt rejects, so an empty list
                // returns false. "3,5," is accepted because split drops trailing empty strings,
                // while ",3" and "3, 5" are rejected. A single bad element rejects the whole
                // value.
                String[] docTypeIds = value.split(",");
                for (String docTypeId : docTypeIds) {
                    try {
                        Integer.parseInt(docTypeId);
                    } catch (NumberFormatException e) {
                        LogUtils.printException(e);
                        return false;
                    }
                }
                // The text is stored exactly as received, not rebuilt from the parsed numbers, so
                // a trailing comma is kept.
                preferences.setFilterDocTypeIds(value);
                return true;
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.FILTER_DOC_TYPE_IDS",
                        preferences.getFilterDocTypeIds());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Whether attachments keep their full size, under the DOC_ATTACH_ORIGINAL_SIZE key. The
     * default is false.
     */
    DocAttachmentsOriginalSize("com.dornevan.myDocs.collector.preferences.DOC_ATTACH_ORIGINAL_SIZE") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // The int column is converted by booleanFromInt. NULL is skipped with a false
                // result.
                preferences.setAttachmentsFullSize(PreferencesUtils
                        .booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Full-size attachments are off by default, and false is returned.
            preferences.setAttachmentsFullSize(false);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            boolean on_start = preferences.isAttachmentsFullSize();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.DOC_ATTACH_ORIGINAL_SIZE")) {
                // Any text other than a case-insensitive "true" turns full size off.
                preferences.setAttachmentsFullSize(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.DOC_ATTACH_ORIGINAL_SIZE",
                        preferences.isAttachmentsFullSize());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Flag for sending to the print server automatically, stored under PRINT_SERVER_AUTO. The
     * default is false.
     */
    SendToPrintServer("com.dornevan.myDocs.collector.preferences.PRINT_SERVER_AUTO") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Converted from the stored int. A NULL column leaves the flag unchanged.
                preferences.setAutoSendToPrintServer(PreferencesUtils
                        .booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Off by default, with a false result.
            preferences.setAutoSendToPrintServer(false);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            boolean on_start = preferences.isAutoSendToPrintServer();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.PRINT_SERVER_AUTO")) {
                // A matching key always succeeds. The flag becomes true only for "true" in any
                // case.
                preferences.setAutoSendToPrintServer(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.PRINT_SERVER_AUTO",
                        preferences.isAutoSendToPrintServer());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Network name for the print server, kept in the preferences' SSID field. The default comes
     * from a string resource rather than a literal.
     */
    PrintServerNetwork("com.dornevan.myDocs.collector.preferences.PRINT_SERVER_NETWORK") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Column text is copied into the SSID field without checks.
                preferences.setPrintServerSSID(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // The default is read from R.string.menu_prf_print_auto_server_default through the
            // application object, so QuatenusBaseApplication.get() must return a live application
            // when defaults are applied.
            preferences.setPrintServerSSID(QuatenusBaseApplication.get()
                    .getString(R.string.menu_prf_print_auto_server_default));
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String name = preferences.getPrintServerSSID();
            // The SSID string is wrapped with the STRING type for writing.
            return getContentValues(new PreferenceContainer(getKey(),
                    name, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.PRINT_SERVER_NETWORK")) {
                // Any text replaces the SSID, and true is returned.
                preferences.setPrintServerSSID(value);
                return true;
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.PRINT_SERVER_NETWORK",
                        preferences.getPrintServerSSID());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Whether pending requests are shown at start. The default is true, and applying it returns
     * true.
     */
    ShowPendingRequestsOnStart("com.dornevan.myDocs.collector.preferences.SHOW_PENDING_REQUEST_ON_START") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // The stored int is converted. A NULL column leaves the current setting.
                preferences.setShowPendingRequestsOnStart(PreferencesUtils
                        .booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Defaults to showing the requests and reports true.
            preferences.setShowPendingRequestsOnStart(true);
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            boolean on_start = preferences.isShowPendingRequestsOnStart();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.SHOW_PENDING_REQUEST_ON_START")) {
                // Only a case-insensitive "true" enables it. Anything else disables it, still with
                // a true result.
                preferences.setShowPendingRequestsOnStart(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {

                // The boolean is exported under the full SHOW_PENDING_REQUEST_ON_START key.
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.SHOW_PENDING_REQUEST_ON_START",
                        preferences.isShowPendingRequestsOnStart());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Auto-logout delay in milliseconds, held as a long. It is written as text, and key input must
     * match a resource list.
     */
    AutoLogout("com.dornevan.myDocs.collector.preferences.AUTO_LOGOUT") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            // Like Autosave, the value is stored as text, so the column is read with getString and
            // parsed with parseLong. Non-numeric text is logged and returns false.
            if (!preferencesCursor.isNull(idx)) {
                try {
                    preferences.setAutoLogoutMillis(Long.parseLong(
                            preferencesCursor.getString(idx)));
                    return true;
                } catch (NumberFormatException e) {
                    LogUtils.printException(e);
                }
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Zero applied as the default, with true returned.
            preferences.setAutoLogoutMillis(0);
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            long value = preferences.getAutoLogoutMillis();
            // The long becomes its decimal string tagged STRING, matching the text read in
            // setValue.
            return getContentValues(new PreferenceContainer(getKey(),
                    String.valueOf(value), PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.AUTO_LOGOUT")) {
                //check value
                final Resources res = QuatenusBaseApplication.get().getResources();
                // Reads R.array.menu_pref_auto_logoff_values on each call. These entries are the
                // only values the key path accepts.
                final String[] autoLogoutValues = res
                        .getStringArray(R.array.menu_pref_auto_logoff_values);
                for (String autoLogoutValue : autoLogoutValues) {
                    // Parsing happens only after an exact match with an array entry. parseLong can
                    // therefore throw only if the resource array itself holds non-numeric text;
                    // input outside the list just returns false.
                    if (autoLogoutValue.equals(value)) {
                        preferences.setAutoLogoutMillis(Long.parseLong(value));
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                // JSON receives the long, while ContentValues receive its string form.
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.AUTO_LOGOUT",
                        preferences.getAutoLogoutMillis());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Comma-separated ids of document types collapsed in the recents view. Empty input is allowed
     * and clears the list.
     */
    CollapsedDocTypesRecents("com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_RECENTS") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Column text is copied unchanged.
                preferences.setCollapsedDocTypesRecents(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Defaults to no collapsed types, an empty string, and returns true.
            preferences.setCollapsedDocTypesRecents("");
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String on_start = preferences.getCollapsedDocTypesRecents();
            // The local named on_start holds the id list. It is serialised as STRING, so an empty
            // list may produce no column at all via the helper.
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_RECENTS")) {

                // TextUtils.isEmpty is true for null and "", so both skip validation and are
                // stored, clearing the list. This differs from FilterDocTypeIds, which rejects
                // empty input. A non-empty value must split into parseable ints; "4,a" is logged
                // and returns false.
                if (!TextUtils.isEmpty(value)) {
                    String[] docTypeIds = value.split(",");
                    for (String docTypeId : docTypeIds) {
                        try {
                            Integer.parseInt(docTypeId);
                        } catch (NumberFormatException e) {
                            LogUtils.printException(e);
                            return false;
                        }
                    }
                }
                // The original text is stored, not a rebuilt list.
                preferences.setCollapsedDocTypesRecents(value);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_RECENTS",
                        preferences.getCollapsedDocTypesRecents());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Same rules as CollapsedDocTypesRecents, for the new-document view.
     */
    CollapsedDocTypesNew("com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_NEW") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Any non-null column text is stored.
                preferences.setCollapsedDocTypesNew(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Empty list by default, with a true result.
            preferences.setCollapsedDocTypesNew("");
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String on_start = preferences.getCollapsedDocTypesNew();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_NEW")) {

                // Empty or null input bypasses the checks and clears the list. Otherwise each
                // comma-separated element must parse as an int, or the whole value is rejected.
                if (!TextUtils.isEmpty(value)) {
                    String[] docTypeIds = value.split(",");
                    for (String docTypeId : docTypeIds) {
                        try {
                            Integer.parseInt(docTypeId);
                        } catch (NumberFormatException e) {
                            LogUtils.printException(e);
                            return false;
                        }
                    }
                }
                // Stored exactly as given, trailing commas included, because split would have
                // dropped the empty tail during validation.
                preferences.setCollapsedDocTypesNew(value);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_NEW",
                        preferences.getCollapsedDocTypesNew());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Same rules again, for the list of collapsed types in the all-documents view.
     */
    CollapsedDocTypesAll("com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_ALL") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Column text is copied as-is.
                preferences.setCollapsedDocTypesAll(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Defaults to the empty string, reporting true.
            preferences.setCollapsedDocTypesAll("");
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String on_start = preferences.getCollapsedDocTypesAll();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_ALL")) {

                // As in the other two collapsed lists, "" and null are accepted and stored, and a
                // non-empty value is rejected if any element fails parseInt.
                if (!TextUtils.isEmpty(value)) {
                    String[] docTypeIds = value.split(",");
                    for (String docTypeId : docTypeIds) {
                        try {
                            Integer.parseInt(docTypeId);
                        } catch (NumberFormatException e) {
                            LogUtils.printException(e);
                            return false;
                        }
                    }
                }
                // The unmodified input becomes the new list.
                preferences.setCollapsedDocTypesAll(value);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_ALL",
                        preferences.getCollapsedDocTypesAll());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Device id held as an int with a default of -1. Key input accepts any integer.
     */
    DeviceId("com.dornevan.myDocs.collector.preferences.DEVICE_ID") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // The int column is copied. NULL returns false.
                preferences.setDeviceId(preferencesCursor.getInt(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // -1 applied and true returned. Unlike CurrentContainerId, -1 can also be set back by
            // key.
            preferences.setDeviceId(-1);
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            int on_start = preferences.getDeviceId();
            // The local on_start holds the device id and is serialised with the INT type.
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.INT).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.DEVICE_ID")) {
                try {
                    // There is no range check: 0 and negatives are stored. Only non-numeric text
                    // is logged and returns false.
                    preferences.setDeviceId(Integer.parseInt(value));
                    return true;
                } catch (NumberFormatException e) {
                    LogUtils.printException(e);
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.DEVICE_ID",
                        preferences.getDeviceId());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Whether the print server is used at all, separate from SendToPrintServer's automatic-send
     * flag. The default is false.
     */
    UsePrintServer("com.dornevan.myDocs.collector.preferences.USE_PRINT_SERVER") {

        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // The stored int is converted to the boolean flag. NULL is ignored.
                preferences.setUsePrintServer(PreferencesUtils.booleanFromInt(
                        preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // The print server is off by default, and false is returned.
            preferences.setUsePrintServer(false);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            // The getter here is usePrintServer(), without an is prefix.
            boolean on_start = preferences.usePrintServer();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.USE_PRINT_SERVER")) {
                // A matching key always returns true. Only "true" in any case turns the print
                // server on.
                preferences.setUsePrintServer(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.USE_PRINT_SERVER",
                        preferences.usePrintServer());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Set of integer upgrade flags. It is persisted as a comma-joined string and rebuilt into a
     * set when read.
     */
    AppVersionUpdateFlags("com.dornevan.myDocs.collector.preferences.APP_VERSION_UPGRADE_FLAGS") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Both isNull and a null result from getString are checked before splitting.
                // ArrayUtils.split turns the text into an int array, and intSetFromArray turns
                // that array into the set that replaces the stored flags.
                String value = preferencesCursor.getString(idx);
                if (value != null) {
                    int splitedIds[] = ArrayUtils.split(value, ",");
                    Set<Integer> upgradeIds = ArrayUtils.intSetFromArray(splitedIds);
                    preferences.setAppVersionUpdateFlags(upgradeIds);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // A new empty HashSet is created on every call, so separate preference objects never
            // share one default set.
            preferences.setAppVersionUpdateFlags(new HashSet<Integer>());
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            // The set is flattened with toIntArray and joined with ",". The order of the numbers
            // follows whatever order toIntArray returns.
            String value = ArrayUtils
                    .join(",", ArrayUtils.toIntArray(preferences.getAppVersionUpdateFlags()));
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.APP_VERSION_UPGRADE_FLAGS")) {
                // There is no validation here. Whatever ArrayUtils makes of the text replaces the
                // entire set, and a matching key always returns true.
                int splitedIds[] = ArrayUtils.split(value, ",");
                Set<Integer> upgradeIds = ArrayUtils.intSetFromArray(splitedIds);
                preferences.setAppVersionUpdateFlags(upgradeIds);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                // Unlike the other entries, JSON receives the same joined string used for storage,
                // not a JSON array, so readers must split it again.
                String value = ArrayUtils.join(",",
                        ArrayUtils.toIntArray(preferences.getAppVersionUpdateFlags()));
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.APP_VERSION_UPGRADE_FLAGS",
                        value);
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Whether only the user's own documents are synced. The default is true, and applying it
     * returns true.
     */
    SyncOnlyMyDocuments("com.dornevan.myDocs.collector.preferences.SYNC_ONLY_MY_DOCUMENTS") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // The int column is converted to the flag. A NULL column keeps the current value.
                preferences.setSyncOnlyMyDocs(PreferencesUtils.booleanFromInt(
                        preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Defaults to syncing only the user's documents.
            preferences.setSyncOnlyMyDocs(true);
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            boolean on_start = preferences.isSyncOnlyMyDocs();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.SYNC_ONLY_MY_DOCUMENTS")) {
                // Text other than a case-insensitive "true" makes the sync include all documents.
                preferences.setSyncOnlyMyDocs(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.SYNC_ONLY_MY_DOCUMENTS",
                        preferences.isSyncOnlyMyDocs());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Sync window in days, stored as INT, with a default of 30. Key input accepts any integer.
     */
    SyncDocumentsIntervalDays("com.dornevan.myDocs.collector.preferences.SYNC_DOCUMENTS_INTERVAL_DAYS") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Copied straight from the column without a range check.
                preferences.setSyncDocsIntervalDays(preferencesCursor.getInt(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // 30 days is applied, and true is returned.
            preferences.setSyncDocsIntervalDays(30);
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            int on_start = preferences.getSyncDocsIntervalDays();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.INT).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.SYNC_DOCUMENTS_INTERVAL_DAYS")) {
                try {
                    // Any int is accepted, including 0 or negatives. Non-numeric text is logged
                    // and returns false.
                    preferences.setSyncDocsIntervalDays(Integer.parseInt(value));
                    return true;
                } catch (NumberFormatException e) {
                    LogUtils.printException(e);
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.SYNC_DOCUMENTS_INTERVAL_DAYS",
                        preferences.getSyncDocsIntervalDays());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Whether sync uses deltas. The default is false.
     */
    SyncDocumentsWithDeltas("com.dornevan.myDocs.collector.preferences.SYNC_DOCUMENTS_WITH_DELTAS") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // The stored int is converted to the boolean. NULL leaves it unchanged.
                preferences.setSyncDocsWithDeltas(
                        PreferencesUtils.booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Deltas are off by default, and applying the default reports true.
            preferences.setSyncDocsWithDeltas(false);
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            boolean on_start = preferences.isSyncDocsWithDeltas();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.SYNC_DOCUMENTS_WITH_DELTAS")) {
                // Only "true" in any case enables deltas, and true is returned for any value once
                // the key matches.
                preferences.setSyncDocsWithDeltas(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.SYNC_DOCUMENTS_WITH_DELTAS",
                        preferences.isSyncDocsWithDeltas());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Display name of the print server, held as free text with an empty default.
     */
    PrintServerName("com.dornevan.myDocs.collector.preferences.PRINT_SERVER_NAME") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Any non-null column text becomes the server name.
                preferences.setPrintServerName(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Empty name by default, reporting true.
            preferences.setPrintServerName("");
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String on_start = preferences.getPrintServerName();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.PRINT_SERVER_NAME")) {
                // Accepts any value, with no checks.
                preferences.setPrintServerName(value);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.PRINT_SERVER_NAME",
                        preferences.getPrintServerName());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Database cipher password under the key "SQLCIPHER_KEY". It moves only between the cursor and
     * ContentValues and cannot be set by key or exported to JSON.
     */
    SqlCipher("SQLCIPHER_KEY") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // The cursor is the only way this value is loaded.
                preferences.setCipherPassword(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Empty string applied as the default, with true returned.
            preferences.setCipherPassword("");
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String value = preferences.getCipherPassword();
            // Serialised with the STRING type, so it is written along with the other preferences
            // through getContentValues.
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            // Returns false for every key and value, so the password never changes through
            // setValueFromKey.
            return false;
        }

        // Adds nothing, so a dictionary built through appendValueToJson never contains this entry.
        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
        }
    },
    /**
     * Nullable Boolean filter under the short key "FILTER_SHOW_ONLY_VIRTUAL_DOCS". A null value is
     * left out of exported JSON.
     */
    FilterShowOnlyVirtualDocs("FILTER_SHOW_ONLY_VIRTUAL_DOCS") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // The column int is converted to a boolean. NULL is skipped, which leaves the
                // field as it was, possibly null.
                preferences.setFilterShowOnlyVirtualDocs(
                        PreferencesUtils.booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Default taken from
            // DocsPreferenceConstants.Keys.Default.FILTER_SHOW_ONLY_VIRTUAL_DOCS, with true
            // returned.
            preferences.setFilterShowOnlyVirtualDocs(
                    DocsPreferenceConstants.Keys.Default.FILTER_SHOW_ONLY_VIRTUAL_DOCS);
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            // The getter returns a Boolean object that may be null. It is passed to
            // PreferenceContainer without unboxing.
            Boolean value = preferences.isFilterShowOnlyVirtualDocs();
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("FILTER_SHOW_ONLY_VIRTUAL_DOCS")) {
                // Key input always yields a non-null Boolean, true only for a case-insensitive
                // "true".
                preferences.setFilterShowOnlyVirtualDocs(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            // A null value means the key is omitted entirely instead of being written as a JSON
            // null. The getter is called again inside, so both reads must agree.
            if (preferences.isFilterShowOnlyVirtualDocs() != null) {
                try {
                    preferencesDict.put("FILTER_SHOW_ONLY_VIRTUAL_DOCS",
                            preferences.isFilterShowOnlyVirtualDocs());
                } catch (JSONException e) {
                    LogUtils.printException(e, true);
                }
            }
        }
    },
    /**
     * Nullable Integer id of the device container. The default is null, and key input must be
     * positive.
     */
    DeviceContainerId("DEVICE_CONTAINER_ID") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Any non-null int from the column is stored, including values the key path would
                // reject.
                preferences.setDeviceContainerId(preferencesCursor.getInt(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Resets to null and returns false, so an unset container is represented by null
            // rather than a sentinel number.
            preferences.setDeviceContainerId(null);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            // The Integer may be null, and it is passed to PreferenceContainer unchanged.
            Integer value = preferences.getDeviceContainerId();
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.INT).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("DEVICE_CONTAINER_ID")) {
                try {
                    // Example: "12" is stored and returns true. "0" and "-3" return false with
                    // nothing changed. "x" is logged and returns false.
                    int valueInt = Integer.parseInt(value);
                    if (valueInt > 0) {
                        preferences.setDeviceContainerId(valueInt);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    LogUtils.printException(e, true);
                }
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences, JSONObject preferencesDict) {
            // Skipped when null, so the key appears in JSON only once a container id has been set.
            if (preferences.getDeviceContainerId() != null) {
                try {
                    preferencesDict.put("DEVICE_CONTAINER_ID",
                            preferences.getDeviceContainerId());
                } catch (JSONException e) {
                    LogUtils.printException(e, true);
                }
            }
        }
    },
    /**
     * Nullable container code string. The default is null, and key input is not checked.
     */
    DeviceContainerCode("DEVICE_CONTAINER_CODE") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Column text is copied. NULL returns false and keeps the existing code.
                preferences.setDeviceContainerCode(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Clears the code to null and returns false.
            preferences.setDeviceContainerCode(null);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String value = preferences.getDeviceContainerCode();
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("DEVICE_CONTAINER_CODE")) {
                // Any string, including null, replaces the code, and true is returned.
                preferences.setDeviceContainerCode(value);
                return true;
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences, JSONObject preferencesDict) {
            // A null code is left out of the JSON. An empty string is still written.
            if (preferences.getDeviceContainerCode() != null) {
                try {
                    preferencesDict.put("DEVICE_CONTAINER_CODE",
                            preferences.getDeviceContainerCode());
                } catch (JSONException e) {
                    LogUtils.printException(e, true);
                }
            }
        }
    },
    /**
     * Nullable free-text description of the container, following the same pattern as
     * DeviceContainerCode.
     */
    DeviceContainerDescription("DEVICE_CONTAINER_DESCRIPTION") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // A non-null column is copied into the description.
                preferences.setDeviceContainerDescription(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Defaults to null and returns false.
            preferences.setDeviceContainerDescription(null);
            return false;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String value = preferences.getDeviceContainerDescription();
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("DEVICE_CONTAINER_DESCRIPTION")) {
                // Set from any value without validation.
                preferences.setDeviceContainerDescription(value);
                return true;
            }
            return false;
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences, JSONObject preferencesDict) {
            // The entry is added only when the description is non-null.
            if (preferences.getDeviceContainerDescription() != null) {
                try {
                    preferencesDict.put("DEVICE_CONTAINER_DESCRIPTION",
                            preferences.getDeviceContainerDescription());
                } catch (JSONException e) {
                    LogUtils.printException(e, true);
                }
            }
        }
    },
    /**
     * Flag for showing the container name. The default is false, and applying it returns true.
     */
    ShowContainerName("com.dornevan.myDocs.collector.preferences.SHOW_CONTAINER_NAME") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // The int column is converted to the flag. NULL keeps the current value.
                preferences.setShowContainerName(PreferencesUtils
                        .booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // Hidden by default, reporting true.
            preferences.setShowContainerName(false);
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            boolean value = preferences.isShowContainerName();
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.SHOW_CONTAINER_NAME")) {
                // Only "true" in any case shows the name. Other text hides it, and true is still
                // returned.
                preferences.setShowContainerName(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.SHOW_CONTAINER_NAME",
                        preferences.isShowContainerName());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Flag read at the next restart to decide whether to apply a theme change. The default is
     * false.
     */
    ChangeThemeNextRestart("com.dornevan.myDocs.collector.preferences.CHANGE_THEME_NEXT_RESTART") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Converted from the stored int with booleanFromInt. NULL is skipped.
                preferences.setChangeThemeNextRestart(PreferencesUtils
                        .booleanFromInt(preferencesCursor.getInt(idx)));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // No pending theme change by default, and true is returned.
            preferences.setChangeThemeNextRestart(false);
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            boolean on_start = preferences.isChangeThemeNextRestart();
            return getContentValues(new PreferenceContainer(getKey(),
                    on_start, PreferenceType.BOOLEAN).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.CHANGE_THEME_NEXT_RESTART")) {
                // Any value other than a case-insensitive "true" clears the pending change.
                preferences.setChangeThemeNextRestart(Boolean.parseBoolean(value));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.CHANGE_THEME_NEXT_RESTART",
                        preferences.isChangeThemeNextRestart());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    },
    /**
     * Theme definition kept as raw text. It is not parsed or validated in this file.
     */
    ThemeJson("com.dornevan.myDocs.collector.preferences.THEME_JSON") {
        @Override
        public boolean setValue(DocsApplicationPreferences preferences,
                                Cursor preferencesCursor, int idx) {
            if (!preferencesCursor.isNull(idx)) {
                // Column text is stored verbatim, with no JSON parsing.
                preferences.setThemeJson(preferencesCursor.getString(idx));
                return true;
            }
            return false;
        }

        @Override
        public boolean setDefault(DocsApplicationPreferences preferences) {
            // The default is an empty string, not an empty JSON object, and true is returned.
            preferences.setThemeJson("");
            return true;
        }

        @Override
        public ContentValues getContentValues(DocsApplicationPreferences preferences) {
            String value = preferences.getThemeJson();
            return getContentValues(new PreferenceContainer(getKey(),
                    value, PreferenceType.STRING).toJsonString());
        }

        @Override
        public boolean setValueFromKey(DocsApplicationPreferences preferences,
                                       String key, String value) {
            if (key.equals("com.dornevan.myDocs.collector.preferences.THEME_JSON")) {
                // Any string is accepted, whether or not it is valid JSON.
                preferences.setThemeJson(value);
                return true;
            } else {
                return false;
            }

        }

        @Override
        public void appendValueToJson(DocsApplicationPreferences preferences,
                                      JSONObject preferencesDict) {
            try {
                // Put as a string value, so a JSON theme ends up as escaped text inside the
                // dictionary rather than as a nested object.
                preferencesDict.put("com.dornevan.myDocs.collector.preferences.THEME_JSON",
                        preferences.getThemeJson());
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
        }
    };

    /**
     * Key given to each constant at construction and never reassigned. It is read by getKey, by
     * the ContentValues helper and by from.
     */
    private String mKey;

    DocsPreferencesItemEnum(String key) {
        mKey = key;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    /**
     * Builds the ContentValues for one preference: a single entry under getKey() holding s, or no
     * entries when s is null or empty. An empty serialised value therefore produces no column
     * instead of an empty one.
     */
    protected ContentValues getContentValues(String s) {
        ContentValues cv = new ContentValues();
        if (s != null && s.length() > 0) {
            cv.put(getKey(), s);
        }
        return cv;
    }


    /**
     * Linear scan over values() in declaration order that returns the first constant whose key
     * equals the argument exactly, with case counted. A null or unknown key gives None rather than
     * null. from("") also returns None, because None's key is the empty string and None is
     * declared first.
     */
    public static DocsPreferencesItemEnum from(String key) {
        if (key != null) {
            for (DocsPreferencesItemEnum item : DocsPreferencesItemEnum.values()) {
                if (item.getKey().equals(key)) {
                    return item;
                }
            }
        }
        return DocsPreferencesItemEnum.None;
    }

}
