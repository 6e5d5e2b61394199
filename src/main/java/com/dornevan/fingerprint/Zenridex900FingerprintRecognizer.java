/*
 * Drives a USB fingerprint reader through the Bluetooth-shaped base API. The static finder picks
 * the reader by vendor and product id. connectToBT requests USB permission. openSocket opens the
 * USB connection and picks two interfaces, and connectBT packs the connection's file descriptor
 * and endpoint addresses into a buffer for fpengine.initializeSync. getFingerPrintTemplate
 * captures images with fpengine, wraps them as a BMP and turns them into a template with the base
 * SecuGen library. The socket methods do nothing here. Connection state lives in a boolean that
 * only connectToBT sets and disconnectBT clears, so getFingerPrintTemplate returns null at once
 * unless connectToBT succeeded first.
 */
package com.dornevan.fingerprint;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.example.bioofly_v10.BitmapHeader_8Bit;
import com.example.bioofly_v10.Define;
import com.lib.fpengine.fpengine;
import com.dornevan.callback.OnItemListener;
import com.dornevan.callback.OnResultListener;
import com.dornevan.utils.LogUtils;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("PMD.CyclomaticComplexity")
public class Zenridex900FingerprintRecognizer extends FingerprintRecognizer {

    /**
     * Returns a recognizer for the first attached device with these ids. It returns null when no
     * such device is attached or the USB service is unavailable.
     */
    public static Zenridex900FingerprintRecognizer getFingerPrintRecognizer(final Context context) {
        final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager != null) {
            for (final UsbDevice usbDevice : usbManager.getDeviceList().values()) {
                if (usbDevice.getVendorId() == 1155 && usbDevice.getProductId() == 22352) {
                    return new Zenridex900FingerprintRecognizer(usbManager, usbDevice);
                }
            }
        }
        return null;
    }

    private final UsbManager usbManager;
    private final UsbDevice usbDevice;
    private UsbDeviceConnection usbDeviceConnection;
    private UsbInterface deviceInterface1;
    private UsbInterface deviceInterface2;
    /**
     * Thirty-byte buffer that connectBT zeroes and refills on every attempt before passing it to
     * initializeSync.
     */
    private final byte[] fpengineConnectVersion;
    /**
     * Set only from the result of connectToBT and cleared by disconnectBT. It is not tied to the
     * state of the USB connection object.
     */
    private boolean isConnected;

    public Zenridex900FingerprintRecognizer(UsbManager usbManager, UsbDevice usbDevice) {
        super(usbManager);
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;

        fpengineConnectVersion = new byte[30];
    }

    /**
     * Loops until a capture yields a template, scanning is stopped, or the device is marked
     * disconnected. It returns the template buffer, or null if the loop ended without success.
     */
    @Override
    public byte[] getFingerPrintTemplate(final FingerPrintManagerObserver observer, final String getFingerMsg, final String takeFingerMsg, final int nTries) {

        // Messages are sent only when the observer and both strings are non-null. Image and
        // download callbacks still need only a non-null observer.
        final boolean showMessages = observer != null && getFingerMsg != null && takeFingerMsg != null;

        int[] maxTemplateSize = new int[1];
        this.getMaxTemplateSize(maxTemplateSize);
        // The buffer is sized to the library's maximum template size and is returned untrimmed, so
        // bytes past the actual template stay zero.
        byte[] template = new byte[maxTemplateSize[0]];
        byte[] getImageData = new byte[Define.READ_IMAGE_SIZE];
        byte[] bmpdata = null;
        while (bmpdata == null && this.isKeepScanning() && isConnected()) {
            if (showMessages && this.isKeepScanning()) observer.onMessageReceived(getFingerMsg);
            try {
                // Waits one second before each capture. The state is checked again afterwards
                // because a stop or disconnect may have happened while sleeping.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                this.printException(e);
            }

            if (this.isKeepScanning() && isConnected()) {
                LogUtils.d("FingerPrintBTExecutor", "before capture");
                final int ret = fpengine.captureSync(getImageData);
                if (isConnected()) {
                    // Runs only while still connected. Its output goes into throwaway arrays that
                    // are not read here.
                    fpengine.getISO2005Tmpl(new byte[512], new byte[2], new byte[1]);
                }
                LogUtils.d("FingerPrintBTExecutor", "after capture: " + ret);

                // The second message and onDownloadBegin follow every capture attempt, whether or
                // not it succeeded.
                if (showMessages && this.isKeepScanning()) {
                    observer.onMessageReceived(takeFingerMsg);
                    observer.onDownloadBegin();
                }

                if (ret == 0) { //Success
                    // The raw capture is turned into a BMP byte array, which the SecuGen template
                    // step works from.
                    bmpdata = readToBmpData(getImageData);
                    long error = this.createTemplate(bmpdata, template);

                    LogUtils.d("FingerPrintBTExecutor", "createTemplate error: " + error);
                    // Success also needs scanning still enabled. A stop during capture discards
                    // the template, so the caller gets null.
                    if (error == 0 && this.isKeepScanning()) { //Creating template for enrollment
                        // The observer receives the BMP image bytes, not the template.
                        if (observer != null && bmpdata != null && bmpdata.length > 0) {
                            observer.onFingerPrintReceived(bmpdata);
                        }
                    } else {
                        // Template creation failed: clear buffers and scan again
                        Arrays.fill(getImageData, (byte) 0);
                        Arrays.fill(template, (byte) 0);
                        bmpdata = null;
                    }
                } else {
                    // A failed capture only clears the image buffer. bmpdata stays null, so the
                    // loop tries again.
                    Arrays.fill(getImageData, (byte) 0);
                }
            }

        }
        // bmpdata is non-null only after a successful capture and template while scanning was on.
        return bmpdata == null ? null : template;
    }

    public byte[] readToBmpData(byte[] data) {
        // Header bytes go first and the raw image right after. This relies on the header being no
        // longer than the 1078 extra bytes and on data being no longer than READ_IMAGE_SIZE;
        // otherwise arraycopy throws.
        byte[] bmpdata = new byte[Define.READ_IMAGE_SIZE + 1078];
        BitmapHeader_8Bit bf = new BitmapHeader_8Bit(Define.READ_IMAGE_WIDTH, Define.READ_IMAGE_HEIGHT);
        System.arraycopy(bf.BMP_HEADER, 0, bmpdata, 0, bf.BMP_HEADER.length);
        System.arraycopy(data, 0, bmpdata, bf.BMP_HEADER.length, data.length);
        return bmpdata;
    }

    /**
     * Each round registers a receiver, asks for USB permission and waits up to 5 seconds. It then
     * opens and initializes the device if permission is held. Without permission the next round
     * starts at once with a new request. The final result is also stored in isConnected.
     */
    @Override
    public boolean connectToBT(final Context context, final OnResultListener<BluetoothDevice> deviceListener, final OnItemListener<String> progressListener) {
        progressListener.onItem(context.getString(R.string.fingerprint_progress_connecting_generic));

        // Stays null throughout: the USB path does not use the device parameter of openSocket or
        // connectBT.
        BluetoothDevice device = null;
        boolean connected = false;
        if (usbDevice != null) {
            disconnectBT();
            while (this.isKeepScanning() && !connected) {
                // Starts at 1, so a round without permission never counts as connected.
                int returnCode = 1;
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                // Counted down by the receiver when a grant arrives, which ends the 5-second wait
                // early.
                final OnItemListener<UsbDevice> onUsbDevicePermissionListener = usbDevice -> countDownLatch.countDown();

                final PendingIntent permissionIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(
                                "com.android.example.USB_PERMISSION"), 0);

                final IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
                final UsbDevicePermissionBroadcastReceiver permissionReceiver =
                        new UsbDevicePermissionBroadcastReceiver(onUsbDevicePermissionListener);
                context.registerReceiver(
                        permissionReceiver,
                        filter);
                usbManager.requestPermission(usbDevice, permissionIntent);
                try {
                    //Wait for permission
                    countDownLatch.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Nothing to do
                } finally {
                    // Unregistered in finally, so each round leaves no receiver behind, even if
                    // the wait is interrupted.
                    context.unregisterReceiver(permissionReceiver);
                }

                // Checked even after a timeout, because permission may have been granted without
                // the broadcast arriving in time.
                if (usbManager.hasPermission(usbDevice)) {
                    this.openSocket(device);
                    returnCode = this.connectBT(device);
                    if (returnCode == 0) {
                        connected = true;
                    } else {
                        if (this.isKeepScanning()) {
                            // The progress text carries the initializeSync code, for example "[3]"
                            // if initialization returned 3.
                            progressListener.onItem(context.getString(R.string.fingerprint_progress_waiting) + " [" + returnCode + "]");
                        }
                        // Terminates fpengine before the pause so the next round's initialization
                        // starts fresh.
                        disconnectBT();

                        // Fifty steps of 100 ms make up 5 seconds. A stopScanning call ends the
                        // wait within one step.
                        int i = 5000;
                        while (i > 0 && this.isKeepScanning()) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e1) {
                                // Nothing to do
                            }
                            i = i - 100;
                        }
                    }
                }
            }
        }

        this.isConnected = connected;
        return connected;
    }

    @Override
    public BluetoothSocket openSocket(BluetoothDevice device) {
        // Needs at least two interfaces. Otherwise nothing is set, and connectBT returns 1. An
        // already open connection is reused.
        if (usbDevice.getInterfaceCount() > 1) {
            deviceInterface1 = usbDevice.getInterface(0);
            deviceInterface2 = usbDevice.getInterface(1);
            if (usbDeviceConnection == null) {
                usbDeviceConnection = usbManager.openDevice(usbDevice);
            }
        }
        return null;
    }

    @Override
    public int connectBT(BluetoothDevice device) {
        int ret = 1;
        // Returns 1 when already marked connected or when openSocket did not set up the connection
        // and both interfaces.
        if (!isConnected() && usbDeviceConnection != null && deviceInterface1 != null && deviceInterface2 != null) {
            // The second interface is claimed with force set to true, which detaches any kernel
            // driver bound to it.
            boolean claimInterface = usbDeviceConnection.claimInterface(deviceInterface2, true);
            if (claimInterface && deviceInterface2.getEndpointCount() > 1) {

                UsbEndpoint endpoint1 = deviceInterface2.getEndpoint(0);
                UsbEndpoint endpoint2 = deviceInterface2.getEndpoint(1);
                Arrays.fill(this.fpengineConnectVersion, (byte) 0);
                // Index 0 gets the fixed value 85, and index 1 stays zero.
                this.fpengineConnectVersion[0] = 85;
                // Values are stored low byte first, then the value divided by 256. A descriptor of
                // 300 gives 44 at index 2 and 1 at index 3. Only the low 16 bits of each value are
                // carried.
                this.fpengineConnectVersion[2] = (byte) (usbDeviceConnection.getFileDescriptor());
                this.fpengineConnectVersion[3] = (byte) (usbDeviceConnection.getFileDescriptor() / 0x100);
                // The second endpoint's address goes in indexes 4 and 5, and the first endpoint's
                // address in 6 and 7.
                this.fpengineConnectVersion[4] = (byte) (endpoint2.getAddress());
                this.fpengineConnectVersion[5] = (byte) (endpoint2.getAddress() / 0x100);
                this.fpengineConnectVersion[6] = (byte) (endpoint1.getAddress());
                this.fpengineConnectVersion[7] = (byte) (endpoint1.getAddress() / 0x100);
                // connectToBT treats a return of 0 as connected.
                ret = fpengine.initializeSync(fpengineConnectVersion);
                LogUtils.d("FingerPrintBTExecutor", "initialize: " + ret);
            }
        }
        return ret;
    }

    @Override
    public void disconnectBT() {
        int ret;
        ret = fpengine.terminateSync();
        this.isConnected = false;
        LogUtils.d("FingerPrintBTExecutor", "terminate: " + ret);
    }

    @Override
    public void disconnectSocket() {
        // Releases both interfaces and closes the connection. Nulling the fields makes openSocket
        // open a new connection next time.
        if (usbDeviceConnection != null) {
            if (deviceInterface1 != null) {
                usbDeviceConnection.releaseInterface(deviceInterface1);
                deviceInterface1 = null;
            }
            if (deviceInterface2 != null) {
                usbDeviceConnection.releaseInterface(deviceInterface2);
                deviceInterface2 = null;
            }
            usbDeviceConnection.close();
            usbDeviceConnection = null;
        }
    }

    @Override
    public boolean isConnected() {
        return this.isConnected;
    }

    @Override
    public BluetoothSocket getBluetoothSocket() {
        return null;
    }

    @Override
    public void setBluetoothSocket(BluetoothSocket socket) {

    }

    /**
     * Forwards a permission grant to the listener only when the broadcast says permission was
     * granted and carries a device.
     */
    private class UsbDevicePermissionBroadcastReceiver extends BroadcastReceiver {

        private final OnItemListener<UsbDevice> onPermissionGranted;

        public UsbDevicePermissionBroadcastReceiver(final OnItemListener<UsbDevice> onPermissionGranted) {
            this.onPermissionGranted = onPermissionGranted;
        }

        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // Ignores any broadcast whose action differs from the one the permission request was
            // sent with.
            if ("com.android.example.USB_PERMISSION".equals(action)) {
                synchronized (this) {
                    final UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && usbDevice != null) {
                        // TODO verify that it's the right one
                        onPermissionGranted.onItem(usbDevice);
                    }
                }
            }
        }
    }

}
