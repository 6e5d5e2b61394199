/* Stand-in for the unserved Bixolon JavaPOS magnetic stripe reader service. The reader is not
 * rebuilt: a run swipes a card with standInSwipe, and the service hands its tracks over as the
 * reader would (a data event, then the track properties). */
package com.bxl.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import jpos.config.JposEntry;
import jpos.events.DataEvent;

/**
 * A magnetic stripe reader. A swiped card waits until an enabled reader has data events enabled;
 * it is then delivered to that reader on an event thread, and data events turn off, as JavaPOS
 * has it.
 */
public class MsrService extends StandInService {

    private static final ArrayDeque<String[]> CARDS = new ArrayDeque<>();
    private static final List<MsrService> OPEN = new ArrayList<>();

    private boolean mDataEventEnabled;
    private int mTracksToRead = 7;
    private byte[][] mTracks = {new byte[0], new byte[0], new byte[0], new byte[0]};

    MsrService(JposEntry entry) {
        super(entry);
    }

    /**
     * Swipes a card with the given tracks (1, 2, 3; null for an empty track) through the reader.
     */
    public static void standInSwipe(String track1, String track2, String track3) {
        synchronized (CARDS) {
            CARDS.add(new String[]{track1, track2, track3});
        }
        List<MsrService> open;
        synchronized (OPEN) {
            open = new ArrayList<>(OPEN);
        }
        for (MsrService service : open) {
            service.deliver();
        }
    }

    @Override
    String kind() {
        return "MSR";
    }

    @Override
    public void setDeviceEnabled(boolean enabled) throws jpos.JposException {
        super.setDeviceEnabled(enabled);
        synchronized (OPEN) {
            if (enabled) {
                OPEN.add(this);
            } else {
                OPEN.remove(this);
            }
        }
        deliver();
    }

    @Override
    public void release() throws jpos.JposException {
        synchronized (OPEN) {
            OPEN.remove(this);
        }
        super.release();
    }

    public boolean getDataEventEnabled() {
        return mDataEventEnabled;
    }

    /**
     * Enabling hands over a card that is waiting.
     */
    public void setDataEventEnabled(boolean enabled) {
        mDataEventEnabled = enabled;
        deliver();
    }

    public int getTracksToRead() {
        return mTracksToRead;
    }

    public void setTracksToRead(int tracksToRead) {
        mTracksToRead = tracksToRead;
    }

    public byte[] getTrack1Data() {
        return mTracks[0];
    }

    public byte[] getTrack2Data() {
        return mTracks[1];
    }

    public byte[] getTrack3Data() {
        return mTracks[2];
    }

    public byte[] getTrack4Data() {
        return mTracks[3];
    }

    /**
     * Takes a waiting card if this reader can receive it and fires its data event; the status
     * holds the track lengths, track 1 in the lowest byte.
     */
    private void deliver() {
        String[] card;
        synchronized (this) {
            if (!getDeviceEnabled() || !mDataEventEnabled || mCallbacks == null) {
                return;
            }
            synchronized (CARDS) {
                card = CARDS.poll();
            }
            if (card == null) {
                return;
            }
            int status = 0;
            for (int i = 0; i < 3; i++) {
                boolean wanted = (mTracksToRead & (1 << i)) != 0;
                mTracks[i] = wanted && card[i] != null ? card[i].getBytes(StandardCharsets.US_ASCII) : new byte[0];
                status |= Math.min(255, mTracks[i].length) << (8 * i);
            }
            mTracks[3] = new byte[0];
            mDataEventEnabled = false;
            final int eventStatus = status;
            new Thread(() -> mCallbacks.fireDataEvent(new DataEvent(mCallbacks.getEventSource(), eventStatus)),
                    "MsrService event").start();
        }
    }
}
