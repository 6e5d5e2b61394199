package com.dornevan.mydocs.collector.preferences;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.dialogs.PickerDialog;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.login.LoginActivity;
import com.dornevan.mydocs.collector.preferences.ui.SettingsMenuActivity;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.roles.utils.RolesUtils;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Drives the settings screens as a user does: logs in, opens settings from the drawer, taps a
 * category row and then a preference row, and answers the dialogs they show.
 */
final class SettingsTestSupport {

    private SettingsTestSupport() {
    }


    /**
     * Logs in (the password of the stand-in's users is their name; a user of several companies
     * picks the first), taps the drawer's settings item and returns the settings menu once its
     * categories are listed.
     */
    static SettingsMenuActivity openSettings(String user) throws Exception {
        AppLauncher.freshProcess();
        Activity main = AppLauncher.loginAs(user, user);
        Dialog companyPicker = ShadowDialog.getLatestDialog();
        if (main instanceof LoginActivity && companyPicker instanceof PickerDialog && companyPicker.isShowing()) {
            // a user of several companies picks the first one for the device
            shadowOf((ListView) companyPicker.findViewById(R.id.picker_dialog_list)).performItemClick(0);
            main = AppLauncher.followStartedActivities(main);
        }
        assertTrue("main screen after login, was " + main.getClass().getName(), main instanceof MainDocsActivity);
        // the main screen downloads the user's roles in the background; settings follow them
        Context app = main.getApplicationContext();
        waitFor("roles downloaded", () -> RolesUtils.getUserRules(app, AppPrefs.get(app).getUserId()) != null);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_main_settings, 0));
        SettingsMenuActivity settings = (SettingsMenuActivity) startNext(main);
        RecyclerView list = settings.findViewById(R.id.activity_base_menu_categories_list);
        waitFor("categories listed", () -> list.getAdapter().getItemCount() > 0);
        layout(settings);
        return settings;
    }

    /** Taps the category row with the given title and returns the screen it opens. */
    static Activity openCategory(SettingsMenuActivity settings, int titleRes) throws Exception {
        categoryRow(settings, titleRes).performClick();
        return startNext(settings);
    }

    /** The category row with the given title; fails when it isn't listed. */
    static View categoryRow(SettingsMenuActivity settings, int titleRes) {
        String title = settings.getString(titleRes);
        RecyclerView list = settings.findViewById(R.id.activity_base_menu_categories_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleView = row.findViewById(R.id.item_base_menu_category_title);
            if (title.contentEquals(titleView.getText())) {
                return row;
            }
        }
        fail("no category " + title);
        return null;
    }

    /** Starts the activity the given one started last (as the system would) and returns it. */
    @SuppressWarnings("unchecked")
    static Activity startNext(Activity from) throws Exception {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no activity", next);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        layout(activity);
        return activity;
    }

    /** The preference with the key on a category screen. */
    static <T extends Preference> T preference(Activity category, String key) {
        T pref = fragment(category).findPreference(key);
        assertNotNull("no preference " + key, pref);
        return pref;
    }

    /** Taps the row of the preference with the key (scrolled into view first). */
    static void tapPreference(Activity category, String key) {
        PreferenceFragmentCompat fragment = fragment(category);
        fragment.scrollToPreference(key);
        layout(category);
        RecyclerView list = fragment.getListView();
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            if (position != RecyclerView.NO_POSITION && key.equals(adapter.getItem(position).getKey())) {
                row.performClick();
                idle();
                return;
            }
        }
        fail("no row for preference " + key);
    }

    /** The summary the row of the preference shows now. */
    static String summary(Activity category, String key) {
        CharSequence summary = preference(category, key).getSummary();
        return summary == null ? null : summary.toString();
    }

    /** The dialog shown last. */
    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Taps a button (e.g. DialogInterface.BUTTON_POSITIVE) of the alert dialog shown last. */
    static void tapDialogButton(int which) {
        Dialog dialog = latestDialog();
        assertTrue("dialog showing", dialog.isShowing());
        tapButton(dialog, which);
    }

    /** Taps a button of the given alert dialog (AppCompat's or the platform's). */
    static void tapButton(Dialog dialog, int which) {
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    /** The message text of the alert dialog shown last; null when none was shown. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The text of the toast shown last (the app's toasts carry it in their own text view); null when none. */
    static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper and lets a frame pass, so views are laid out. */
    static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work finishing); fails after 30 s. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000L;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for: " + what);
    }

    /** Runs the call on a worker thread (as the app reads its databases) and returns its result. */
    static <T> T inBackground(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static PreferenceFragmentCompat fragment(Activity category) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) ((FragmentActivity) category).getSupportFragmentManager()
                .findFragmentById(R.id.activity_base_edit_settings_category_container);
        assertNotNull("no preference screen", fragment);
        return fragment;
    }
}
