package com.dornevan.preferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.QuatenusToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimeZone;

/**
 * The logged-in user's preferences every in-house app shares: user, password, server URL,
 * company, display name, employee number, login state, debug flag, time zone and token. They are
 * read and written through the application's preferences provider
 * ({@link PreferenceConstants.URI#getApplicationPreferencesUri}), whose file the settings
 * screens write too.
 */
public class ApplicationPreferences {
    /**
     * One preference field of an application's own preferences object, read from the provider's
     * key/value cursor and written back as a {@link PreferenceContainer}.
     */
    public interface IPreferencesItem<T extends IPreferencesItem.Interface> {
        /** Marker of the preferences objects whose fields are IPreferencesItems. */
        interface Interface {
        }

        /** The key the value is stored under. */
        String getKey();

        /** Sets the field from the cursor's column idx; false when the column holds no value. */
        boolean setValue(T preferences, Cursor preferencesCursor, int idx);

        /** Sets the field to its default value. */
        boolean setDefault(T preferences);

        /** The field's value, ready for the provider's insert. */
        ContentValues getContentValues(T preferences);
    }

    public static final String KEY_USER_ID = "userid";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_URL = "url";
    public static final String KEY_COMPANY_ID = "companyid";
    public static final String KEY_USER_DISPLAY_NAME = "userdisplayname";
    public static final String KEY_EMPLOYEE_NUMBER = "employeenumber";
    public static final String KEY_LOGIN_SUCCESSFULLY = "loginsuccessfully";
    public static final String KEY_DEBUG = "debug";
    public static final String KEY_TIME_ZONE_ID = "timezoneid";
    private static final String KEY_TOKEN = "token";

    private static final String[] KEYS = {KEY_USER_ID, KEY_USER_NAME, KEY_PASSWORD, KEY_URL, KEY_COMPANY_ID,
            KEY_USER_DISPLAY_NAME, KEY_EMPLOYEE_NUMBER, KEY_LOGIN_SUCCESSFULLY, KEY_DEBUG, KEY_TIME_ZONE_ID, KEY_TOKEN};

    private static volatile ApplicationPreferences mInstance;

    private final Context mContext;

    private int mUserId = -1;
    private String mUserName = "";
    private String mPassword = "";
    private String mUrl = "";
    private int mCompanyId = -1;
    private String mUserDisplayName = "";
    private String mEmployeeNumber = "";
    private boolean mLoginSuccessfully = false;
    private boolean mDebug = false;
    private String mTimeZoneId = null;
    private QuatenusToken mUserToken = null;
    private boolean mUserTokenChanged = false;
    /** Keys of the fields set since the last save. */
    private final java.util.Set<String> mUnsaved = java.util.concurrent.ConcurrentHashMap.newKeySet();

    protected ApplicationPreferences(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The preferences of the running application, loaded on first use. */
    public static ApplicationPreferences getInstance() {
        return getInstance(QuatenusBaseApplication.get());
    }

    /** The preferences of the application, loaded on first use with the given context. */
    public static ApplicationPreferences getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ApplicationPreferences.class) {
                if (mInstance == null) {
                    ApplicationPreferences instance = new ApplicationPreferences(context);
                    instance.load();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads every field again from the provider; fields without a stored value get their
     * defaults. The values are read apart and then taken over together, so a thread reading the
     * preferences meanwhile never sees them half reset. A field set since the last save keeps
     * its new value: a reload caused by another save doesn't undo it.
     */
    public synchronized ApplicationPreferences load() {
        ApplicationPreferences stored = new ApplicationPreferences(mContext);
        Cursor cursor = mContext.getContentResolver().query(PreferenceConstants.URI.getApplicationPreferencesUri(mContext), KEYS, null, null, null);
        if (cursor != null) {
            try {
                int keyIdx = cursor.getColumnIndex("key");
                int valueIdx = cursor.getColumnIndex("value");
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(valueIdx)) {
                        stored.readValue(cursor.getString(keyIdx), cursor.getString(valueIdx));
                    }
                }
            } finally {
                cursor.close();
            }
        }

        if (!mUnsaved.contains(KEY_USER_ID)) {
            mUserId = stored.mUserId;
        }
        if (!mUnsaved.contains(KEY_USER_NAME)) {
            mUserName = stored.mUserName;
        }
        if (!mUnsaved.contains(KEY_PASSWORD)) {
            mPassword = stored.mPassword;
        }
        if (!mUnsaved.contains(KEY_URL)) {
            mUrl = stored.mUrl;
        }
        if (!mUnsaved.contains(KEY_COMPANY_ID)) {
            mCompanyId = stored.mCompanyId;
        }
        if (!mUnsaved.contains(KEY_USER_DISPLAY_NAME)) {
            mUserDisplayName = stored.mUserDisplayName;
        }
        if (!mUnsaved.contains(KEY_EMPLOYEE_NUMBER)) {
            mEmployeeNumber = stored.mEmployeeNumber;
        }
        if (!mUnsaved.contains(KEY_LOGIN_SUCCESSFULLY)) {
            mLoginSuccessfully = stored.mLoginSuccessfully;
        }
        if (!mUnsaved.contains(KEY_DEBUG)) {
            mDebug = stored.mDebug;
        }
        if (!mUnsaved.contains(KEY_TIME_ZONE_ID)) {
            mTimeZoneId = stored.mTimeZoneId;
        }
        if (!mUserTokenChanged) {
            mUserToken = stored.mUserToken;
        }
        return this;
    }

