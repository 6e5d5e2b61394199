package com.dornevan.mydocs.collector.ui.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.kiosk.KioskAccessibilityService;
import com.dornevan.webforms.WebFormActivity;

/**
 * Web form screen that can run as a kiosk. When the form is shown full screen, the soft keys are
 * blocked through {@link KioskAccessibilityService} and the screen brings itself back to the front
 * whenever it is left without {@code canDoOnPause} having been set first (a command that opens
 * another screen, a long press on back, a finished document set it).
 */
public abstract class KioskWebActivity extends WebFormActivity {

    /**
     * Tells whether the accessibility service of this app ({@link KioskAccessibilityService}) is
     * switched on in the system accessibility settings.
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        int accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (accessibilityEnabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        ComponentName kioskService = new ComponentName(context, KioskAccessibilityService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        for (String service : splitter) {
            if (kioskService.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a dialog that asks the user to switch the kiosk accessibility service on, with a
     * button that opens the system accessibility settings.
     */
    public static void showRequireAccessibilityAlert(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.generic_attention)
                .setMessage(R.string.kiosk_accessibility_required)
                .setCancelable(false)
                .setPositiveButton(R.string.generic_ok, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)))
                .show();
    }

    /**
     * Blocks the soft keys while a full-screen form is in front.
     */
    @Override
    protected void resumeActivity() {
        super.resumeActivity();
        setSoftKeysBlocked(isFullScreen());
    }

    /**
     * A full-screen form left without permission ({@code canDoOnPause} false) is brought back to
     * the front; otherwise the soft keys are released.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isInitialized() && isFullScreen() && !canDoOnPause && !isFinishing()) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                activityManager.moveTaskToFront(getTaskId(), 0);
            }
        } else {
            setSoftKeysBlocked(false);
        }
    }

    /**
     * Releases the soft keys when the form closes.
     */
    @Override
    protected void onDestroy() {
        setSoftKeysBlocked(false);
        super.onDestroy();
    }

    /**
     * Hands the blocking state to the running accessibility service, if it is running.
     */
    private static void setSoftKeysBlocked(boolean blocked) {
        KioskAccessibilityService service = KioskAccessibilityService.getInstance();
        if (service != null) {
            service.setShouldBlockSoftKeys(blocked);
        }
    }
}
