/*
 * Drives a Bluetooth fingerprint and card reader through a BluetoothReaderService. Commands go out
 * with sendCommand, and replies arrive asynchronously in onReceiveCommand. Image replies build up
 * in a shared buffer until complete, then go into a synchronized hand-off slot.
 * getFingerPrintTemplate polls that slot every 400 ms, builds a template and checks the image
 * quality. Card serial replies become an uppercase hex string for the RFID observer set in
 * startRFIDReadMode, and openSocket stores the socket that connectBT later hands to the service.
 */
package com.dornevan.fingerprint;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Color;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.fingerprint.fgtit.reader.BluetoothReaderService;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class FgtitFingerprintRecognizer extends FingerprintRecognizer implements BluetoothReaderService.OnCommandListener {

    /**
     * Image geometry and resolution of this reader, passed to the library in initExJSGFPLib and to
     * getFingerprintImage when an image reply completes.
     */
    private static final int BF_FP_IMG_WIDTH = 256;
    private static final int BF_FP_IMG_HEIGHT = 288;
    private static final int BF_FP_IMG_PPI = 508;
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothReaderService mBluetoothReaderService;
    private BtRFIDManagerObserver mBTRFIDManagerObserver;
    /**
     * Collects image reply chunks across successive onReceiveCommand calls; 73728 equals 256 ×
     * 288, and mImageBufferSize counts the bytes filled so far.
     */
    private byte []mImageBuffer = new byte[73728];
    private int mImageBufferSize = 0;
    /**
     * Hand-off between the thread delivering replies and the thread polling in
     * getFingerPrintTemplate; null means no unconsumed image, and access goes only through the
     * synchronized accessors.
     */
    private byte []mLastFingerPrintBmpData;

    public FgtitFingerprintRecognizer(Context context, UsbManager usbManager){
        super(usbManager);
        mBluetoothReaderService = new BluetoothReaderService(context, this);
    }

    @Override
    public long initExJSGFPLib(){
        return initExJSGFPLib(BF_FP_IMG_WIDTH, BF_FP_IMG_HEIGHT, BF_FP_IMG_PPI);
    }

    public void startRFIDReadMode(BtRFIDManagerObserver observer)
    {
        // The observer is stored before command 0x0E goes out, so the card serial reply handled in
        // onReceiveCommand has a receiver.
        mBTRFIDManagerObserver = observer;
        mBluetoothReaderService.sendCommand((byte)0xE, null, 0 );
    }

    @Override
    public byte[] getFingerPrintTemplate(
            FingerPrintManagerObserver fpManagerObserver,
            String scanMessage,
            String downloadMessage,
            int minimalQuality
    ){
        // Progress messages need the observer and both strings; onFingerPrintReceived below needs
        // only the observer.
        boolean sendMessage = fpManagerObserver != null && scanMessage != null && downloadMessage != null;
        byte[] bmpData = null;

        int[] size = new int[1];
        getMaxTemplateSize(size);
        byte[] template = new byte[size[0]];

        // Each pass requests an image (0x30), gives onReceiveCommand 400 ms to publish it, then
        // checks the slot; taking an image ends the loop even if template creation fails.
        while (bmpData == null && isKeepScanning()) {
            mBluetoothReaderService.sendCommand((byte) 0x30, null, 0);
            if (sendMessage && isKeepScanning()) {
                fpManagerObserver.onMessageReceived(scanMessage);
            }
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                printException(e);
            }

            if (isKeepScanning() && hasNewFingerprint()) {
                if (sendMessage && isKeepScanning()) {
                    fpManagerObserver.onMessageReceived(downloadMessage);
                    fpManagerObserver.onDownloadBegin();
                }
                // The image is copied because the 0x08 path publishes mImageBuffer itself, which
                // later replies overwrite; clearing the slot makes any later pass wait for a fresh
                // image.
                bmpData = Arrays.copyOf(getLastFingerPrintBmpData(), getLastFingerPrintBmpData().length);
                setLastFingerPrintBmpData(null);
                // A non-zero createTemplate result, or a stop during creation, discards the
                // template but keeps bmpData, so the loop still exits.
                if(createTemplate(bmpData, template) != 0 || !isKeepScanning()){
                    template = null;
                }
            }
        }
        if (bmpData == null) {
            return null;
        }
        int quality = this.GetImageQuality(bmpData);
        // Strict test: quality 62 passes with minimalQuality 50, but exactly 50 is rejected.
        if (quality > minimalQuality) {
            if(fpManagerObserver != null) {
                fpManagerObserver.onFingerPrintReceived(bmpData);
            }
            ImageUtils.showToastWithMessage(QuatenusBaseApplication.get().getApplicationContext(), String.format(QuatenusBaseApplication.get().getApplicationContext().getString(R.string.finger_good), quality), bmpData, Color.parseColor("#007F0E"));

            return template;
        } else {
            if(isKeepScanning()) {
                ImageUtils.showToastWithMessage(QuatenusBaseApplication.get().getApplicationContext(), String.format(QuatenusBaseApplication.get().getApplicationContext().getString(R.string.finger_bad), quality), bmpData, Color.RED);
                // Restarts with the same arguments, adding one stack frame per rejected image
                // until a good one arrives or scanning stops.
                return getFingerPrintTemplate(fpManagerObserver, scanMessage, downloadMessage, minimalQuality);
            }
        }
        // Reached only after a low-quality image once scanning has stopped; the template built
        // from it, or null, is returned.
        return template;

    }

    private boolean hasNewFingerprint() {
        return getLastFingerPrintBmpData() != null;
    }


    @Override
    public void stopScanning() {
        super.stopScanning();
        if (mBluetoothReaderService != null) {
            mBluetoothReaderService.stop();
        }
    }

    @Override
    public BluetoothSocket openSocket(BluetoothDevice device) {
        BluetoothSocket socket = null;
        try {
            // Get a BluetoothSocket to connect with the given BluetoothDevice
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                socket = device.createInsecureRfcommSocketToServiceRecord(
                        MY_UUID);
            } else {
                socket = device.createRfcommSocketToServiceRecord(
                        MY_UUID);
            }

        } catch (IOException e) {
            LogUtils.printException(e);
        }
        // Stored even when an exception left it null; connectBT then hands this stored socket to
        // the service.
        setBluetoothSocket(socket);

        return socket;
    }

    @Override
    public int connectBT(BluetoothDevice device) throws IOException {

        // If the base connect throws, the socket is never handed to the reader service whose
        // replies reach onReceiveCommand.
        int status = super.connectBT(device);

        mBluetoothReaderService.connected(getBluetoothSocket(), device);

        return status;
    }

    @Override
    public void disconnectBT() {

        log(Log.DEBUG,"BT", "Disconnecting");

        if (mBluetoothReaderService != null) {
            mBluetoothReaderService.stop();
        }

        super.disconnectBT();
    }

    @Override
    public synchronized void onReceiveCommand(byte cmdMatch, byte[] buffer, int length) {
        log(Log.DEBUG, "FgtitFingerprintRecognizer","onReceiveCommand: ");

        if (cmdMatch == (byte) 0x30) {
            log(Log.DEBUG, "FgtitFingerprintRecognizer","onReceiveCommand: CMD_GETIMAGE [" + this.mImageBufferSize + "]");
            // Clamped to the remaining buffer space, so bytes beyond 73728 are dropped.
            int count = copyLength(length, this.mImageBuffer, this.mImageBufferSize, buffer, 0);
            this.mBluetoothReaderService.memcpy(this.mImageBuffer, this.mImageBufferSize, buffer, 0, count);
            this.mImageBufferSize += count;
            // An image is complete at 36864 bytes, half the buffer; zeroing the buffer and the
            // count prepares for the next image.
            if (this.mImageBufferSize >= 36864) {
                setLastFingerPrintBmpData(this.mBluetoothReaderService.getFingerprintImage(this.mImageBuffer, BF_FP_IMG_WIDTH, BF_FP_IMG_HEIGHT, 0));
                mImageBufferSize = 0;
                Arrays.fill(mImageBuffer, (byte) 0);
            }
            return;
        } else {
            // Other replies go into a 10240-byte scratch array so header bytes can be read at
            // fixed offsets.
            byte[] data = new byte[10240];
            this.mBluetoothReaderService.memcpy(data, 0, buffer, 0, copyLength(length, data, 0, buffer, 0));
            int totalsize = data[5] + ((data[6] << 8) & 0x00F0);

            switch (cmdMatch) {
                case (byte) 0x08: {
                    log(Log.DEBUG, "FgtitFingerprintRecognizer","onReceiveCommand: CMD_CAPTUREHOST");
                    int count = copyLength(length, mImageBuffer, mImageBufferSize, buffer, 0);
                    this.mBluetoothReaderService.memcpy(mImageBuffer, mImageBufferSize, buffer, 0, count);
                    mImageBufferSize += count;
                    // The reply is complete once the count reaches the length in bytes 5 and 6
                    // plus 9; e.g. 0x10 and 0x01 need 16 + 256 + 9 = 281 bytes.
                    if (mImageBufferSize >= (this.mImageBuffer[5] + ((this.mImageBuffer[6] << 8) & 0x00FF00) + 9)) {
                        log(Log.DEBUG, "FgtitFingerprintRecognizer","onReceiveCommand: CMD_CAPTUREHOST: this.mImageBufferSize >= totalsize");
                        mImageBufferSize = 0;
                        totalsize = this.mImageBuffer[5] + ((this.mImageBuffer[6] << 8) & 0x00FF00) - 1;
                        // Status 1 at offset 7 publishes the payload, shifted from offset 8 down
                        // to 0 using a clone as the source; any other status publishes nothing.
                        if (this.mImageBuffer[7] == 1) {
                            log(Log.DEBUG, "FgtitFingerprintRecognizer","onReceiveCommand: CMD_CAPTUREHOST: this.mImageBuffer[7] == 1");
                            this.mBluetoothReaderService.memcpy(this.mImageBuffer, 0, this.mImageBuffer.clone(), 8, copyLength(totalsize, this.mImageBuffer, 0, this.mImageBuffer, 8));
                            setLastFingerPrintBmpData(this.mImageBuffer);
                        }
                    }
                    return;
                }


                // With no break, CMD_UPCARDSN falls through and is parsed exactly like CMD_CARDSN.
                case (byte) 0x43: {
                    log(Log.DEBUG, "FgtitFingerprintRecognizer","onReceiveCommand: CMD_UPCARDSN");
                }
                case (byte) 0x0e: {
                    log(Log.DEBUG, "FgtitFingerprintRecognizer","onReceiveCommand: CMD_CARDSN");
                    // Masked little-endian length, e.g. 0x05 and 0x00 give 5, so up to 4 serial
                    // bytes are copied from offset 8.
                    totalsize = (data[5] & 0xFF) + ((data[6] & 0xFF) << 8);
                    if (totalsize - 1 > 0) {
                        byte[] bmpData2 = new byte[4];
                        this.mBluetoothReaderService.memcpy(bmpData2, 0, data, 8, copyLength(totalsize - 1, bmpData2, 0, data, 8));

                        // Unpadded hex per byte: 0x0A, 0x1B, 0x02, 0xFF give "a1b2ff", upper-cased
                        // to "A1B2FF".
                        String cardSN = Integer.toHexString(bmpData2[0] & 0xFF);
                        cardSN += Integer.toHexString(bmpData2[1] & 0xFF);
                        cardSN += Integer.toHexString(bmpData2[2] & 0xFF);
                        cardSN += Integer.toHexString(bmpData2[3] & 0xFF);
                        if (cardSN != null && cardSN.length() > 0) {
                            cardSN = cardSN.toUpperCase();
                        }
                        log(Log.DEBUG, "FgtitFingerprintRecognizer","onReceiveCommand: CMD_CARDSN: " + cardSN);

                        if (mBTRFIDManagerObserver != null) {
                            mBTRFIDManagerObserver.onRFIDReceived(cardSN);
                        }
                    } else {
                        log(Log.DEBUG, "FgtitFingerprintRecognizer","onReceiveCommand: CMD_CARDSN: Read Card SN Fail " + buffer[8]);

                        // Only status 169 at offset 8 reaches onRFIDError; other failures are only
                        // logged.
                        if (((buffer[8] & 0xFF) == 169) && mBTRFIDManagerObserver != null) {
                            mBTRFIDManagerObserver.onRFIDError();
                        }
                    }
                    return;
                }

            }
        }
    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onConnectionLost() {
        if (mBTRFIDManagerObserver != null) {
            mBTRFIDManagerObserver.onRFIDConnectionLost();
        }
    }

    /**
     * Gives the byte count that fits both arrays, never negative; e.g. length 4 into a 4-byte dst
     * at 0 from offset 8 of a 10-byte src gives 2.
     */
    private static int copyLength(int length, byte[] dst, int dstPos, byte[] src, int srcPos) {
        int max = Math.min(dst.length - dstPos, src.length - srcPos);
        return Math.max(0, Math.min(length, max));
    }

    private synchronized byte[] getLastFingerPrintBmpData() {
        return this.mLastFingerPrintBmpData;
    }

    private synchronized void setLastFingerPrintBmpData(byte[] mLastFingerPrintBmpData) {
        this.mLastFingerPrintBmpData = mLastFingerPrintBmpData;
    }

}
