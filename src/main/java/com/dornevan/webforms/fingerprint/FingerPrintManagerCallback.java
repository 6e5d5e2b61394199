/*
 * Supplies the context, Bluetooth id and threshold string that the fingerprint manager reads
 * through its callback.
 */
package com.dornevan.webforms.fingerprint;

import android.content.Context;

public interface FingerPrintManagerCallback {
    Context getContext();

    String getFingerprintBluetoothId();

    String getFingerprintThreshold();

}
