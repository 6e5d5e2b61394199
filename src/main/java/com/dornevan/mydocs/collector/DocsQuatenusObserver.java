/*
 * Supplies the application-wide settings and hooks that the shared base library reads through the
 * two metadata interfaces: screen classes, resources, themes, location update limits,
 * country-dependent licensing text, and a throttled global toast. Every method that reads
 * resources or the package name uses the static context set by registerApplicationContext, so that
 * call must happen before any of them. The current country is kept per instance through
 * setCurrentCountryIso3166 and drives the unlicensed-number and partner checks. showGlobalMessage
 * posts to the main thread, where the last-message state is read and written.
 */
package com.dornevan.mydocs.collector;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.dornevan.IApplicationMetaProperties;
import com.dornevan.IContextApplicationMetaProperties;
import com.dornevan.dal.LocationManagerConfigurations;
import com.dornevan.dal.QuatenusDevice;
import com.dornevan.dialogs.PickerDialog;
import com.dornevan.mydocs.collector.login.LoginActivity;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.LogUtils;
import com.bravaren.widget.QToast;

public class DocsQuatenusObserver implements IApplicationMetaProperties, IContextApplicationMetaProperties {
    /**
     * Shared by all instances and set only through registerApplicationContext; until then,
     * resource lookups here would dereference null.
     */
    private static Context applicationContext;

    /**
     * Starts empty, so the country-based lookups return their fallback until
     * setCurrentCountryIso3166 is called.
     */
    String countryIso3166 = "";

    /**
     * Minimum gap between two shown global messages: 10 * 1000 ms, which is 10 seconds.
     */
    private final long timeRep = 10 * 1000;
    /**
     * Together with lastMessage, this is touched only inside the runnable posted to the main
     * looper, so reads and writes happen on that one thread.
     */
    private long lastMessageTime = 0;
    private String lastMessage = "";
    /**
     * Toggled by setGlobalMessage; when false, messages are still logged but never queued for
     * display.
     */
    private boolean isGlobalMessagesActive = true;

    public DocsQuatenusObserver() {

    }

    public DocsQuatenusObserver(Context ctx) {

    }

    public static void registerApplicationContext(Context applicationContext) {
        DocsQuatenusObserver.applicationContext = applicationContext;
    }

    @Override
    public Class<?> getHomeClass() {
        return MainDocsActivity.class;
    }

    @Override
    public String getSupportEmail() {
        return applicationContext.getResources().getString(R.string.support_email);
    }

    @Override
    public Drawable getApplictionSplashImage() {
        return applicationContext.getResources().getDrawable(R.drawable.quatenuslogo);
    }

    @Override
    public Class<?> getLoginClass() {
        return LoginActivity.class;
    }

    @Override
    public LocationManagerConfigurations getLocationManagerConfigurations() {
        // Both GPS and Wi-Fi updates use the same limits: at least 5 distance units and 30 * 1000
        // ms, which is 30 seconds, between updates.
        LocationManagerConfigurations config = new LocationManagerConfigurations();
        config.setMinimumDistanceGPS(5f);
        config.setMinimumUpdateTimeGPS(30 * 1000);
        config.setMinimumDistanceWiFi(5f);
        config.setMinimumUpdateTimeWiFi(30 * 1000);
        return config;
    }

    @Override
    public String getApplicationPackageName() {
        return applicationContext.getPackageName();
    }

    @Override
    public Object getApplicationPreferences() {
        ApplicationPreferences preferences = ApplicationPreferences.getInstance(applicationContext);
        return preferences;
    }

    @Override
    public Drawable getTopMenuLogo() {
        return AppCompatResources.getDrawable(applicationContext, R.drawable.ic_launcher);
    }


    @Override
    public void showGlobalMessage(String message) {
        // Logging happens before the active check, so messages are recorded even while display is
        // switched off.
        LogUtils.d(DocsQuatenusObserver.class.getSimpleName(), message);
        if (isGlobalMessagesActive) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // skip repeated messages and messages shown too close together
                    if (!message.equals(lastMessage) && (System.currentTimeMillis() - lastMessageTime) > timeRep) {
                        lastMessageTime = System.currentTimeMillis();
                        lastMessage = message;
                        QToast.makeQText(applicationContext, message, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public void setGlobalMessage(Boolean b) {
        // A null argument counts as false, which turns display off.
        isGlobalMessagesActive = b != null && b;
    }

    @Override
    public String getCurrentCountryIso3166() {
        return countryIso3166;
    }

    @Override
    public void setCurrentCountryIso3166(String country) {
        countryIso3166 = country;
    }

    @Override
    public String getUnlicensedMessageByCountry(String country) {
        // The comparison ignores letter case, so "PT" and "pt" both pick the Portugal text; any
        // code not listed gets the generic text.
        if (country.toLowerCase().equals("pt")) {
            return applicationContext.getResources().getString(R.string.unlicensed_pt_message);
        } else if (country.toLowerCase().equals("br")) {
            return applicationContext.getResources().getString(R.string.unlicensed_br_message);
        } else if (country.toLowerCase().equals("ao")) {
            return applicationContext.getResources().getString(R.string.unlicensed_ao_message);
        } else if (country.toLowerCase().equals("mz")) {
            return applicationContext.getResources().getString(R.string.unlicensed_mz_message);
        } else {
            return applicationContext.getResources().getString(R.string.unlicensed_message);
        }
    }

    @Override
    public String getUnlicensedNumberByCountry(String country) {
        // The number is chosen from the stored countryIso3166 compared case-insensitively, not
        // from the argument; an unlisted country gives an empty string.
        if (countryIso3166.toLowerCase().equals("pt")) {
            return "+351200000000";
        } else if (countryIso3166.toLowerCase().equals("br")) {
            return "+5500000000";
        } else if (countryIso3166.toLowerCase().equals("ao")) {
            return "+244900000000";
        } else if (countryIso3166.toLowerCase().equals("mz")) {
            return "+25820000000";
        }
        return "";
    }

    @Override
    public boolean isCountryManegedByPartner(String iso3) {
        // The result comes only from the stored countryIso3166: true for pt, br, ao or mz in any
        // letter case.
        return countryIso3166.toLowerCase().equals("pt") || countryIso3166.toLowerCase().equals("br")
                || countryIso3166.toLowerCase().equals("ao") || countryIso3166.toLowerCase().equals("mz");
    }

    @Override
    public void showQuatenusDevices(Activity activity, PickerDialog.PickerDialogListener<QuatenusDevice> listener) {}

    @Override
    public boolean isModuleInstalled(int i) {
        return false;
    }

    @Override
    public void onSecureKeyClick(Context context) {}

    @Override
    public Handler getApplicationBroadcastHandler() {
        return null;
    }

    @Override
    public boolean canPerformLongOperationWithoutWifi() {
        return true;
    }

    @Override
    public void changeCurrentDeviceSync(int i) {}

    @Override
    public int getApplicationTheme() {
        return R.style.QuatenusThemeLight;
    }

    @Override
    public int getApplicationThemeDialog() {
        return R.style.QuatenusThemeDialogLight;
    }

    @Override
    public String getApplicationName() {
        return "MyDocs";
    }

    @Override
    public String getSmallApplicationName() {
        return "MyDocs";
    }

    @Override
    public String getThemeSuffix() {
        return "";
    }

    @Override
    public int getMenuLayout() {
        return R.layout.myflatmenu;
    }
}
