package com.dornevan.dal;

import android.os.Bundle;
import android.text.TextUtils;

import com.dornevan.preferences.ApplicationPreferences;

/**
 * Login data another application hands over in its launch extras (user, password, server and,
 * optionally, user id and company id), or the same data read from the stored preferences.
 */
public class QuatenusADData {
    public static final String EXTRA_USER_LOGIN = "user_login";
    public static final String EXTRA_USER_PASSWORD = "user_password";
    public static final String EXTRA_SERVER = "server";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_COMPANY_ID = "user_company_id";

    /** Company id meaning "none given". */
    private static final int NO_COMPANY_ID = -1;

    private final Bundle mExtras;

    public QuatenusADData(Bundle extras) {
        mExtras = extras == null ? new Bundle() : extras;
    }

    /**
     * The login data of the stored preferences.
     */
    public QuatenusADData(ApplicationPreferences preferences) {
        mExtras = new Bundle();
        mExtras.putString(EXTRA_USER_LOGIN, preferences.getUserName());
        mExtras.putString(EXTRA_USER_PASSWORD, preferences.getPassword());
        mExtras.putString(EXTRA_SERVER, preferences.getUrl());
        mExtras.putInt(EXTRA_USER_ID, preferences.getUserId());
        mExtras.putInt(EXTRA_USER_COMPANY_ID, preferences.getCompanyId());
    }

    /** All the extras this data was read from. */
    public Bundle getExtras() {
        return mExtras;
    }

    /** True when user, password and server are all given. */
    public boolean isValid() {
        return !TextUtils.isEmpty(getUserLogin()) && !TextUtils.isEmpty(getUserPassword()) && !TextUtils.isEmpty(getServer());
    }

    public String getUserLogin() {
        return readString(EXTRA_USER_LOGIN);
    }

    public String getUserPassword() {
        return readString(EXTRA_USER_PASSWORD);
    }

    public String getServer() {
        return readString(EXTRA_SERVER);
    }

    /** The user id, or -1 when none is given. */
    public int getUserId() {
        return readInt(EXTRA_USER_ID);
    }

    /** The company id, or -1 when none is given. */
    public int getUserCompanyId() {
        return readInt(EXTRA_USER_COMPANY_ID);
    }

    private String readString(String key) {
        Object value = mExtras.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private int readInt(String key) {
        Object value = mExtras.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return NO_COMPANY_ID;
            }
        }
        return NO_COMPANY_ID;
    }

    /**
     * Same user: the same login (ignoring case and surrounding spaces), password and server.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QuatenusADData)) {
            return false;
        }
        QuatenusADData other = (QuatenusADData) o;
        return same(getUserLogin(), other.getUserLogin(), true)
                && same(getUserPassword(), other.getUserPassword(), false)
                && same(getServer(), other.getServer(), true);
    }

    private static boolean same(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.trim().equalsIgnoreCase(b.trim()) : a.equals(b);
    }

    @Override
    public int hashCode() {
        String login = getUserLogin();
        return login == null ? 0 : login.trim().toLowerCase().hashCode();
    }
}
