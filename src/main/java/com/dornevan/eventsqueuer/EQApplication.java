package com.dornevan.eventsqueuer;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornevan.IApplicationMetaProperties;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.LocationManagerConfigurations;
import com.dornevan.eventsqueuer.database.helper.EQEventHelper;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.servicefactory.ServiceFactory;

/**
 * Application base of the apps that queue tracker events: keeps the device's location providers
 * listening (so events carry a fresh position and the number of satellites in the fix) and runs
 * the application's upgrade steps when its version code grows; at start it sends the events still
 * queued ({@link EQEventsSenderWorker}).
 */
public abstract class EQApplication extends QuatenusBaseApplication {
    private static final String VERSION_PREFERENCES = "eq_application";
    private static final String KEY_VERSION_CODE = "versionCode";

    private final Object mLocationLock = new Object();
    private boolean mLocationObserverStarted = false;
    private volatile int mFixedSatellitesCount = 0;
    private LocationListener mLocationListener;
    private Object mSatellitesCallback;

    public static EQApplication get() {
        return (EQApplication) QuatenusBaseApplication.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        checkVersionUpdate();
        if (EQEventHelper.getNotSentCount() > 0) {
            EQEventsSenderWorker.start(this);
        }
    }

    /**
     * Upgrade step, run once after the application was updated from an older version code.
     */
    protected void onUpdate(long oldVersionCode, long newVersionCode) {
    }

    /**
     * Compares the version code stored at the last start with the current one; when it grew,
     * runs {@link #onUpdate(long, long)}. A first start only stores the current version code.
     */
    private void checkVersionUpdate() {
        long current = getVersionCode();
        SharedPreferences prefs = getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        long stored = prefs.getLong(KEY_VERSION_CODE, -1L);
        if (stored >= 0 && stored < current) {
            onUpdate(stored, current);
        }
        if (stored != current) {
            prefs.edit().putLong(KEY_VERSION_CODE, current).apply();
        }
    }

    @SuppressWarnings("deprecation")
    private long getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /**
     * Starts listening to the GPS and network location providers, with the distances and times of
     * the application's {@link LocationManagerConfigurations}, once the location permission is
     * granted. Later calls do nothing while the listener runs.
     */
    @SuppressWarnings({"MissingPermission", "deprecation"})
    public void checkLocationObserver() {
        synchronized (mLocationLock) {
            if (mLocationObserverStarted) {
                return;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return;
            }

            LocationManagerConfigurations config = null;
            IApplicationMetaProperties metaProperties = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);
            if (metaProperties != null) {
                config = metaProperties.getLocationManagerConfigurations();
            }
            if (config == null) {
                config = new LocationManagerConfigurations();
            }

            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };

            Looper looper = Looper.getMainLooper();
            if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        config.getMinimumUpdateTimeGPS(), config.getMinimumDistanceGPS(), mLocationListener, looper);
            }
            if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        config.getMinimumUpdateTimeWiFi(), config.getMinimumDistanceWiFi(), mLocationListener, looper);
            }

            if (Build.VERSION.SDK_INT >= 24) {
                GnssStatus.Callback callback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        int used = 0;
                        for (int i = 0; i < status.getSatelliteCount(); i++) {
                            if (status.usedInFix(i)) {
                                used++;
                            }
                        }
                        mFixedSatellitesCount = used;
                    }

                    @Override
                    public void onStopped() {
                        mFixedSatellitesCount = 0;
                    }
                };
                locationManager.registerGnssStatusCallback(callback, new android.os.Handler(looper));
                mSatellitesCallback = callback;
            } else {
                final LocationManager lm = locationManager;
                GpsStatus.Listener listener = event -> {
                    if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                        GpsStatus gpsStatus = lm.getGpsStatus(null);
                        int used = 0;
                        if (gpsStatus != null) {
                            for (GpsSatellite satellite : gpsStatus.getSatellites()) {
                                if (satellite.usedInFix()) {
                                    used++;
                                }
                            }
                        }
                        mFixedSatellitesCount = used;
                    } else if (event == GpsStatus.GPS_EVENT_STOPPED) {
                        mFixedSatellitesCount = 0;
                    }
                };
                locationManager.addGpsStatusListener(listener);
                mSatellitesCallback = listener;
            }
            mLocationObserverStarted = true;
        }
    }

    /**
     * Number of satellites used in the last GPS fix (0 before any fix).
     */
    public int getFixedSatellitesCount() {
        return mFixedSatellitesCount;
    }

    /**
     * Hands the logged-in user, company and application version to the crash reporter, so crash
     * reports say who and what was running.
     */
    public static void crashlyticsApplicationInfo() {
        EQApplication app = get();
        if (app == null) {
            return;
        }
        ApplicationPreferences prefs = ApplicationPreferences.getInstance(app);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setUserId(String.valueOf(prefs.getUserId()));
        crashlytics.setCustomKey("UserName", prefs.getUserName() == null ? "" : prefs.getUserName());
        crashlytics.setCustomKey("CompanyId", prefs.getCompanyId());
        crashlytics.setCustomKey("Url", prefs.getUrl() == null ? "" : prefs.getUrl());
        crashlytics.setCustomKey("VersionCode", app.getVersionCode());
    }
}
