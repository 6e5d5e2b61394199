package com.dornevan.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores repeated clicks: a click within {@link #MIN_CLICK_INTERVAL_MS}
 * of the last accepted one is dropped, so double taps do not run an action twice.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    /** Shortest time between two accepted clicks. */
    private static final long MIN_CLICK_INTERVAL_MS = 1000;

    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(v);
    }

    /**
     * Called for each accepted click.
     */
    public abstract void onSingleClick(View v);
}
