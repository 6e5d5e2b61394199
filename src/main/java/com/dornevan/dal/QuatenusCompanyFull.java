/*
 * Holds the complete company record as plain mutable fields with paired getters and setters.
 * Nothing is validated or derived, so every string stays null until its setter runs.
 */
package com.dornevan.dal;

/**
 * The full record of a company: name, code, tax number and address.
 */
public class QuatenusCompanyFull {

    /**
     * Stays 0 until set, and the class cannot tell an unset id from a loaded 0.
     */
    private int companyId;
    private String code;
    private String name;
    private String taxNumber;
    private String address;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(final int companyId) {
        this.companyId = companyId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(final String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }
}
