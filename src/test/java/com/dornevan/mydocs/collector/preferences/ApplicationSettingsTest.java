/*
 * Robolectric tests for the Application settings category. Each test logs a user in, opens the
 * category through SettingsTestSupport and drives rows by their preference key. It taps a row,
 * answers the dialogs the row raises, then checks two things: the values stored in AppPrefs or
 * DocsApplicationPreferences, and what the screen's summaries and checkboxes show. Results that
 * arrive later are awaited with waitFor, and repository calls are run through inBackground. demo
 * holds the CanToggleDebug role and maria does not, so the debug tests depend on which user opens
 * the screen.
 */
package com.dornevan.mydocs.collector.preferences;

import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.dialogMessage;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.idle;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.inBackground;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.latestDialog;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openCategory;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openSettings;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.preference;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.startNext;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.summary;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.tapDialogButton;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.tapPreference;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.login.LoginActivity;
import com.dornevan.preferences.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "Application" settings screen: each preference on it changes its value and its effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ApplicationSettingsTest {
    /**
     * Key of the sync-interval row, used both to tap the row and to read its summary.
     */
    private static final String KEY_INTERVAL = DocsPreferenceConstants.Keys.SYNC_DOCUMENTS_INTERVAL_DAYS;

    /**
     * Logs the given user in, opens the settings menu and enters the Application category,
     * returning the activity that shows that category's rows.
     */
    private static Activity openApplicationScreen(String user) throws Exception {
        return openCategory(openSettings(user), R.string.settings_application_title);
    }

    /**
     * The user row shows who is logged in and opens the login screen with its toolbar; the server
     * row opens the server address dialog holding the current address.
     */
    @Test
    public void userAndServerRows() throws Exception {
        Activity screen = openApplicationScreen("demo");
        // The summary is the display name followed by the login name in parentheses.
        assertEquals("Demo User (demo)", summary(screen, "user_login"));

        tapPreference(screen, "user_login");
        // startNext gives back the activity the settings screen started from the tap.
        Activity login = startNext(screen);
        assertTrue(login instanceof LoginActivity);
        // The login screen opened from this row carries the user-dialog title as its toolbar
        // subtitle.
        assertEquals(login.getString(R.string.menu_prf_user_dlg_title),
                ((AppCompatActivity) login).getSupportActionBar().getSubtitle().toString());

        tapPreference(screen, "url");
        EditText url = latestDialog().findViewById(R.id.url_edittext);
        // The dialog's field comes prefilled with the address AppPrefs holds now.
        assertEquals(AppPrefs.get().getUrl(), url.getText().toString());
    }

    /** A login refused on the user row's login screen leaves demo logged in, in memory and stored. */
    @Test
    public void refusedUserChangeKeepsLoggedInUser() throws Exception {
        Activity screen = openApplicationScreen("demo");
        // Kept to show that the refused login leaves the server address alone too.
        String url = AppPrefs.get().getUrl();

        tapPreference(screen, "user_login");
        Activity login = startNext(screen);
        ((EditText) login.findViewById(R.id.activity_base_login_user)).setText("rui");
        ((EditText) login.findViewById(R.id.activity_base_login_password)).setText("wrong");
        login.findViewById(R.id.activity_base_login_submit_button).performClick();
        // Polls until the refusal dialog shows the incorrect-credentials message, so the checks
        // below run after the login attempt has ended.
        waitFor("login refused", () -> "The user name or password is incorrect.".equals(dialogMessage()));

        assertEquals("Demo User (demo)", summary(screen, "user_login"));
        // Saving and then loading goes through storage, so the checks below cover the stored
        // values and not only the in-memory ones.
        AppPrefs.get().save();
        AppPrefs.get().load();
        assertEquals("demo", AppPrefs.get().getUserName());
        assertEquals("demo", AppPrefs.get().getPassword());
        assertEquals(url, AppPrefs.get().getUrl());
    }

    /**
     * Clearing the cache while an open (unsent) document exists warns first: "no" keeps the
     * document, "yes" clears it.
     */
    @Test
    public void clearCacheWarnsAboutOpenDocuments() throws Exception {
        Activity screen = openApplicationScreen("demo");
        // Adds a new QDocument off the main thread; the assertion just after shows it counts as
        // one open document.
        inBackground(() -> Repositories.getDocumentsRepository().add(new QDocument()));
        assertEquals(1, openDocs());

        tapPreference(screen, "clear_cache");
        // The clear-cache row first shows a picker dialog; its OK leads to the open-documents
        // warning.
        latestDialog().findViewById(R.id.picker_dialog_ok).performClick();
        waitFor("open documents warning", () -> screen.getString(R.string.docs_to_send_warn).equals(dialogMessage()));
        // Answering no clears nothing, so the count must still be 1.
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, openDocs());

        tapPreference(screen, "clear_cache");
        latestDialog().findViewById(R.id.picker_dialog_ok).performClick();
        waitFor("open documents warning", () -> screen.getString(R.string.docs_to_send_warn).equals(dialogMessage()));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Taken right after yes: the latest dialog is now the cleaning progress, and its closing
        // marks the end of the work.
        Dialog progress = latestDialog();
        waitFor("cleaning ended", () -> !progress.isShowing());
        assertEquals(0, openDocs());
    }

    /**
     * Counts documents in the Open state through the repository. Any exception from inBackground
     * is rethrown as AssertionError, so callers need no throws clause.
     */
    private static int openDocs() {
        try {
            return inBackground(() -> Repositories.getDocumentsRepository().getDocStateCount(QDocStateEnum.Open));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * "Clear user choices" (after yes) turns sync on start off and asks again on the next start;
     * the two checkboxes on the screen show so.
     */
    @Test
    public void clearUserChoicesAsksAgainOnStart() throws Exception {
        Activity screen = openApplicationScreen("demo");
        // Each tap toggles its box: sync on start goes on and ask on start goes off, which is the
        // state the wait below expects.
        tapPreference(screen, DocsPreferenceConstants.Keys.SYNC_ON_START);
        tapPreference(screen, DocsPreferenceConstants.Keys.ASK_SYNC_ON_START);
        waitFor("choices stored", () -> DocsApplicationPreferences.get().isToSyncOnStart()
                && !DocsApplicationPreferences.get().isToAskSyncOnStart());

        tapPreference(screen, "clear_user_choices");
        // Answers yes to the clear dialog; the checks right after expect the reset to have taken
        // effect already.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertFalse(DocsApplicationPreferences.get().isToSyncOnStart());
        assertTrue(DocsApplicationPreferences.get().isToAskSyncOnStart());
        // The checkboxes are read back from the screen, so the rows must reflect the cleared
        // choices and not only the stored values.
        assertFalse(((CheckBoxPreference) preference(screen, DocsPreferenceConstants.Keys.SYNC_ON_START)).isChecked());
        assertTrue(((CheckBoxPreference) preference(screen, DocsPreferenceConstants.Keys.ASK_SYNC_ON_START)).isChecked());
    }

    /** With the CanToggleDebug role the debug box switches the application's debug flag. */
    @Test
    public void debugToggleSwitchesDebug() throws Exception {
        Activity screen = openApplicationScreen("demo");
        // Debug starts off, so a single tap must turn it on.
        assertFalse(AppPrefs.get().isDebug());

        tapPreference(screen, "debug");

        assertTrue(((CheckBoxPreference) preference(screen, "debug")).isChecked());
        // The box changes on the tap, but the stored flag is polled until it follows.
        waitFor("debug flag reloaded", () -> AppPrefs.get().isDebug());
    }

    /** A user whose roles deny CanToggleDebug can't switch the debug box. */
    @Test
    public void debugToggleRefusedWithoutPermission() throws Exception {
        // maria is the user whose roles deny the toggle.
        Activity screen = openApplicationScreen("maria");

        tapPreference(screen, "debug");
        // Lets pending work run, so that a late change to the box or the flag would show in the
        // checks below.
        idle();

        assertFalse(((CheckBoxPreference) preference(screen, "debug")).isChecked());
        assertFalse(AppPrefs.get().isDebug());
    }

    /**
     * The sync interval takes 1 to 365 days: 0 and 366 are refused with a message and the dialog
     * stays open; 45 is saved, shown, and turns delta sync off.
     */
    @Test
    public void syncIntervalAcceptsOneTo365Days() throws Exception {
        Activity screen = openApplicationScreen("demo");
        // Delta sync is turned on first, so the last checks can see that saving an interval turns
        // it off.
        DocsApplicationPreferences.get().setSyncDocsWithDeltas(true).save();
        // Before any change the interval is 30 days, shown with the days plural.
        assertEquals(screen.getResources().getQuantityString(R.plurals.days, 30, 30), summary(screen, KEY_INTERVAL));

        tapPreference(screen, KEY_INTERVAL);
        Dialog intervalDialog = latestDialog();
        EditText days = intervalDialog.findViewById(R.id.edittext);
        assertEquals("30", days.getText().toString());
        // 0 and 366 are the first values outside the range 1 to 365.
        for (String refused : new String[]{"0", "366"}) {
            days.setText(refused);
            // tapButton presses OK on the interval dialog itself. The error that follows is
            // answered with tapDialogButton, after which the interval dialog must still be open
            // and the stored value still 30.
            SettingsTestSupport.tapButton(intervalDialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(screen.getString(R.string.preference_docs_sync_interval_error), dialogMessage());
            tapDialogButton(DialogInterface.BUTTON_POSITIVE);
            assertTrue(intervalDialog.isShowing());
            assertEquals(30, DocsApplicationPreferences.get().getSyncDocsIntervalDays());
        }

        days.setText("45");
        // 45 lies in range, so this OK saves the value and closes the dialog.
        SettingsTestSupport.tapButton(intervalDialog, DialogInterface.BUTTON_POSITIVE);

        assertFalse(intervalDialog.isShowing());
        assertEquals(45, DocsApplicationPreferences.get().getSyncDocsIntervalDays());
        assertFalse(DocsApplicationPreferences.get().isSyncDocsWithDeltas());
        assertEquals(screen.getResources().getQuantityString(R.plurals.days, 45, 45), summary(screen, KEY_INTERVAL));
    }

    /**
     * "Sync only my documents" (on after login) switched off leaves the filters as they are;
     * switched on it forces the user-only filter and drops the owners filter. Each switch turns
     * delta sync off.
     */
    @Test
    public void syncOnlyMyDocsForcesUserFilter() throws Exception {
        Activity screen = openApplicationScreen("demo");
        String key = DocsPreferenceConstants.Keys.SYNC_ONLY_MY_DOCUMENTS;
        CheckBoxPreference onlyMine = preference(screen, key);
        assertTrue(onlyMine.isChecked());
        // The filters are set unlike what switching on would force: user-only off, owners "2,3",
        // deltas on. This way each later check can see either a change or its absence.
        DocsApplicationPreferences.get().setFilterDocUserOnly(false).setDocOwnersFilter("2,3").setSyncDocsWithDeltas(true).save();

        tapPreference(screen, key);
        assertFalse(onlyMine.isChecked());
        // When switched off, the filters stay as set and only delta sync is turned off.
        waitFor("preferences reloaded", () -> !DocsApplicationPreferences.get().isSyncOnlyMyDocs());
        assertFalse(DocsApplicationPreferences.get().isFilterDocUserOnly());
        assertEquals("2,3", DocsApplicationPreferences.get().getDocOwnersFilter());
        assertFalse(DocsApplicationPreferences.get().isSyncDocsWithDeltas());

        // Deltas are turned back on so the second switch's effect on them can be seen.
        DocsApplicationPreferences.get().setSyncDocsWithDeltas(true).save();
        tapPreference(screen, key);
        assertTrue(onlyMine.isChecked());
        waitFor("preferences reloaded", () -> DocsApplicationPreferences.get().isSyncOnlyMyDocs());
        assertTrue(DocsApplicationPreferences.get().isFilterDocUserOnly());
        // When switched on, user-only is forced and the owners filter is cleared to null.
        assertNull(DocsApplicationPreferences.get().getDocOwnersFilter());
        assertFalse(DocsApplicationPreferences.get().isSyncDocsWithDeltas());
    }
}
