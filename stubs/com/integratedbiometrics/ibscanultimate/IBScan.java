/* Stand-in for the unserved Integrated Biometrics IBScanUltimate SDK. The scanner is not rebuilt:
 * a run attaches a stand-in scanner with standInAttach and lays fingers on its platen with
 * standInPlaceFingers; without that, no scanner is found. */
package com.integratedbiometrics.ibscanultimate;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: finds, permits and opens scanners. The stand-in has at most one scanner, at index
 * 0, and it is attached only when a run says so.
 */
public class IBScan {

    /**
     * USB vendor id of Integrated Biometrics scanners.
     */
    private static final int VENDOR_ID = 0x113F;
    private static final int INIT_STEP = 10;
    private static final long INIT_STEP_MS = 200;

    private static IBScan sInstance;
    private static boolean sAttached;
    private static final ArrayDeque<IBScanDevice.ImageData> sFingers = new ArrayDeque<>();

    private final Context mContext;
    private IBScanListener mListener;
    private IBScanDevice mOpenDevice;

    private IBScan(Context context) {
        mContext = context;
    }

    /**
     * The one instance, made on first use.
     */
    public static synchronized IBScan getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IBScan(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Attaches (true) or detaches (false) the stand-in scanner; detaching also clears its platen.
     */
    public static void standInAttach(boolean attached) {
        synchronized (sFingers) {
            sAttached = attached;
            if (!attached) {
                sFingers.clear();
            }
            sFingers.notifyAll();
        }
    }

    /**
     * Lays finger images on the stand-in scanner's platen, in the order a capture takes them: a
     * capture of n fingers takes the next n.
     */
    public static void standInPlaceFingers(Bitmap... fingers) {
        synchronized (sFingers) {
            for (Bitmap finger : fingers) {
                sFingers.add(IBScanDevice.ImageData.fromBitmap(finger));
            }
            sFingers.notifyAll();
        }
    }

    /**
     * Waits up to waitMs for count fingers on the platen and takes them; returns null when they
     * did not come, or the taken images. With force, takes what is there at once (null if none).
     */
    static List<IBScanDevice.ImageData> takeFingers(int count, long waitMs, boolean force) throws InterruptedException {
        synchronized (sFingers) {
            if (!force && sFingers.size() < count && sAttached) {
                sFingers.wait(waitMs);
            }
            if (!sAttached || sFingers.isEmpty() || (!force && sFingers.size() < count)) {
                return null;
            }
            List<IBScanDevice.ImageData> taken = new ArrayList<>();
            while (taken.size() < count && !sFingers.isEmpty()) {
                taken.add(sFingers.poll());
            }
            return taken;
        }
    }

    static boolean isAttached() {
        synchronized (sFingers) {
            return sAttached;
        }
    }

    /**
     * True for a USB device made by Integrated Biometrics.
     */
    public static boolean isScanDevice(UsbDevice device) {
        return device != null && device.getVendorId() == VENDOR_ID;
    }

    /**
     * The stand-in scanner needs no USB permission, so it has it while attached.
     */
    public boolean hasPermission(int deviceIndex) {
        return deviceIndex == 0 && isAttached();
    }

    /**
     * Answers the request on the main thread: granted while the stand-in scanner is attached.
     */
    public void requestPermission(int deviceIndex) {
        final boolean granted = hasPermission(deviceIndex);
        new Handler(Looper.getMainLooper()).post(() -> {
            IBScanListener listener = mListener;
            if (listener != null) {
                listener.scanDevicePermissionGranted(deviceIndex, granted);
            }
        });
    }

    /**
     * Sets who hears about scanners; null for no one.
     */
    public void setScanListener(IBScanListener listener) {
        mListener = listener;
    }

    /**
     * Opens the scanner at the index. Like a scanner's start-up this takes a while (about two
     * seconds), and the progress goes to the listener in steps up to 100. Throws DEVICE_NOT_FOUND
     * when there is no such scanner and DEVICE_ACTIVE when it is open already.
     */
    public synchronized IBScanDevice openDevice(int deviceIndex) throws IBScanException {
        if (deviceIndex != 0 || !isAttached()) {
            throw new IBScanException(IBScanException.Type.DEVICE_NOT_FOUND);
        }
        if (mOpenDevice != null && mOpenDevice.isOpened()) {
            throw new IBScanException(IBScanException.Type.DEVICE_ACTIVE);
        }
        for (int progress = 0; progress <= 100; progress += INIT_STEP) {
            IBScanListener listener = mListener;
            if (listener != null) {
                listener.scanDeviceInitProgress(deviceIndex, progress);
            }
            if (progress < 100) {
                try {
                    Thread.sleep(INIT_STEP_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IBScanException(IBScanException.Type.RESOURCE_LOCKED);
                }
            }
        }
        mOpenDevice = new IBScanDevice(this);
        return mOpenDevice;
    }
}
