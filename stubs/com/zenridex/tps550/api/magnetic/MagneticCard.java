/* Stand-in for the unserved Zenridex TPS550/TPS900 magnetic card API. The reader is not rebuilt: a
 * run attaches it with standInAttach and swipes cards with standInSwipe; check hands their tracks
 * over as the reader would. */
package com.zenridex.tps550.api.magnetic;

import android.content.Context;

import com.zenridex.tps550.api.DeviceNotFoundException;
import com.zenridex.tps550.api.ZenridexException;

import java.util.ArrayDeque;

/**
 * The built-in magnetic stripe reader, used through static calls: open, startReading, then check
 * for a swiped card.
 */
public final class MagneticCard {

    private static final ArrayDeque<String[]> CARDS = new ArrayDeque<>();
    private static boolean sAttached;
    private static boolean sOpen;
    private static boolean sReading;

    private MagneticCard() {
    }

    /**
     * Attaches (true) or detaches (false) the stand-in reader.
     */
    public static synchronized void standInAttach(boolean attached) {
        sAttached = attached;
        if (!attached) {
            sOpen = false;
            CARDS.clear();
        }
        MagneticCard.class.notifyAll();
    }

    /**
     * Swipes a card with the tracks (1, 2, 3; null for an empty track).
     */
    public static synchronized void standInSwipe(String track1, String track2, String track3) {
        CARDS.add(new String[]{track1 == null ? "" : track1, track2 == null ? "" : track2, track3 == null ? "" : track3});
        MagneticCard.class.notifyAll();
    }

    /**
     * Powers the reader up; throws when it is not attached.
     */
    public static synchronized void open(Context context) throws ZenridexException {
        if (!sAttached) {
            throw new DeviceNotFoundException("magnetic card reader");
        }
        sOpen = true;
    }

    /**
     * Powers the reader down.
     */
    public static synchronized void close() {
        sOpen = false;
        sReading = false;
        MagneticCard.class.notifyAll();
    }

    /**
     * Arms the reader for a swipe.
     */
    public static synchronized void startReading() throws ZenridexException {
        if (!sOpen) {
            throw new ZenridexException("reader not open");
        }
        sReading = true;
    }

    /**
     * Waits up to timeout ms for a swiped card and returns its three tracks; throws when none came
     * or the reader is not armed.
     */
    public static synchronized String[] check(int timeout) throws ZenridexException {
        long deadline = System.currentTimeMillis() + timeout;
        while (sOpen && sReading && CARDS.isEmpty()) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            try {
                MagneticCard.class.wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (!sOpen || !sReading) {
            throw new ZenridexException("reader not armed");
        }
        String[] card = CARDS.poll();
        if (card == null) {
            throw new ZenridexException("no card");
        }
        sReading = false;
        return card;
    }
}
