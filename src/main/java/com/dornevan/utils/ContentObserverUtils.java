package com.dornevan.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import androidx.core.util.Pair;

/**
 * Registers and unregisters several content observers at once.
 */
public final class ContentObserverUtils {

    private ContentObserverUtils() {
    }

    /**
     * Registers each observer for its URI (each pair is uri, observer; null parts are skipped).
     */
    @SafeVarargs
    public static void register(Context context, boolean notifyForDescendants, Pair<Uri, ContentObserver>... observers) {
        if (context == null || observers == null) {
            return;
        }
        for (Pair<Uri, ContentObserver> pair : observers) {
            if (pair != null && pair.first != null && pair.second != null) {
                context.getContentResolver().registerContentObserver(pair.first, notifyForDescendants, pair.second);
            }
        }
    }

    /**
     * Unregisters each given observer (null entries are skipped).
     */
    public static void unregister(Context context, ContentObserver... observers) {
        if (context == null || observers == null) {
            return;
        }
        for (ContentObserver observer : observers) {
            if (observer != null) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        }
    }
}
