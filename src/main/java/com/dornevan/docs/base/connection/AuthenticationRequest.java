/*
 * Holds the identifiers a client sends to authenticate: a device IMEI string, user, company,
 * container, device and document type ids, plus an app version string. Every field carries
 * @Expose, so each one is written when the Gson instance in use honours that annotation. The
 * all-field constructor sets the values, and the setters can change them later.
 */
package com.dornevan.docs.base.connection;

import com.google.gson.annotations.Expose;

public class AuthenticationRequest {
    @Expose
    private String imei;

    @Expose
    private int userId;

    @Expose
    private int companyId;

    /**
     * The container id is a long while the other ids are int, so only this id can hold values past
     * the int range.
     */
    @Expose
    private long conteinerId;

    @Expose
    private int deviceId;

    @Expose
    private int docTypeId;

    @Expose
    private String appVersion;

    /**
     * No argument is checked; null strings are stored as given.
     */
    public AuthenticationRequest(String imei, int userId, int companyId, long conteinerId, int deviceId, int docTypeId, String appVersion) {
        this.imei = imei;
        this.userId = userId;
        this.companyId = companyId;
        this.conteinerId = conteinerId;
        this.deviceId = deviceId;
        this.docTypeId = docTypeId;
        this.appVersion = appVersion;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public long getConteinerId() {
        return conteinerId;
    }

    public void setConteinerId(long conteinerId) {
        this.conteinerId = conteinerId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDocTypeId() {
        return docTypeId;
    }

    public void setDocTypeId(int docTypeId) {
        this.docTypeId = docTypeId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
