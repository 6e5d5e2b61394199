/* Stand-in for the unserved Fentavel (HP605) SDK card readers. The readers are not rebuilt: a run
 * swipes a magnetic card with standInSwipe, and a running search reports it as the reader would. */
package com.fentavel.sdk.card;

import com.fentavel.sdk.listener.OnSearchCardListener;

import java.util.ArrayDeque;

/**
 * Searches the readers for a card, on its own thread, until one is found, the search times out
 * (error -1003) or it is cancelled.
 */
public class CardReaderManager {

    /**
     * Error: the search timed out.
     */
    private static final int ERROR_TIMEOUT = -1003;

    private static final ArrayDeque<String[]> CARDS = new ArrayDeque<>();
    private static final Object LOCK = new Object();

    private final MagCard mMagCard = new MagCard();
    private Thread mSearch;

    /**
     * Swipes a magnetic card with the tracks (1, 2, 3).
     */
    public static void standInSwipe(String track1, String track2, String track3) {
        synchronized (LOCK) {
            CARDS.add(new String[]{track1, track2, track3});
            LOCK.notifyAll();
        }
    }

    /**
     * The magnetic stripe reader.
     */
    public MagCard getMAGCard() {
        return mMagCard;
    }

    /**
     * Searches the readers of the type for up to timeout ms.
     */
    public void searchCard(CardReaderTypeEnum cardType, int timeout, OnSearchCardListener listener) {
        searchCard(cardType, timeout, cardType.getType(), listener);
    }

    /**
     * Searches the readers of the type for up to timeout ms; only the readers in the mask (bits
     * as {@link CardReaderTypeEnum#getType()}) report a card.
     */
    public synchronized void searchCard(CardReaderTypeEnum cardType, int timeout, int readerMask, OnSearchCardListener listener) {
        cancelSearchCard();
        final boolean magnetic = (cardType.getType() & readerMask & CardReaderTypeEnum.MAG_CARD.getType()) != 0;
        Thread search = new Thread(() -> {
            long deadline = System.currentTimeMillis() + timeout;
            String[] card = null;
            synchronized (LOCK) {
                while (card == null && !Thread.currentThread().isInterrupted()) {
                    if (magnetic) {
                        card = CARDS.poll();
                    }
                    long left = deadline - System.currentTimeMillis();
                    if (card != null || left <= 0) {
                        break;
                    }
                    try {
                        LOCK.wait(left);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (card == null) {
                listener.onError(ERROR_TIMEOUT);
            } else {
                mMagCard.setTracks(card);
                listener.onCardInfo(new CardInfoEntity(CardReaderTypeEnum.MAG_CARD, 0, null, null, null));
            }
        }, "CardReaderManager search");
        mSearch = search;
        search.start();
    }

    /**
     * Stops the running search without a result.
     */
    public synchronized void cancelSearchCard() {
        if (mSearch != null) {
            mSearch.interrupt();
            mSearch = null;
        }
    }
}
