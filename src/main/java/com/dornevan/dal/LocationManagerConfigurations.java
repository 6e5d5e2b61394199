/*
 * Holds four thresholds for spacing out location updates: a minimum distance and a minimum time
 * for GPS, and the same pair for the Wi-Fi/network provider. Each value has its own getter and
 * setter, and no value depends on another.
 */
package com.dornevan.dal;

/**
 * Minimum distance (metres) and time (milliseconds) between two location updates, for the GPS
 * and for the Wi-Fi/network provider.
 */
public class LocationManagerConfigurations {
    /**
     * Every field starts at zero and keeps whatever its setter last stored. No setter checks for
     * negative values.
     */
    private float mMinimumDistanceGPS = 0f;
    private long mMinimumUpdateTimeGPS = 0L;
    private float mMinimumDistanceWiFi = 0f;
    private long mMinimumUpdateTimeWiFi = 0L;

    public float getMinimumDistanceGPS() {
        return mMinimumDistanceGPS;
    }

    public void setMinimumDistanceGPS(float minimumDistanceGPS) {
        mMinimumDistanceGPS = minimumDistanceGPS;
    }

    public long getMinimumUpdateTimeGPS() {
        return mMinimumUpdateTimeGPS;
    }

    public void setMinimumUpdateTimeGPS(long minimumUpdateTimeGPS) {
        mMinimumUpdateTimeGPS = minimumUpdateTimeGPS;
    }

    public float getMinimumDistanceWiFi() {
        return mMinimumDistanceWiFi;
    }

    public void setMinimumDistanceWiFi(float minimumDistanceWiFi) {
        mMinimumDistanceWiFi = minimumDistanceWiFi;
    }

    public long getMinimumUpdateTimeWiFi() {
        return mMinimumUpdateTimeWiFi;
    }

    /**
     * Stores the Wi-Fi time in milliseconds as given, the same way the other three setters work.
     */
    public void setMinimumUpdateTimeWiFi(long minimumUpdateTimeWiFi) {
        mMinimumUpdateTimeWiFi = minimumUpdateTimeWiFi;
    }
}
