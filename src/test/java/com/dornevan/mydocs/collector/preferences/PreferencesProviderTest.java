/*
 * Reads and writes app preferences through the content provider, as an outside caller would. The
 * test opens the Application settings as demo and queries the username and token. It then inserts
 * a new sync interval wrapped as PreferenceContainer JSON, and checks that the value reaches three
 * places: the provider, the app's preferences object and the settings summary.
 */
package com.dornevan.mydocs.collector.preferences;

import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openCategory;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openSettings;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.summary;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dornevan.mydocs.collector.R;
import com.dornevan.preferences.PreferenceContainer;
import com.dornevan.preferences.PreferenceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The preferences provider that other apps and the remote config commands use: it returns
 * the stored preferences as key/value rows and takes new values, which the app and its settings
 * screen then follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PreferencesProviderTest {
    /**
     * Content URI of the preferences table; rows are returned with key and value columns.
     */
    private static final Uri PREFERENCES =
            Uri.parse("content://com.dornevan.mydocs.collector.provider.preferences/applicationpreferences");
    private static final String KEY_INTERVAL = DocsPreferenceConstants.Keys.SYNC_DOCUMENTS_INTERVAL_DAYS;

    @Test
    public void providerReturnsAndUpdatesPreferences() throws Exception {
        Activity screen = openCategory(openSettings("demo"), R.string.settings_application_title);
        ContentResolver resolver = screen.getContentResolver();

        Map<String, String> read = read(resolver, "username", "token");
        assertEquals("demo", read.get("username"));
        // Only checks that some token longer than two characters is stored for the logged-in user.
        assertTrue("the user's token", read.get("token") != null && read.get("token").length() > 2);

        ContentValues values = new ContentValues();
        // The value is sent as the JSON of a PreferenceContainer that holds the key, 60 and the
        // INT type.
        values.put(KEY_INTERVAL, new PreferenceContainer(KEY_INTERVAL, 60, PreferenceType.INT).toJsonString());
        Uri result = resolver.insert(PREFERENCES, values);
        // For this single value the insert answers with a URI whose last segment is "1".
        assertEquals("1", result.getLastPathSegment());

        // Values come back as strings, so the int is read as "60".
        assertEquals("60", read(resolver, KEY_INTERVAL).get(KEY_INTERVAL));
        // The app's preferences are polled until they follow the insert; after that the summary
        // shows the days plural for 60.
        waitFor("app reloaded the preference", () -> DocsApplicationPreferences.get().getSyncDocsIntervalDays() == 60);
        assertEquals(screen.getResources().getQuantityString(R.plurals.days, 60, 60), summary(screen, KEY_INTERVAL));
    }

    /**
     * Queries with the keys as projection and maps each row's key column to its value column. A
     * key with no row is simply absent from the map, and the cursor is closed by
     * try-with-resources.
     */
    private static Map<String, String> read(ContentResolver resolver, String... keys) {
        Map<String, String> values = new HashMap<>();
        try (Cursor cursor = resolver.query(PREFERENCES, keys, null, null, null)) {
            while (cursor.moveToNext()) {
                values.put(cursor.getString(cursor.getColumnIndex("key")), cursor.getString(cursor.getColumnIndex("value")));
            }
        }
        return values;
    }
}
