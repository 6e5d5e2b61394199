/*
 * Robolectric tests that log in as the demo user with SettingsTestSupport.openSettings and then
 * drive the settings menu. Each tap is followed by startNext, which builds the activity the tap
 * asked for. The first test walks three arrays side by side: titles, icons and preference keys,
 * all matched by index. For each category it checks the row's icon and the screen that row opens.
 * The second test waits for the "Sending data" badge to show the login's unsent events, then
 * follows the badge and a preference to the events screens.
 */
package com.dornevan.mydocs.collector.preferences;

import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.categoryRow;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openCategory;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openSettings;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.preference;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.startNext;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.tapPreference;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.eventsqueuer.database.helper.EQEventHelper;
import com.dornevan.eventsqueuer.ui.EQLogActivity;
import com.dornevan.eventsqueuer.ui.EQPendingEventsActivity;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.ui.SettingsMenuActivity;
import com.dornevan.preferences.BaseEditXSettingsCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings menu opened from the drawer after login and the events screens reached from
 * its "Sending data" category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SettingsMenuTest {

    /**
     * The demo user sees the categories his roles allow (drafts yes, export database no), each
     * with its icon, and each opens its own preference screen.
     */
    @Test
    public void categoriesOpenTheirScreens() throws Exception {
        SettingsMenuActivity settings = openSettings("demo");

        RecyclerView list = settings.findViewById(R.id.activity_base_menu_categories_list);
        int[] titles = {R.string.settings_application_title, R.string.settings_fingerprint_title,
                R.string.settings_sending_data_title, R.string.settings_print_title, R.string.settings_drafts_title};
        int[] icons = {R.drawable.ic_settings_application, R.drawable.ic_settings_fingerprint,
                R.drawable.ic_settings_sending_data, R.drawable.ic_settings_print, R.drawable.ic_settings_drafts};
        // Each key names a preference expected on the screen of the same-index title, so finding
        // it proves the tap opened the right category.
        String[] keys = {"user_login", DocsPreferenceConstants.Keys.FINGERPRINT_BLUETOOTH, "events_queuer_logs",
                DocsPreferenceConstants.Keys.PRINT_SERVER_NAME, DocsPreferenceConstants.Keys.DRAFT_ENABLED};
        // The adapter must hold exactly these five rows, so any further category, such as export
        // database, fails here.
        assertEquals("categories without export database", titles.length, list.getAdapter().getItemCount());

        for (int i = 0; i < titles.length; i++) {
            // categoryRow searches only the rows currently attached to the RecyclerView, so this
            // relies on all five fitting the configured 891dp-high screen.
            View row = categoryRow(settings, titles[i]);
            ImageView icon = row.findViewById(R.id.item_base_menu_category_icon);
            assertNotNull("icon of " + settings.getString(titles[i]), icon.getDrawable());
            // The icon is compared by the resource id the drawable was created from, not by its
            // pixels.
            assertEquals("icon of " + settings.getString(titles[i]), icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());

            // The settings menu stays the activity that starts the screens, so the next iteration
            // clicks its next row.
            Activity screen = openCategory(settings, titles[i]);
            assertTrue(screen instanceof BaseEditXSettingsCategoryActivity);
            assertEquals(settings.getString(titles[i]), ((AppCompatActivity) screen).getSupportActionBar().getTitle().toString());
            assertNotNull(preference(screen, keys[i]));
        }
    }

    /**
     * "Sending data" opens the events log; its badge counts the events not sent yet and opens
     * the pending events list.
     */
    @Test
    public void eventsLogAndPendingEvents() throws Exception {
        SettingsMenuActivity settings = openSettings("demo");

        View row = categoryRow(settings, R.string.settings_sending_data_title);
        TextView badge = row.findViewById(R.id.item_base_menu_category_badge);
        // The count is read once, and the badge is later compared with this fixed number.
        int notSent = EQEventHelper.getNotSentCount();
        assertTrue("the login queued events", notSent > 0);
        // The badge is filled in asynchronously, so waitFor runs the main looper for up to 30 s
        // until both visibility and text match.
        waitFor("badge shows the count", () -> badge.getVisibility() == View.VISIBLE
                && String.valueOf(notSent).contentEquals(badge.getText()));
        badge.performClick();
        // The badge's click records its start on the settings activity, the same way a row's click
        // does.
        assertTrue(startNext(settings) instanceof EQPendingEventsActivity);

        Activity screen = openCategory(settings, R.string.settings_sending_data_title);
        tapPreference(screen, "events_queuer_logs");
        // The log screen is started from the category screen, not from the settings menu.
        Activity log = startNext(screen);
        assertTrue(log instanceof EQLogActivity);
        // The log screen's title is the preference's summary string, not the category title.
        assertEquals(settings.getString(R.string.menu_prf_events_queuer_logs_summary), log.getTitle().toString());
    }
}
