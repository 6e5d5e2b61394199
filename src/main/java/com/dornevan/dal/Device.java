package com.dornevan.dal;

/**
 * This device as the server knows it: its id (null or 0 when not registered), company and the
 * container (folder) it is bound to.
 */
public class Device {

    private Integer id;
    private int companyId;
    private Integer containerId;
    private String imei;
    private boolean enabled;

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(final int companyId) {
        this.companyId = companyId;
    }

    /**
     * The container the device is bound to, null when none.
     */
    public Integer getContainerId() {
        return containerId;
    }

    public void setContainerId(final Integer containerId) {
        this.containerId = containerId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(final String imei) {
        this.imei = imei;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
