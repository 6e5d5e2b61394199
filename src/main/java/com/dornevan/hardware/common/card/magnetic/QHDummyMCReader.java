/*
 * Imitates a magnetic card reader with no hardware: connect blocks two seconds and read(listener)
 * answers one second later, each failing at random.
 */
package com.dornevan.hardware.common.card.magnetic;

import android.os.Handler;

import java.util.Random;

public class QHDummyMCReader implements QHardwareMagneticCardReader {

    private OnReadListener listener;

    @Override
    public String connect() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // nextInt(100)+1 yields 1 to 100, so values 91 to 100 give the error code in 10 of 100
        // calls.
        return new Random().nextInt(100) + 1 > 90 ? "ERROR_MCR_CANT_CONNECT" : "";
    }

    @Override
    public String[] read(long timeout) {
        return new String[]{"", "", ""};
    }

    @Override
    public String read(OnReadListener listener) {
        this.listener = listener;
        // The Handler uses the calling thread's Looper, so read needs a thread with one; the
        // callback runs there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int random = new Random().nextInt(100) + 1;
                // The field is read when the runnable fires, so cancelRead within that second
                // stops delivery.
                if (QHDummyMCReader.this.listener != null) {
                    QHDummyMCReader.this.listener.onRead(random > 90 ? new String[]{"ERROR_MCR_CANT_CONNECT"} : new String[]{"", "", ""});
                }
            }
        }, 1000);
        return "";
    }

    @Override
    public String cancelRead() {
        listener = null;
        return "";
    }

    @Override
    public String disconnect() {
        return "";
    }

}
