package com.dornevan.dal;

/**
 * One cloud setting value stored on the server for an application, company or user.
 */
public class QCloudSettings {

    private String code;
    private int companyId;
    private Integer userId;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(final int companyId) {
        this.companyId = companyId;
    }

    /**
     * The user the value belongs to, null for a company-wide value.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    /**
     * The stored value.
     */
    public String getData() {
        return data;
    }

    public void setData(final String data) {
        this.data = data;
    }
}
