/*
 * Base class for fingerprint readers. It wraps a SecuGen JSGFPLib instance for image quality,
 * template creation and template matching, and it holds a Bluetooth socket and a volatile
 * keepScanning flag. Subclasses supply openSocket and getFingerPrintTemplate. connectToBT calls
 * openSocket and then connectBT again and again until a connect succeeds or stopScanning clears
 * the flag. Scanning is enabled as soon as an instance is built. The socket methods reach the
 * socket only through getBluetoothSocket, so a subclass that overrides it changes what they act
 * on.
 */
package com.dornevan.fingerprint;

import SecuGen.FDxSDKPro.JSGFPLib;
import SecuGen.FDxSDKPro.SGFingerInfo;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.dornevan.callback.OnItemListener;
import com.dornevan.callback.OnResultListener;
import com.dornevan.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

@SuppressWarnings("PMD.CyclomaticComplexity")
public abstract class FingerprintRecognizer {

    /**
     * Default image width, height and resolution passed to InitEx by the no-argument
     * initExJSGFPLib.
     */
    private static final int BF_FP_IMG_WIDTH = 256;
    private static final int BF_FP_IMG_HEIGHT = 360;
    private static final int BF_FP_IMG_PPI = 508;

    /**
     * Format code that setJSGFPLibDefaultTemplateFormat passes to SetTemplateFormat.
     */
    private static final short TEMPLATE_FORMAT = (short) 768;

    protected final boolean LOG = true;

    private JSGFPLib sgfplib;
    /**
     * Volatile so that a stopScanning call from another thread is seen by retry loops that poll
     * isKeepScanning.
     */
    private volatile boolean keepScanning;
    private BluetoothSocket tempSocket = null;

    /**
     * Immutable pair of the match decision and the score that templatesMatch has already halved.
     */
    public static class MatchScore {

        private final boolean mMatch;
        private final int mScore;
        public MatchScore(boolean match, int score) {
            mMatch = match;
            mScore = score;
        }

        public int getScore() {
            return mScore;
        }

        public boolean isMatch() {
            return mMatch;
        }
    }


    /**
     * Sets keepScanning to true before the library exists, so a new recognizer is ready to run its
     * retry loops.
     */
    public FingerprintRecognizer(UsbManager usbManager) {

        this.startScanning();

        sgfplib = new JSGFPLib(usbManager);

    }

    protected void log(int logLevel, String tag, String text) {
        LogUtils.log(logLevel, tag, text);
    }

    protected void printException(Exception ex) {
        LogUtils.printException(ex);
    }

    public long initExJSGFPLib() {
        return initExJSGFPLib(BF_FP_IMG_WIDTH, BF_FP_IMG_HEIGHT, BF_FP_IMG_PPI);
    }

    public final long initExJSGFPLib(int width, int height, int ppi) {
        return sgfplib.InitEx(width, height, ppi);
    }

    public long setJSGFPLibDefaultTemplateFormat() {
        return sgfplib.SetTemplateFormat(TEMPLATE_FORMAT);
    }

    public long closeJSGFPLib() {
        return sgfplib.Close();
    }

    public long closeJSGFPLibDevice() {
        return sgfplib.CloseDevice();
    }

    /**
     * Returns 0 for null input. Otherwise the bytes must be an image that BitmapFactory can
     * decode, since its width and height are read before the same bytes go to the library. The
     * quality comes back through a one-element array.
     */
    public int GetImageQuality(byte[] data) {
        if(data == null)
            return 0;

        Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
        int quality[] = new int[1];
        sgfplib.GetImageQuality(bmp.getWidth(), bmp.getHeight(), data, quality);

        return quality[0];
    }

