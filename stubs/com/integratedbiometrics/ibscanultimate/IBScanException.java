/* Stand-in for the unserved Integrated Biometrics IBScanUltimate SDK: its exception. */
package com.integratedbiometrics.ibscanultimate;

/**
 * A failure of a scanner call, with its kind. Kinds up to INVALID_PARAM_VALUE are errors; kinds
 * after it are warnings that still come with an image.
 */
public class IBScanException extends Exception {

    /**
     * Kinds of failure, errors first.
     */
    public enum Type {
        /** The device is held by another call; trying again may work. */
        RESOURCE_LOCKED,
        /** No scanner at that index. */
        DEVICE_NOT_FOUND,
        /** The scanner is already open. */
        DEVICE_ACTIVE,
        /** The scanner needs a USB 2.0 port. */
        USB20_REQUIRED,
        /** The scanner is not open, or no capture is running. */
        NOT_OPENED,
        /** A parameter is out of range. */
        INVALID_PARAM_VALUE
    }

    private final Type mType;

    /**
     * A failure of the given kind.
     */
    public IBScanException(Type type) {
        super(type.toString());
        mType = type;
    }

    /**
     * The kind of failure.
     */
    public Type getType() {
        return mType;
    }
}
