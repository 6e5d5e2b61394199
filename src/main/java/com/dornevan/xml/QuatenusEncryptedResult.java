package com.dornevan.xml;

/**
 * Shared state of one parsed response: the SOAP fault it carried, if any. A handler fills it while
 * parsing and the loader reads it afterwards to report the server's error.
 */
public class QuatenusEncryptedResult {

    private String mFaultCode;
    private String mFaultString;

    /**
     * True when the parsed response was a SOAP fault.
     */
    public boolean hasFault() {
        return mFaultCode != null || mFaultString != null;
    }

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
