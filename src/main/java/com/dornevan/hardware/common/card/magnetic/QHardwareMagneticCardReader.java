/*
 * Magnetic card reader contract: String status results, with track data returned by a blocking
 * read or delivered to OnReadListener.
 */
package com.dornevan.hardware.common.card.magnetic;

public interface QHardwareMagneticCardReader {

    String connect();

    String disconnect();

    String[] read(long timeoutMilliseconds);

    interface OnReadListener {
        void onRead(String[] trackData);
    }

    String read(OnReadListener lister);

    String cancelRead();

}
