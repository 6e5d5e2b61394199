package com.dornevan.errors;

/**
 * Error codes the server returns in its results (the "quatenus code" of a failed operation).
 */
public enum QuatenusErrorCode {
    /** WriteDevice: a device with this code (IMEI) is already registered. */
    Device_DuplicatedDevice(1001);

    private final int mCode;

    QuatenusErrorCode(int code) {
        mCode = code;
    }

    /**
     * The error with that server code, or null when the code is null or not known.
     */
    public static QuatenusErrorCode fromErrorCode(Integer code) {
        if (code == null) {
            return null;
        }
        for (QuatenusErrorCode errorCode : values()) {
            if (errorCode.mCode == code) {
                return errorCode;
            }
        }
        return null;
    }
}
