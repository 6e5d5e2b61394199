/*
 * Keeps one shared fingerprint manager. Its threshold and Bluetooth id are read on demand from the
 * callback most recently passed to getInstance. The first getInstance call builds the manager with
 * double-checked locking and gives the superclass that callback's context. Each later call only
 * swaps the callback. get() returns the shared instance without creating it, so it yields null
 * until getInstance has run.
 */
package com.dornevan.webforms.fingerprint;

public class FingerPrintManager extends com.dornevan.fingerprint.FingerPrintManager {
    private FingerPrintManagerCallback mFingerPrintManagerCallback;
    private static FingerPrintManager instance;

    public static FingerPrintManager getInstance(FingerPrintManagerCallback mFingerPrintManagerCallback) {
        if (instance == null) {
            synchronized (FingerPrintManager.class) {
                if (instance == null) {
                    instance = new FingerPrintManager(mFingerPrintManagerCallback);
                }
            }
        }

        // Runs on every call, including the first, so the returned instance answers through the
        // callback just passed.
        instance.updateCallback(mFingerPrintManagerCallback);
        return instance;
    }

    public static FingerPrintManager get() {
        return instance;
    }

    private void updateCallback(FingerPrintManagerCallback mFingerPrintManagerCallback) {
        this.mFingerPrintManagerCallback = mFingerPrintManagerCallback;
    }

    private FingerPrintManager(FingerPrintManagerCallback mFingerPrintManagerCallback) {
        super(mFingerPrintManagerCallback.getContext());
        this.mFingerPrintManagerCallback = mFingerPrintManagerCallback;
    }

    @Override
    protected String getFingerprintThreshold() {
        return mFingerPrintManagerCallback.getFingerprintThreshold();
    }

    @Override
    protected String getFingerprintBluetoothId() {
        return mFingerPrintManagerCallback.getFingerprintBluetoothId();
    }
}
