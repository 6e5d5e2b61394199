/* Stand-in for the unserved Fentavel (HP605) SDK entry point. The terminal is not rebuilt: it is
 * there when a run says so (standInAttach); otherwise sdkInit fails as on any other device. */
package com.fentavel.sdk;

import com.fentavel.sdk.card.CardReaderManager;

/**
 * Hands out the terminal's devices.
 */
public final class DriverManager {

    private static final DriverManager INSTANCE = new DriverManager();
    private static volatile boolean sAttached;

    private final SysDevice mSysDevice = new SysDevice();
    private final Printer mPrinter = new Printer();
    private final CardReaderManager mCardReaderManager = new CardReaderManager();

    private DriverManager() {
    }

    /**
     * Makes this device an HP605 terminal (true) or not (false).
     */
    public static void standInAttach(boolean attached) {
        sAttached = attached;
    }

    static boolean isAttached() {
        return sAttached;
    }

    /**
     * The one instance.
     */
    public static DriverManager getInstance() {
        return INSTANCE;
    }

    public SysDevice getBaseSysDevice() {
        return mSysDevice;
    }

    /**
     * The printer, or null when this is no HP605 terminal.
     */
    public Printer getPrinter() {
        return sAttached ? mPrinter : null;
    }

    /**
     * The card readers, or null when this is no HP605 terminal.
     */
    public CardReaderManager getCardReadManager() {
        return sAttached ? mCardReaderManager : null;
    }
}
