package com.dornevan.docs.base.connection;

import com.google.gson.annotations.Expose;

/**
 * The print server's answer to each request (authentication, document count, document): whether
 * it succeeded, the error message when not, and the server's own device id and IMEI.
 */
public class ConnResponse {
    @Expose
    private boolean success;

    @Expose
    private String errorMessage;

    @Expose
    private Integer deviceId;

    @Expose
    private String imei;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getImei() {
        return imei;
    }
}