    private void readValue(String key, String value) {
        switch (key) {
            case KEY_USER_ID:
                mUserId = parseInt(value, -1);
                break;
            case KEY_USER_NAME:
                mUserName = value;
                break;
            case KEY_PASSWORD:
                mPassword = value;
                break;
            case KEY_URL:
                mUrl = value;
                break;
            case KEY_COMPANY_ID:
                mCompanyId = parseInt(value, -1);
                break;
            case KEY_USER_DISPLAY_NAME:
                mUserDisplayName = value;
                break;
            case KEY_EMPLOYEE_NUMBER:
                mEmployeeNumber = value;
                break;
            case KEY_LOGIN_SUCCESSFULLY:
                mLoginSuccessfully = parseBoolean(value);
                break;
            case KEY_DEBUG:
                mDebug = parseBoolean(value);
                break;
            case KEY_TIME_ZONE_ID:
                mTimeZoneId = value;
                break;
            case KEY_TOKEN:
                QuatenusToken token = new QuatenusToken();
                token.loadFromJsonString(mContext, value);
                mUserToken = token;
                break;
            default:
                break;
        }
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean parseBoolean(String value) {
        String v = value.trim();
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /**
     * Writes every field through the provider (and the user's token when it was set); true when
     * the provider took them.
     */
    public synchronized boolean save() {
        java.util.Set<String> pending = new java.util.HashSet<>(mUnsaved);
        mUnsaved.removeAll(pending);
        ContentValues cv = new ContentValues();
        put(cv, KEY_USER_ID, String.valueOf(mUserId), PreferenceType.STRING);
        put(cv, KEY_USER_NAME, mUserName, PreferenceType.STRING);
        put(cv, KEY_PASSWORD, mPassword, PreferenceType.STRING);
        put(cv, KEY_URL, mUrl, PreferenceType.STRING);
        put(cv, KEY_COMPANY_ID, mCompanyId, PreferenceType.INT);
        put(cv, KEY_USER_DISPLAY_NAME, mUserDisplayName, PreferenceType.STRING);
        put(cv, KEY_EMPLOYEE_NUMBER, mEmployeeNumber, PreferenceType.STRING);
        put(cv, KEY_LOGIN_SUCCESSFULLY, mLoginSuccessfully, PreferenceType.BOOLEAN);
        put(cv, KEY_DEBUG, mDebug, PreferenceType.BOOLEAN);
        put(cv, KEY_TIME_ZONE_ID, mTimeZoneId, PreferenceType.STRING);
        boolean saved = mContext.getContentResolver().insert(PreferenceConstants.URI.getApplicationPreferencesUri(mContext), cv) != null;
        if (!saved) {
            mUnsaved.addAll(pending);
        }

        if (mUserTokenChanged && mUserToken != null) {
            mUserTokenChanged = false;
            ContentValues tokenValues = new ContentValues();
            tokenValues.put(KEY_TOKEN, mUserToken.getJsonString(mContext));
            if (mContext.getContentResolver().insert(PreferenceConstants.URI.getTokenUri(mContext), tokenValues) == null) {
                saved = false;
                mUserTokenChanged = true;
            }
        }
        return saved;
    }

    private static void put(ContentValues cv, String key, Object value, PreferenceType type) {
        cv.put(key, new PreferenceContainer(key, value, type).toJsonString());
    }

    /**
     * Sets one of the preferences a remote command may change ("url", "debug") and saves in the
     * background. first: the key is one of them; second: the value was accepted.
     */
    public Pair<Boolean, Boolean> setPreferenceAsync(String key, String value) {
        boolean known = true;
        boolean valid = false;
        if (KEY_URL.equals(key)) {
            if (!TextUtils.isEmpty(value) && (value.startsWith("http://") || value.startsWith("https://"))) {
                setUrl(value.trim());
                valid = true;
            }
        } else if (KEY_DEBUG.equals(key)) {
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                setDebug(Boolean.parseBoolean(value));
                valid = true;
            }
        } else {
            known = false;
        }
        if (valid) {
            new Thread(this::save, "ApplicationPreferences.save").start();
        }
        return new Pair<>(known, valid);
    }

    /**
     * The preferences as a JSON object, for reporting; the password and the token are left out.
     */
    public synchronized JSONObject getAllJSONObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(KEY_USER_ID, mUserId);
            jo.put(KEY_USER_NAME, mUserName);
            jo.put(KEY_URL, mUrl);
            jo.put(KEY_COMPANY_ID, mCompanyId);
            jo.put(KEY_USER_DISPLAY_NAME, mUserDisplayName);
            jo.put(KEY_EMPLOYEE_NUMBER, mEmployeeNumber);
            jo.put(KEY_LOGIN_SUCCESSFULLY, mLoginSuccessfully);
            jo.put(KEY_DEBUG, mDebug);
            jo.put(KEY_TIME_ZONE_ID, getTimeZoneId());
        } catch (JSONException e) {
            return null;
        }
        return jo;
    }

    public int getUserId() {
        return mUserId;
    }

    public ApplicationPreferences setUserId(int userId) {
        mUserId = userId;
        mUnsaved.add(KEY_USER_ID);
        return this;
    }

    public String getUserName() {
        return mUserName;
    }

    public ApplicationPreferences setUserName(String userName) {
        mUserName = userName == null ? "" : userName;
        mUnsaved.add(KEY_USER_NAME);
        return this;
    }

    public String getPassword() {
        return mPassword;
    }

    public ApplicationPreferences setPassword(String password) {
        mPassword = password == null ? "" : password;
        mUnsaved.add(KEY_PASSWORD);
        return this;
    }

    /** The server URL, e.g. http://127.0.0.1:18080. */
    public String getUrl() {
        return mUrl;
    }

    public ApplicationPreferences setUrl(String url) {
        mUrl = url == null ? "" : url;
        mUnsaved.add(KEY_URL);
        return this;
    }

    /** The company the device works for; -1 when none. */
    public int getCompanyId() {
        return mCompanyId;
    }

    public ApplicationPreferences setCompanyId(int companyId) {
        mCompanyId = companyId;
        mUnsaved.add(KEY_COMPANY_ID);
        return this;
    }

    public String getUserDisplayName() {
        return mUserDisplayName;
    }

    public ApplicationPreferences setUserDisplayName(String userDisplayName) {
        mUserDisplayName = userDisplayName == null ? "" : userDisplayName;
        mUnsaved.add(KEY_USER_DISPLAY_NAME);
        return this;
    }

    public String getEmployeeNumber() {
        return mEmployeeNumber;
    }

    public ApplicationPreferences setEmployeeNumber(String employeeNumber) {
        mEmployeeNumber = employeeNumber == null ? "" : employeeNumber;
        mUnsaved.add(KEY_EMPLOYEE_NUMBER);
        return this;
    }

    /** True after a successful login, until logout. */
    public boolean isLoginSuccessfully() {
        return mLoginSuccessfully;
    }

    public ApplicationPreferences setLoginSuccessfully(boolean loginSuccessfully) {
        mLoginSuccessfully = loginSuccessfully;
        mUnsaved.add(KEY_LOGIN_SUCCESSFULLY);
        return this;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public ApplicationPreferences setDebug(boolean debug) {
        mDebug = debug;
        mUnsaved.add(KEY_DEBUG);
        return this;
    }

    /** The user's time zone id; the device's when none is stored. */
    public String getTimeZoneId() {
        return TextUtils.isEmpty(mTimeZoneId) ? TimeZone.getDefault().getID() : mTimeZoneId;
    }

    /** The user's token as loaded with the preferences or set at login; may be null. */
    public QuatenusToken getUserToken() {
        return mUserToken;
    }

    /** Keeps the user's token; {@link #save()} stores it. */
    public ApplicationPreferences setUserToken(QuatenusToken userToken) {
        mUserToken = userToken;
        mUserTokenChanged = true;
        return this;
    }

    /** The token stored for the current user (the latest one a token reader wrote). */
    public QuatenusToken getToken() {
        return QuatenusToken.readFromSharedPreferences(mContext, mUserId);
    }

    /**
     * The stored token when it is valid, else the user's token, else the stored one.
     */
    public QuatenusToken getBestToken() {
        QuatenusToken stored = getToken();
        if (stored != null && stored.isValid()) {
            return stored;
        }
        if (mUserToken != null && mUserToken.isValid()) {
            return mUserToken;
        }
        return stored != null ? stored : mUserToken;
    }
}
