/* Stand-in for the unserved Integrated Biometrics IBScanUltimate SDK: scanner-level events. */
package com.integratedbiometrics.ibscanultimate;

/**
 * Events about scanners coming and going.
 */
public interface IBScanListener {

    /** A scanner was plugged in at the index. */
    void scanDeviceAttached(int deviceIndex);

    /** The scanner at the index was unplugged. */
    void scanDeviceDetached(int deviceIndex);

    /** The user answered the USB permission request for the scanner at the index. */
    void scanDevicePermissionGranted(int deviceIndex, boolean granted);

    /** The number of scanners changed. */
    void scanDeviceCountChanged(int deviceCount);

    /** Opening the scanner at the index has reached the given percentage. */
    void scanDeviceInitProgress(int deviceIndex, int progressValue);

    /** An asynchronous open ended, with the device or the exception. */
    void scanDeviceOpenComplete(int deviceIndex, IBScanDevice device, IBScanException exception);
}
