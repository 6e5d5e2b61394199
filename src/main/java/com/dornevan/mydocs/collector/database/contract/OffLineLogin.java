/*
 * Holds an offline login: username, password and an expiry epoch, all fixed at construction. match
 * compares only the password and does not look at the expiry.
 */
package com.dornevan.mydocs.collector.database.contract;

public class OffLineLogin {
    private String mUsername;
    private String mPassword;
    private long mValidUntilDateEpoch;

    public OffLineLogin(String username, String password, long validUntilDateEpoch) {
        mUsername = username;
        mPassword = password;
        mValidUntilDateEpoch = validUntilDateEpoch;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    public long getValidUntilDateEpoch() {
        return mValidUntilDateEpoch;
    }

    public boolean match(String password) {
        // Case-sensitive equals; a null argument gives false.
        return mPassword.equals(password);
    }
}
