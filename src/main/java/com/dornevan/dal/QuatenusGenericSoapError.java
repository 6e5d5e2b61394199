package com.dornevan.dal;

/**
 * A SOAP fault returned by the server: its fault code and message.
 */
public class QuatenusGenericSoapError {

    private String mFaultCode;
    private String mFaultString;

    public String getFaultCode() {
        return mFaultCode;
    }

    public void setFaultCode(final String faultCode) {
        mFaultCode = faultCode;
    }

    public String getFaultString() {
        return mFaultString;
    }

    public void setFaultString(final String faultString) {
        mFaultString = faultString;
    }
}
