package com.dornevan.eventsqueuer;

import android.net.Uri;

/**
 * Constants of the events queue.
 */
public final class EQConstants {

    private EQConstants() {
    }

    /**
     * The external tracker app. When it is installed, events are handed to it through its content
     * provider instead of being queued here.
     */
    public static final class Tracker {

        /** Content URI of the tracker app's provider. */
        public static final Uri QTRACKER_URI = Uri.parse("content://com.sinfic.quatenus.qmxat.tracker");

        private Tracker() {
        }
    }
}
