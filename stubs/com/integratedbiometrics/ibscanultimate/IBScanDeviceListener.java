/* Stand-in for the unserved Integrated Biometrics IBScanUltimate SDK: capture events. */
package com.integratedbiometrics.ibscanultimate;

/**
 * Events of one open scanner during a capture.
 */
public interface IBScanDeviceListener {

    /** A preview frame of the platen. */
    void deviceImagePreviewAvailable(IBScanDevice device, IBScanDevice.ImageData image);

    /** The link to the scanner broke. */
    void deviceCommunicationBroken(IBScanDevice device);

    /** The number of fingers on the platen changed. */
    void deviceFingerCountChanged(IBScanDevice device, IBScanDevice.FingerCountState fingerState);

    /** The quality of each finger on the platen changed. */
    void deviceFingerQualityChanged(IBScanDevice device, IBScanDevice.FingerQualityState[] fingerQualities);

    /** The scanner started taking the image. */
    void deviceAcquisitionBegun(IBScanDevice device, IBScanDevice.ImageType imageType);

    /** The scanner finished taking the image. */
    void deviceAcquisitionCompleted(IBScanDevice device, IBScanDevice.ImageType imageType);

    /** The result image and the image of each finger. */
    void deviceImageResultAvailable(IBScanDevice device, IBScanDevice.ImageData image, IBScanDevice.ImageType imageType,
            IBScanDevice.ImageData[] splitImages);

    /** The result image with the image and position of each finger, and a warning or null. */
    void deviceImageResultExtendedAvailable(IBScanDevice device, IBScanException imageStatus, IBScanDevice.ImageData image,
            IBScanDevice.ImageType imageType, int detectedFingerCount, IBScanDevice.ImageData[] segmentImages,
            IBScanDevice.SegmentPosition[] segmentPositions);

    /** Fingers were put on or taken off the platen. */
    void devicePlatenStateChanged(IBScanDevice device, IBScanDevice.PlatenState platenState);

    /** Keys on the scanner were pressed. */
    void devicePressedKeyButtons(IBScanDevice device, int pressedKeyButtons);

    /** The scanner reported a warning. */
    void deviceWarningReceived(IBScanDevice device, IBScanException warning);
}
