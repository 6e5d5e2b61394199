/* Stand-in for the unserved Fentavel (HP605) SDK: the magnetic stripe reader's data. */
package com.fentavel.sdk.card;

/**
 * The tracks of the last card swiped.
 */
public class MagCard {

    /**
     * Result code when no card was read.
     */
    private static final int NO_DATA = -1;

    private String[] mTracks;

    MagCard() {
    }

    /**
     * Forgets the last card.
     */
    public synchronized void magClearData() {
        mTracks = null;
    }

    synchronized void setTracks(String[] tracks) {
        mTracks = tracks;
    }

    /**
     * The last card's tracks (result code 0), or result code -1 when there is none.
     */
    public synchronized CardInfoEntity getMagTrackData() {
        if (mTracks == null) {
            return new CardInfoEntity(CardReaderTypeEnum.MAG_CARD, NO_DATA, null, null, null);
        }
        return new CardInfoEntity(CardReaderTypeEnum.MAG_CARD, 0, mTracks[0], mTracks[1], mTracks[2]);
    }
}
