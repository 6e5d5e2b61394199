package com.dornevan.dal;

/**
 * The preferences the server keeps for the logged user; the company the user works in by
 * default is the one the app uses.
 */
public class QuatenusUserPreferences {

    private int mCompanyId;
    private String mLanguage;

    /**
     * The user's preferred company, 0 or less when none.
     */
    public int getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(final int companyId) {
        mCompanyId = companyId;
    }

    /**
     * The user's preferred language (culture name), or null.
     */
    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(final String language) {
        mLanguage = language;
    }

    /**
     * Resets every value.
     */
    public void clear() {
        mCompanyId = -1;
        mLanguage = null;
    }
}
