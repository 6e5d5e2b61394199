package com.dornevan.sync;

import android.content.ContentProvider;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Content provider base that tells observers about changes, either at once or gathered: a delayed
 * notification is held until a timer of {@link #getContentProviderNotificationDelayMS()} fires,
 * and then every URI changed meanwhile is notified once.
 */
public abstract class BaseContentProvider extends ContentProvider {

    private final Set<Uri> mPendingUris = new LinkedHashSet<>();
    private Handler mHandler;
    private boolean mTimerRunning;

    private final Runnable mFlush = new Runnable() {
        @Override
        public void run() {
            Set<Uri> uris;
            synchronized (mPendingUris) {
                uris = new LinkedHashSet<>(mPendingUris);
                mPendingUris.clear();
                mTimerRunning = false;
            }
            for (Uri uri : uris) {
                notifyChange(uri);
            }
        }
    };

    /** Prepares the notification timer; subclasses open their database after calling this. */
    @Override
    public boolean onCreate() {
        mHandler = new Handler(Looper.getMainLooper());
        return true;
    }

    /** How long delayed notifications are gathered before they are sent. */
    protected abstract long getContentProviderNotificationDelayMS();

    /**
     * Notifies observers of {@code uri}: at once, or, when {@code delayed}, with the next timer
     * (which is started).
     */
    protected void sendNotification(Uri uri, boolean delayed) {
        if (!delayed) {
            notifyChange(uri);
            return;
        }
        synchronized (mPendingUris) {
            mPendingUris.add(uri);
        }
        startTimer();
    }

    /** Starts the timer that sends the gathered notifications (restarting it if it runs). */
    protected void startTimer() {
        synchronized (mPendingUris) {
            mHandler.removeCallbacks(mFlush);
            mTimerRunning = true;
            mHandler.postDelayed(mFlush, getContentProviderNotificationDelayMS());
        }
    }

    /** Whether gathered notifications are waiting for the timer. */
    protected boolean isTimerRunning() {
        synchronized (mPendingUris) {
            return mTimerRunning;
        }
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
