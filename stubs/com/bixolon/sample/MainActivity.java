/* Stand-in for the Bixolon sample app's MainActivity (not in the tree), which CashDrawerFragment asks
 * for the shared printer control. Only the cash drawer calls the fragment makes are here; the
 * drawer is not rebuilt: it is attached when a run says so (standInAttach) and keeps how often it
 * was opened. */
package com.bixolon.sample;

/**
 * Holds the one printer control of the sample.
 */
public class MainActivity {

    private static final CashDrawerControl PRINTER = new CashDrawerControl();

    /**
     * The shared printer control.
     */
    public static CashDrawerControl getPrinterInstance() {
        return PRINTER;
    }

    /**
     * The cash drawer part of the printer control.
     */
    public static class CashDrawerControl {

        private boolean mAttached;
        private boolean mOpened;
        private int mDrawerOpenCount;

        /**
         * Attaches (true) or detaches (false) the stand-in drawer.
         */
        public synchronized void standInAttach(boolean attached) {
            mAttached = attached;
            if (!attached) {
                mOpened = false;
            }
        }

        /**
         * Connects to the drawer; true when one is attached.
         */
        public synchronized boolean cashDrawerOpen() {
            mOpened = mAttached;
            return mOpened;
        }

        /**
         * Kicks the drawer open; false when not connected.
         */
        public synchronized boolean drawerOpen() {
            if (!mOpened) {
                return false;
            }
            mDrawerOpenCount++;
            return true;
        }

        /**
         * How often the drawer was kicked open.
         */
        public synchronized int getDrawerOpenCount() {
            return mDrawerOpenCount;
        }

        /**
         * The health check text, or null when not connected.
         */
        public synchronized String cashDrawerCheckHealth() {
            return mOpened ? "Internal HCheck: Successful" : null;
        }

        /**
         * A description of the drawer, or null when not connected.
         */
        public synchronized String getCashDrawerInfo() {
            return mOpened ? "deviceServiceDescription: Stand-in cash drawer\ndrawerOpened: " + mDrawerOpenCount : null;
        }

        /**
         * Disconnects from the drawer.
         */
        public synchronized void cashDrawerClose() {
            mOpened = false;
        }
    }
}
