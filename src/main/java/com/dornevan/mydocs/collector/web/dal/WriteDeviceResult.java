package com.dornevan.mydocs.collector.web.dal;

/**
 * Answer of WriteDevice: whether the device was stored, its id, and on failure the server's error
 * code and details.
 */
public class WriteDeviceResult {

    private boolean mSuccess;
    private int mDeviceId;
    private int mQuatenusCode;
    private String mDetails;

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setIsSuccess(final boolean success) {
        mSuccess = success;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(final int deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * The server's error code (see QuatenusErrorCode), 0 when none.
     */
    public int getQuatenusCode() {
        return mQuatenusCode;
    }

    public void setQuatenusCode(final int quatenusCode) {
        mQuatenusCode = quatenusCode;
    }

    public String getDetails() {
        return mDetails;
    }

    public void setDetails(final String details) {
        mDetails = details;
    }
}
