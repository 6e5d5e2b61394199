package com.dornevan;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.dornevan.dal.LocationManagerConfigurations;
import com.dornevan.dal.QuatenusDevice;
import com.dornevan.dialogs.PickerDialog;

/**
 * What an application tells the base library about itself: its screens, names, themes, global
 * messages and country rules. Registered in the ServiceFactory by QuatenusBaseApplication.
 */
public interface IApplicationMetaProperties {
    /** Activity shown after a successful login. */
    Class<?> getHomeClass();

    /** Activity that asks for the user's credentials. */
    Class<?> getLoginClass();

    /** Minimum distance and time between location updates. */
    LocationManagerConfigurations getLocationManagerConfigurations();

    /** Shows a message to the user wherever the application is. */
    void showGlobalMessage(String message);

    /** Turns the global messages on or off. */
    void setGlobalMessage(Boolean active);

    String getCurrentCountryIso3166();

    void setCurrentCountryIso3166(String country);

    String getUnlicensedMessageByCountry(String country);

    String getUnlicensedNumberByCountry(String country);

    boolean isCountryManegedByPartner(String iso3);

    /** Lets the user pick one of the Quatenus devices. */
    void showQuatenusDevices(Activity activity, PickerDialog.PickerDialogListener<QuatenusDevice> listener);

    boolean isModuleInstalled(int module);

    void onSecureKeyClick(Context context);

    Handler getApplicationBroadcastHandler();

    boolean canPerformLongOperationWithoutWifi();

    void changeCurrentDeviceSync(int deviceId);

    int getApplicationTheme();

    int getApplicationThemeDialog();

    String getApplicationName();

    String getSmallApplicationName();

    String getThemeSuffix();

    /** Layout of the application's menu. */
    int getMenuLayout();
}
