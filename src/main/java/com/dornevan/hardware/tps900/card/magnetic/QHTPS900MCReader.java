/*
 * Wraps the Zenridex magnetic card API as a QHardwareMagneticCardReader and builds a blocking,
 * timed read on top of a listener-based background read. get() opens the device through connect().
 * read(listener) starts a ReadThread that polls for cards until its listener is cleared, and
 * cancelRead() clears that listener so the loop ends. Each read first cancels the previous one, so
 * only one ReadThread is referenced at a time.
 */
package com.dornevan.hardware.tps900.card.magnetic;

import android.content.Context;
import android.util.Log;

import com.dornevan.hardware.common.card.magnetic.QHardwareMagneticCardReader;
import com.zenridex.tps550.api.ZenridexException;
import com.zenridex.tps550.api.magnetic.MagneticCard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class QHTPS900MCReader implements QHardwareMagneticCardReader {
    
    private static final String TAG = "QHTPS900MCReader";
    
    private final Context mContext;
    
    /**
     * The current polling thread, or null when no read is running. Each read replaces it, and
     * cancelRead() drops it.
     */
    private ReadThread mReadThread;
    
    /**
     * Returns null if the device cannot be opened or the Zenridex classes or native library are
     * missing. A non-null reader is already open.
     */
    public static QHTPS900MCReader get(Context context) {
        QHTPS900MCReader tpsMCReader = null;
        
        try {
            tpsMCReader = new QHTPS900MCReader(context);
            String statusCode = tpsMCReader.connect();
            if (statusCode == null || statusCode.length() != 0)
                tpsMCReader = null;
        } catch (UnsatisfiedLinkError | NullPointerException | NoClassDefFoundError e) {}
        
        return tpsMCReader;
    }
    
    @Override
    public String connect() {
        Log.d(TAG, String.format("connect: "));
        String statusCode;
        
        try {
            MagneticCard.open(mContext);
            statusCode = "";
        } catch (ZenridexException ex) {
            ex.printStackTrace();
            statusCode = "ERROR_MCR_CANT_CONNECT";
        }
        
        return statusCode;
    }
    
    @Override
    public String disconnect() {
        Log.d(TAG, String.format("disconnect: "));
        cancelRead();
        MagneticCard.close();
        return "";
    }
    
    @Override
    public String[] read(long timeout) {
        List<String> readStatus = new ArrayList<>();
        
        // The count is one, so the first result releases the wait. Any later callbacks before
        // cancellation only replace the stored result.
        CountDownLatch latch = new CountDownLatch(1);
        
        cancelRead();
        // Each callback replaces the whole list under its lock, so the caller gets one complete
        // result: the latest one delivered before cancelRead() below.
        read(status -> {
            synchronized (readStatus) {
                readStatus.clear();
                readStatus.addAll(Arrays.asList(status));
            }
            latch.countDown();
        });
        
        try {
            // With a timeout of 0 or less, the wait returns at once if nothing has arrived. An
            // interrupt restores the thread's interrupt flag and falls through to the same
            // cleanup.
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        // Clears the listener whether a result came or the wait timed out, so the polling thread
        // stops after its current pass.
        cancelRead();
        
        synchronized (readStatus) {
            // An empty list means no callback arrived within the timeout.
            if (readStatus.isEmpty()) readStatus.add("ERROR_MCR_READ_TIMEOUT");
            return readStatus.toArray(new String[0]);
        }
    }
    
    @Override
    public String read(OnReadListener onReadListener) {
        cancelRead();
        mReadThread = new ReadThread();
        mReadThread.setOnReadListener(onReadListener);
        mReadThread.start();
        return "";
    }
    
    @Override
    public String cancelRead() {
        // Only clears the listener and the reference, without waiting. The old thread ends once
        // its current check returns and its loop test sees the null listener.
        if (mReadThread != null) {
            mReadThread.setOnReadListener(null);
            mReadThread = null;
        }
        
        return "";
    }
    
    private QHTPS900MCReader(Context context) {
        this.mContext = context;
    }
    
    private class ReadThread extends Thread {
        
        /**
         * Declared volatile so the loop test sees a null written by cancelRead() on another
         * thread.
         */
        private volatile OnReadListener onReadListener;
        
        @Override
        public void run() {
            while (onReadListener != null) {
                try {
                    MagneticCard.startReading();
                    // Each pass restarts reading and hands whatever check() returns to the
                    // listener, then loops. Results therefore keep arriving until the read is
                    // cancelled.
                    String[] status = MagneticCard.check(500);
                    // local copy: the listener may be cleared from another thread
                    OnReadListener listener = onReadListener;
                    if (listener != null) listener.onRead(status);
                } catch (ZenridexException ex) {
                    OnReadListener listener = onReadListener;
                    if (listener != null)
                        listener.onRead(new String[]{"ERROR_MCR_READ_CARD_ERROR"});
                }
            }
        }
        
        public void setOnReadListener(OnReadListener onReadListener) {
            this.onReadListener = onReadListener;
        }
    }
}
