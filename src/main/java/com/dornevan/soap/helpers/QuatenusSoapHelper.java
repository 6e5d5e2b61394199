package com.dornevan.soap.helpers;

import com.dornevan.preferences.ApplicationPreferences;

/**
 * Builds the SOAP envelope of one request. Subclasses read the token and company from the
 * preferences; paging loaders set pageNumber and pageSize before each envelope is built.
 */
public abstract class QuatenusSoapHelper {

    /** Preferences the envelope reads its token and ids from. */
    protected final ApplicationPreferences preferences;
    /** Page requested by this envelope. */
    protected int pageNumber;
    /** Rows per page requested by this envelope. */
    protected int pageSize;

    public QuatenusSoapHelper(final ApplicationPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The preferences given at construction.
     */
    public ApplicationPreferences getPreferences() {
        return preferences;
    }

    /**
     * Sets the page this envelope asks for; the loaders call it before building each page's
     * envelope.
     */
    public void setPage(final int pageNumber, final int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * Returns the complete SOAP request document.
     */
    public abstract String getSoapEnvelope();
}
