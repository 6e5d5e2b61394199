package com.dornevan.utils;

import android.content.Context;

/**
 * Corrections applied to values before they are handed to the tracker (events queue).
 */
public final class FixUtils {

    /** Epoch values below this are taken as seconds (this is 1973 in millis, 5138 in seconds). */
    private static final long SECONDS_THRESHOLD = 100_000_000_000L;

    private FixUtils() {
    }

    /**
     * Returns the event time in UTC epoch millis as the tracker expects it: a value given in
     * seconds is turned into millis, and a time in the future (device clock ahead) is clamped to
     * now so the event is not dated after it was queued.
     */
    public static long fixUtcEpochForTracker(Context context, long utcEpoch) {
        long millis = utcEpoch > 0 && utcEpoch < SECONDS_THRESHOLD ? utcEpoch * 1000L : utcEpoch;
        long now = System.currentTimeMillis();
        return Math.min(millis, now);
    }
}
