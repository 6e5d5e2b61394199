package com.dornevan.fingerprint.bluefin.classes;

/**
 * What a Bluefin reader last reported: the state of its fingerprint image, its info text and its
 * verify answer. {@link BF_ComUtil} fills it from the device's replies.
 */
public class BFDeviceData {

    /**
     * Image state the reader reports: 0 no finger, 1 capturing, 2 a new image is ready.
     */
    int mFingerImgStatus;
    /**
     * Info text of the reader (model, firmware), as last read by BF_GetInfo.
     */
    String mInfo;
    /**
     * True once the reader answered a verify request with success.
     */
    boolean mVerified;

    /**
     * Starts with no image, no info and not verified.
     */
    public BFDeviceData() {
        mFingerImgStatus = 0;
        mInfo = null;
        mVerified = false;
    }

    /**
     * The image state last reported by the reader: 2 means a new fingerprint image is ready.
     */
    public int getfingerImgStatus() {
        return mFingerImgStatus;
    }
}
