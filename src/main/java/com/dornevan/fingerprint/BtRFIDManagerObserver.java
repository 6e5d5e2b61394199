/*
 * Callbacks a listener receives for RFID reads, messages, connection results, losses and errors.
 */
package com.dornevan.fingerprint;

public interface BtRFIDManagerObserver {
    void onRFIDReceived(String msg);

    void onRFIDMessageReceived(String msg);

    void onRFIDConnectionLost();

    void onRFIDConnect(boolean isConnect);

    void onRFIDError();
}
