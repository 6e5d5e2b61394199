package com.dornevan.mydocs.collector.ui.activity;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.HashSet;
import java.util.Set;

/**
 * LocationManager shadow that takes GpsStatus listeners as a device does for this app, which
 * targets API 30 (the platform refuses them only to apps targeting API 31 and later; Robolectric's
 * shadow refuses them on every API level above 30).
 */
@Implements(LocationManager.class)
public class TargetSdk30LocationManager extends ShadowLocationManager {

    private final Set<GpsStatus.Listener> mGpsStatusListeners = new HashSet<>();

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        synchronized (mGpsStatusListeners) {
            mGpsStatusListeners.add(listener);
        }
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        synchronized (mGpsStatusListeners) {
            mGpsStatusListeners.remove(listener);
        }
    }
}
