package com.dornevan.mydocs.collector.login;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * What the login, registration and logout tests do as a user or a device would: type on the login
 * screen, switch the network, wait for the app's background work, look for a text on the screen.
 */
final class LoginFlow {

    /** Longest wait for the app's background work (server calls, database). */
    static final long TIMEOUT_MILLIS = 20_000L;

    private LoginFlow() {
    }

    /** Gives the device the IMEI its telephony service reports. */
    static void useDevice(String imei) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setImei(imei);
    }

    /** Types user, password and the stand-in server's address on the login screen and taps "log in". */
    static void typeAndSubmit(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.activity_base_login_user)).setText(user);
        ((EditText) login.findViewById(R.id.activity_base_login_password)).setText(password);
        ((EditText) login.findViewById(R.id.activity_base_login_server)).setText(AppLauncher.serverUrl());
        login.findViewById(R.id.activity_base_login_submit_button).performClick();
    }

    /**
     * Connects the device to a validated Wi-Fi network, or disconnects it; the app's and
     * WorkManager's network callbacks are told.
     */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, online,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(network, caps);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (online) {
                callback.onAvailable(network);
                callback.onCapabilitiesChanged(network, caps);
            } else {
                callback.onLost(network);
            }
        }
    }

    /** Runs the main looper, while background work goes on, until the condition holds. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < TIMEOUT_MILLIS) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("Timed out waiting for: " + what);
    }

    /** Taps a company in the registration's company picker shown over the login screen. */
    static void pickCompany(Activity login, int position) {
        Dialog picker = shownDialog();
        shadowOf((ListView) picker.findViewById(R.id.picker_dialog_list)).performItemClick(position);
    }

    /**
     * Taps logout in the main screen's drawer, ticks "wipe" or not, answers yes, and waits until
     * the app has closed.
     */
    static void logout(Activity main, boolean wipe) throws InterruptedException {
        NavigationView nav = (NavigationView) openDrawer(main);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_main_logout, 0));
        Dialog dialog = shownDialog();
        ((CheckBox) dialog.findViewById(R.id.dialog_logout_preference_checkbox)).setChecked(wipe);
        tapDialogButton(dialog, Dialog.BUTTON_POSITIVE);
        waitUntil("app closed", main::isFinishing);
        AppLauncher.destroyFinishedActivities();
    }

    /** Opens the main screen's drawer, as a swipe from the left edge would. */
    static View openDrawer(Activity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.nav_view);
    }

    /** Runs the call on a background thread (the app's databases refuse the main one). */
    static <T> T inBackground(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } finally {
            executor.shutdown();
        }
    }

    /** The dialog in front (the latest shown and still showing), or null. */
    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps a button (e.g. {@link Dialog#BUTTON_POSITIVE}) of an alert dialog of either kind. */
    static void tapDialogButton(Dialog dialog, int which) {
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

}
