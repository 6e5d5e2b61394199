package com.dornevan.fingerprint;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.dornevan.fingerprint.bluefin.handler.BluefinHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Driver for the Bluefin device to query the fingerprint sensor mainly.
 */
public class BluefinFingerprintRecognizer extends FingerprintRecognizer {

    /**
     * Image geometry passed to the JSGFP init: 256 by 360 pixels at 508 ppi.
     */
    private final static int BF_FP_IMG_WIDTH = 256;
    private final static int BF_FP_IMG_HEIGHT = 360;
    private final static int BF_FP_IMG_PPI = 508;
    private BluefinHandler bluefinHandler;

    public BluefinFingerprintRecognizer(UsbManager usbManager) {
        super(usbManager);
    }

    @Override
    public long initExJSGFPLib() {
        return initExJSGFPLib(BF_FP_IMG_WIDTH, BF_FP_IMG_HEIGHT, BF_FP_IMG_PPI);
    }

    /**
     * Read the fingerprint from the Bluefin device using its API. The template will be created using the JSGFP lib and
     * returned as a binary, not base64.
     * <p>
     * Prints non critical exceptions and errors in the console. It only returns if the job is done or if the process is
     * asked to stop.
     *
     * @param senderActivity - the activity that listen to the process. Can be null.
     * @param messageTag - the key for the info message regarding the opening of the device.
     * @param downloadMessageTag - the key for the template downloading info message.
     * @return the template ready to send.
     */
    @Override
    public byte[] getFingerPrintTemplate(FingerPrintManagerObserver senderActivity, String messageTag, String
            downloadMessageTag, int timeout) {
        // Progress messages need the activity and both tags. Delivering the image needs only the
        // activity.
        boolean notifyActivity = senderActivity != null && messageTag != null && downloadMessageTag != null;

        // getMaxTemplateSize writes its result into element 0.
        int[] pTemplateSize = new int[1]; // This is just a Java reference trick to have a referencable int
        getMaxTemplateSize(pTemplateSize);
        byte[] imageBuffer = null;
        byte[] pBuffer = new byte[pTemplateSize[0]];

        // connectBT must have run first, because bluefinHandler is created there. The loop ends
        // once an image is loaded or scanning stops.
        while (imageBuffer == null && isKeepScanning()) {
            if (notifyActivity && isKeepScanning()) {
                senderActivity.onMessageReceived(messageTag);
            }
            try {
                // The device is polled once per second. An interrupt is logged and polling goes
                // on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                printException(e);
            }
            if (isKeepScanning() && bluefinHandler.prepareDevice()) {
                if (bluefinHandler.hasNewFigerprint()) {
                    if (notifyActivity && isKeepScanning()) {
                        senderActivity.onMessageReceived(downloadMessageTag);
                        senderActivity.onDownloadBegin();
                    }
                    imageBuffer = bluefinHandler.loadImage(false);
                    long ret = createTemplate(imageBuffer, pBuffer);
                    // If template creation fails, or scanning stopped during capture, null is
                    // returned.
                    if (ret == 0 && isKeepScanning()) {
                        if (senderActivity != null && imageBuffer != null && imageBuffer.length > 0) {
                            senderActivity.onFingerPrintReceived(imageBuffer);
                        }
                    } else {
                        pBuffer = null;
                    }
                }
            }
        }
        return imageBuffer == null ? null : pBuffer;
    }

    @Override
    public BluetoothSocket openSocket(BluetoothDevice device) {
        BluetoothSocket bluetoothSocket = null;

        try {
            // createRfcommSocket is reached through reflection on channel 1. Any reflection
            // failure leaves the stored socket null.
            Method m = device.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
            bluetoothSocket = (BluetoothSocket) m.invoke(device, 1);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        setBluetoothSocket(bluetoothSocket);

        return bluetoothSocket;
    }

    @Override
    public int connectBT(BluetoothDevice device) throws IOException {
        int result = super.connectBT(device);
        // The handler is created only when super.connectBT did not throw. It wraps the socket
        // opened there.
        bluefinHandler = new BluefinHandler(getBluetoothSocket());
        return result;
    }

    @Override
    public void disconnectBT() {
        log(Log.DEBUG, "BT", "Disconnecting");
        // disconnectBT can be called before any connect, when the handler is still null.
        if (bluefinHandler != null) {
            bluefinHandler.closeCom();
        }
        super.disconnectBT();
    }
}