    /**
     * Both templates must be non-null because they are cloned first. If either is empty, the
     * library is not called: the result is no match with score -1/2, which Java integer division
     * makes 0. A library error is only logged, and whatever the out-arrays hold is still returned.
     */
    public MatchScore templatesMatch(byte[] refTemplate, byte[] curTemplate, long securityLevel) {
        long error = 0;
        boolean[] matched = new boolean[1];
        matched[0] = false;
        int[] matchscore = new int[1];
        matchscore[0] = -1;

        // The library is handed copies, not the caller's arrays.
        byte[] refTemplateCpy = refTemplate.clone();
        byte[] curTemplateCpy = curTemplate.clone();

        if (refTemplate.length > 0 && curTemplate.length > 0) {
            log(Log.ERROR, "FingerPrintManager", "templatesMatch() before");
            error = sgfplib.MatchTemplate(refTemplateCpy, curTemplateCpy, securityLevel, matched);
            sgfplib.GetMatchingScore(refTemplateCpy, curTemplateCpy, matchscore);
            log(Log.ERROR, "FingerPrintManager", "templatesMatch() after");
        }

        if (error != 0) {
            log(Log.WARN, "FingerprintRecognizer", "Matching error");
        }

        // The raw library score is halved, so a raw 160 is reported as 80.
        return new MatchScore(matched[0], matchscore[0]/2);
    }

    public abstract BluetoothSocket openSocket(BluetoothDevice device);

    public abstract byte[] getFingerPrintTemplate(FingerPrintManagerObserver observer, String getFingerMsg, String takeFingerMsg, int nTries) ;

    /**
     * Always returns 0. Failure reaches the caller only as an IOException from connect, which
     * connectToBT treats as "retry".
     */
    public int connectBT(BluetoothDevice device) throws IOException {
        if (!this.getBluetoothSocket().isConnected()) {
            this.getBluetoothSocket().connect();
        }

        return 0;
    }

    public void disconnectBT() {
        log(Log.DEBUG, "BT", "Disconnecting");

        disconnectSocket();

        log(Log.DEBUG, "BT", "Disconnected");
    }

    public void stopScanning() {
        this.keepScanning = false;
    }

    /**
     * Close errors are logged, not rethrown. The socket reference itself is kept.
     */
    public void disconnectSocket() {
        if (this.getBluetoothSocket()!=null) {
            try {
                this.getBluetoothSocket().close();
            } catch (IOException e) {
                this.printException(e);
            }
        }
    }

    public void startScanning() {
        this.keepScanning = true;
    }

    public boolean isConnected() {
        return this.getBluetoothSocket()!=null && this.getBluetoothSocket().isConnected();
    }

//-------------------------------------
//SG Fingerprint reader functions
//-------------------------------------
    public long createTemplate(byte[] data, byte[] template)
    {
        // Uses a fresh default SGFingerInfo on each call and returns the library's error code. The
        // subclass treats 0 as success.
        SGFingerInfo fpInfo = new SGFingerInfo();
        return sgfplib.CreateTemplate(fpInfo, data, template);
    }

    /**
     * The size is written into maxSize[0]. Callers use it to size the template buffer.
     */
    public long getMaxTemplateSize(int[] maxSize) {
        return sgfplib.GetMaxTemplateSize(maxSize);
    }


    public boolean isKeepScanning() {
        return keepScanning;
    }

    public BluetoothSocket getBluetoothSocket() {
        return tempSocket;
    }

    public void setBluetoothSocket(BluetoothSocket socket) {
        tempSocket = socket;
    }

    /**
     * Returns false without trying if the listener gives no device. Otherwise it first
     * disconnects, then loops. An openSocket failure is only printed, so connectBT is still
     * attempted. Each failed connect posts a waiting message (only while scanning) and pauses 500
     * ms. The loop ends only on success or after stopScanning.
     */
    public boolean connectToBT(Context context, OnResultListener<BluetoothDevice> deviceListener, OnItemListener<String> progressListener) {
        boolean connected = false;
        progressListener.onItem(context.getString(R.string.fingerprint_progress_connecting));

        BluetoothDevice device = deviceListener.onResult();
        if (device != null) {

            disconnectBT();
            while (this.isKeepScanning() && !connected) {
                try {
                    this.openSocket(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.connectBT(device);
                    connected = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (this.isKeepScanning()) {
                        progressListener.onItem(context.getString(R.string.fingerprint_progress_bluetooth_waiting));
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return connected;
    }
}
