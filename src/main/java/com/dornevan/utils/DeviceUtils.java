package com.dornevan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.Device;
import com.dornevan.dal.QuatenusDevice;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.loaders.QuatenusDevicesFastLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Facts about this device and installed packages: identifiers (IMEI, Android id, serial), app
 * versions, form factor, screen state, launcher, keyboard.
 */
public final class DeviceUtils {

    private static final String MIUI_HOME_PACKAGE = "com.miui.home";

    private DeviceUtils() {
    }

    /**
     * The device IMEI when the system grants it, else the Android id (stable per device, app
     * signing key and user), so a device always has an identifier.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            }
        } catch (SecurityException | UnsupportedOperationException e) {
            // Not granted (Android 10+ never grants it to normal apps): fall back to the Android id.
            imei = null;
        }
        return TextUtils.isEmpty(imei) ? getAndroidID(context) : imei;
    }

    /**
     * The {@link Settings.Secure#ANDROID_ID} of this device.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The hardware serial number when the system grants it, else {@link Build#UNKNOWN}.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial(Context context) {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    /**
     * This app's version name, e.g. "1.2.3".
     */
    public static String getAppVersion(Context context) {
        return getPackageVersionName(context, context.getPackageName());
    }

    /**
     * The version code of an installed package, or -1 when it is not installed.
     */
    public static long getPackageVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * The version name of an installed package, or null when it is not installed.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when a package with that name is installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * One line describing the device and this app, sent with tracker events, e.g.
     * "samsung SM-T295; Android 11 (API 30); com.example.app 1.2.3 (123)".
     */
    public static String getDeviceAndApplicationInfo(Context context) {
        return String.format(Locale.US, "%s %s; Android %s (API %d); %s %s (%d)",
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
                context.getPackageName(), getAppVersion(context), getPackageVersion(context, context.getPackageName()));
    }

    /**
     * True on large and extra-large screens (7" and up).
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True while the screen is on (interactive).
     */
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager == null || powerManager.isInteractive();
    }

    /**
     * True when the default home screen is the MIUI launcher.
     */
    public static boolean isMiuiHome() {
        Context context = QuatenusBaseApplication.get();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && MIUI_HOME_PACKAGE.equals(info.activityInfo.packageName);
    }

    /**
     * The height of the system status bar in pixels (0 when unknown).
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    public static void showKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * This device as the server knows it, looked up by its IMEI in every company. When the server
     * has no such device the result has a null id and company 0; errors go to result (may be
     * null) and give the same empty device.
     */
    public static Device getThisDeviceFromWB(Context context, QuatenusWSUtils.OnWebServiceResultError result) {
        final String imei = getDeviceIMEI(context);
        final List<QuatenusDevice> devices = new ArrayList<>();
        new QuatenusDevicesFastLoader(new String[]{imei})
                .load(context, ApplicationPreferences.getInstance(), devices, result);
        final Device device = new Device();
        device.setImei(imei);
        for (QuatenusDevice found : devices) {
            if (imei.equals(found.getImei())) {
                device.setId(found.getDeviceId());
                device.setCompanyId(found.getCompanyId());
                device.setContainerId(found.getContainerId() > 0 ? found.getContainerId() : null);
                device.setEnabled(found.getIsEnabled());
                break;
            }
        }
        return device;
    }
}
