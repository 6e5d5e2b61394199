/*
 * Exposes an app's shared preferences file to other processes through a ContentProvider. It
 * answers query, insert and delete on three fixed paths and passes every other URI to hooks that
 * subclasses override. onCreate must run first: it builds the URI matcher, including the
 * subclass's own paths from setupUriMatcher, opens the preferences file, and registers a listener
 * that sends a change notification for each edited key. Preferences are read as a two-column
 * key/value cursor, and written as ContentValues whose values are PreferenceContainer JSON
 * strings. The "forceReload" path reopens the file so that values written by another process can
 * be seen.
 */
package com.dornevan.preferences.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornevan.dal.QuatenusToken;
import com.dornevan.exception.NotRealException;
import com.dornevan.preferences.PreferenceConstants;
import com.dornevan.preferences.PreferenceContainer;
import com.dornevan.preferences.PreferenceType;
import com.dornevan.preferences.PreferencesUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * You should extends this class, there, you should override {@link ApplicationPreferencesProvider#setupUriMatcher}, there you should add all you paths that you use to save your preferences.
 */
public abstract class ApplicationPreferencesProvider extends ContentProvider {
    /**
     * Column names of the cursor that genericRead builds, which has one row per preference holding
     * its key and converted value.
     */
    public class Constants {
        public class Cursor {
            public final static String KEY = "key";
            public final static String VALUE = "value";
        }
    }

    /**
     * Together with FORCE_RELOAD_CODE these are the matcher codes of the fixed paths. A subclass
     * that reuses 1, 10 or 20 in setupUriMatcher has its URIs routed into the built-in branches
     * instead of the read, insert and delete hooks.
     */
    private static final int PREFERENCES_CODE = 10;
    private static final int TOKEN_CODE = 20;

    /**
     * Built once in onCreate and used by every query, insert and delete.
     */
    private UriMatcher sURIMatcher;

    /**
     * Replaced by forcePreferencesReload, so each operation uses whichever instance was opened
     * last.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Held in a field because SharedPreferences does not keep a strong reference to registered
     * listeners; without it the listener could be garbage collected and notifications would stop.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    private final static int FORCE_RELOAD_CODE = 1;

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        if (context != null) {
            sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            // Subclass paths are registered first, then the three fixed paths under the
            // preferences authority from PreferenceConstants.
            setupUriMatcher(sURIMatcher);
            sURIMatcher.addURI(PreferenceConstants.URI.getPreferencesAuthority(context), "applicationpreferences", PREFERENCES_CODE);
            sURIMatcher.addURI(PreferenceConstants.URI.getPreferencesAuthority(context), "token", TOKEN_CODE);
            sURIMatcher.addURI(PreferenceConstants.URI.getPreferencesAuthority(context), "forceReload", FORCE_RELOAD_CODE);

            final Context appContext = context.getApplicationContext();
            // packageName + "_preferences" is the file Android uses for default shared
            // preferences, so this provider reads and writes the same data as the app's default
            // preferences.
            sharedPreferences = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);

            prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                    // Observers are notified on the application-preferences URI extended by "save"
                    // and the edited key, so they can watch a single key.
                    appContext.getContentResolver().notifyChange(PreferenceConstants.URI.getApplicationPreferencesUri(context)
                            .buildUpon()
                            .appendPath("save")
                            .appendPath(s)
                            .build(), null, false);
                }
            };
            sharedPreferences.registerOnSharedPreferenceChangeListener(prefListener);
        }
        return true;
    }

    protected abstract void setupUriMatcher(UriMatcher matcher);

    /**
     * Unregisters the current listener so the old instance stops sending notifications. It then
     * reopens the file with MODE_MULTI_PROCESS so the contents are read again, and registers a
     * fresh listener.
     */
    private void forcePreferencesReload() {
        final Context context = getContext();
        if (context != null) {
            if (sharedPreferences != null && prefListener != null) {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(prefListener);
            }
            sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
            prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                    context.getContentResolver().notifyChange(PreferenceConstants.URI.getApplicationPreferencesUri(context)
                            .buildUpon()
                            .appendPath("save")
                            .appendPath(s)
                            .build(), null, false);
                }
            };
            sharedPreferences.registerOnSharedPreferenceChangeListener(prefListener);

        }
    }

    /**
     * Routes by matcher code. "forceReload" reloads and returns null. "applicationpreferences"
     * returns the preference rows plus a token row. Every other code, including unmatched URIs and
     * "token", goes to readPrererences, which throws UnsupportedOperationException unless a
     * subclass overrides it. Each call also records non-fatal NotRealException markers in
     * Crashlytics that trace the branch taken and whether a cursor was produced.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        final Context context = getContext();
        if (context != null) {


            switch (sURIMatcher.match(uri)) {
                case FORCE_RELOAD_CODE:
                    FirebaseCrashlytics.getInstance().recordException(new NotRealException("FORCE_RELOAD_CODE"));
                    forcePreferencesReload();
                    FirebaseCrashlytics.getInstance().recordException(new NotRealException("FORCE_RELOAD_CODE::is cursor null?" + (cursor == null)));
                    break;
                case PREFERENCES_CODE:
                    FirebaseCrashlytics.getInstance().recordException(new NotRealException("PREFERENCES_CODE"));
                    MatrixCursor preferencesCursor = genericRead(projection, sharedPreferences);
                    cursor = preferencesCursor;
                    // The projection filters rows by key, not columns. For example, {"userid"}
                    // yields only that preference row and no token row, while a null projection
                    // yields every preference plus the token row.
                    List<String> projectionList = projection == null ? null : Arrays.asList(projection);
                    if ((projectionList != null && projectionList.contains("token"))
                            || projectionList == null) {
                        int userId = -1;
                        try {
                            // The user id may be stored as a String or an int. getString throws
                            // ClassCastException on an int, and the fallback then reads it with
                            // getInt; -1 is used when the key is absent.
                            userId = Integer.parseInt(sharedPreferences.getString("userid", "-1"));
                        } catch (ClassCastException e) {
                            userId = sharedPreferences.getInt("userid", Integer.parseInt("-1"));
                        }
                        // Appended after genericRead's rows; the token for that user id comes from
                        // QuatenusToken as a JSON string.
                        preferencesCursor.addRow(
                                new Object[]
                                        {
                                                "token",
                                                QuatenusToken.readFromSharedPreferences(context, userId).getJsonString(context)
                                        });
                    }
                    FirebaseCrashlytics.getInstance().recordException(new NotRealException("PREFERENCES_CODE::is cursor null?" + (cursor == null)));
                    break;
                default:
                    FirebaseCrashlytics.getInstance().recordException(new NotRealException("DEFAULT"));
                    cursor = readPrererences(uri, sURIMatcher.match(uri), projection);
                    FirebaseCrashlytics.getInstance().recordException(new NotRealException("DEFAULT::is cursor null?" + (cursor == null)));
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(new NotRealException("context is null"));
        }

        FirebaseCrashlytics.getInstance().recordException(new NotRealException("is cursor null?" + (cursor == null)));
        return cursor;
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns the given URI with the number of affected items appended as its last path segment,
     * so storing three keys appends "3". The count stays 0 when the context is null and on
     * "forceReload".
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int affectedItems = 0;
        final Context context = getContext();
        if (context != null) {
            switch (sURIMatcher.match(uri)) {
                case FORCE_RELOAD_CODE:
                    forcePreferencesReload();
                    break;
                case PREFERENCES_CODE:
                    affectedItems = genericInsert(values, sharedPreferences.edit());
                    break;
                case TOKEN_CODE:
                    // A missing "token" value counts as 0 items, but the change notification on
                    // the token URI is sent in both cases.
                    boolean result = false;
                    String tokenString = values.getAsString("token");
                    if (tokenString != null) {
                        QuatenusToken tokenObj = new QuatenusToken();
                        tokenObj.loadFromJsonString(context, tokenString);
                        QuatenusToken.writeToSharedPreferences(context, tokenObj);

                        result = true;
                    }
                    affectedItems = result ? 1 : 0;
                    context.getContentResolver().notifyChange(uri, null, false);
                    break;
                default:
                    affectedItems = insertPrererences(uri, sURIMatcher.match(uri), values);
            }
        }
        return uri.buildUpon().appendPath(String.valueOf(affectedItems)).build();
    }

    /**
     * Returns 1 after clearing the whole preferences file, 0 for "token" even though the token
     * cache is cleared, and 0 for "forceReload". Other codes go to deletePrererences.
     */
    @Override
    public int delete(Uri uri, String s, String[] strings) {
        int deleted = 0;
        final Context context = getContext();
        if (context != null) {
            switch (sURIMatcher.match(uri)) {
                case FORCE_RELOAD_CODE:
                    forcePreferencesReload();
                    break;
                case PREFERENCES_CODE:
                    sharedPreferences.edit().clear().commit();
                    deleted = 1;
                    break;
                case TOKEN_CODE:
                    QuatenusToken.clearTokenCache(context);
                    break;
                default:
                    deleted = deletePrererences(uri, sURIMatcher.match(uri));
            }
        }
        return deleted;
    }

    /**
     * Builds the key/value cursor from every stored preference. String sets become one string
     * through PreferencesUtils.getJsonArrayStringFromSet and Booleans are replaced by
     * PreferencesUtils.intFromBoolean's result, so each cell reads back as a plain cursor type;
     * other values pass through unchanged. A non-null projection keeps only the rows whose key it
     * lists.
     */
    protected MatrixCursor genericRead(final String[] projection, SharedPreferences sharedPreferences) {
        MatrixCursor matrixCursor = new MatrixCursor(
                new String[]{
                        Constants.Cursor.KEY,
                        Constants.Cursor.VALUE
                }
        );
        final List<String> projectionList = projection == null ? null : Arrays.asList(projection);
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            final String key = entry.getKey();
            final Object parsedValue =
                    entry.getValue() instanceof Set ?
                            PreferencesUtils.getJsonArrayStringFromSet((Set<String>) entry.getValue())
                            : entry.getValue() instanceof Boolean ?
                            PreferencesUtils.intFromBoolean((boolean) entry.getValue()) : entry.getValue();
            if ((projectionList != null && projectionList.contains(key)) || projectionList == null) {
                matrixCursor.addRow(
                        new Object[]
                                {
                                        key,
                                        parsedValue
                                }
                );
            }
        }
        return matrixCursor;
    }

    /**
     * Always returns 0 without touching the file; writes go through insert instead.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    /**
     * Only builds the exception; callers must throw it themselves.
     */
    protected Exception getUnknownUriException(Uri uri) {
        return new IllegalArgumentException("Unknown URI: " + uri);
    }

    /**
     * Receives insert calls for every matcher code other than the three fixed ones; subclasses
     * override it for the paths they add in setupUriMatcher.
     */
    protected int insertPrererences(final Uri uri, final int uriCode, ContentValues values) {
        throw new UnsupportedOperationException("Method not implemented on " + getClass());
    }

    /**
     * Applies each ContentValues entry to the editor, commits once at the end, and returns how
     * many entries were removed or written. A null value removes its key. Otherwise the value's
     * string form must parse as a PreferenceContainer whose own key equals the entry key, or the
     * entry is skipped and not counted. For example, {a: null, b: container keyed "c"} removes a,
     * skips b and returns 1.
     */
    protected int genericInsert(ContentValues values, SharedPreferences.Editor prefs) {
        int affectedItems = 0;
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            final String key = entry.getKey();
            String jsonObjString = null;
            PreferenceContainer preferenceContainer = null;
            if (entry.getValue() == null) {
                prefs.remove(key);
                affectedItems++;
            } else if ((jsonObjString = String.valueOf(entry.getValue())) != null
                    && (preferenceContainer = PreferenceContainer.fromJsonString(jsonObjString)) != null
                    && key.equals(preferenceContainer.getKey())) {
                PreferenceType prefType = preferenceContainer.getPreferenceType();
                if (preferenceContainer.getValue() == null) {
                    prefs.remove(key);
                    affectedItems++;
                } else if (prefType != null) {
                    // The container's value must already have the Java type matching its
                    // PreferenceType, because each branch casts it. A mismatch throws
                    // ClassCastException before commit, so none of the batch is saved.
                    switch (prefType) {
                        case BOOLEAN:
                            prefs.putBoolean(key, (Boolean) preferenceContainer.getValue());
                            affectedItems++;
                            break;
                        case FLOAT:
                            prefs.putFloat(key, (Float) preferenceContainer.getValue());
                            affectedItems++;
                            break;
                        case INT:
                            prefs.putInt(key, (Integer) preferenceContainer.getValue());
                            affectedItems++;
                            break;
                        case LONG:
                            prefs.putLong(key, (Long) preferenceContainer.getValue());
                            affectedItems++;
                            break;
                        case STRING:
                            prefs.putString(key, (String) preferenceContainer.getValue());
                            affectedItems++;
                            break;
                        case STRING_SET:
                            // putStringSet exists only from API level 11, and below that the set
                            // is skipped and not counted. The stored value is a string that
                            // PreferencesUtils.getSetFromJsonArrayString turns back into a set.
                            if (Build.VERSION.SDK_INT >= 11) {
                                prefs.putStringSet(key, PreferencesUtils.getSetFromJsonArrayString((String) preferenceContainer.getValue()));
                                affectedItems++;
                            }
                            break;
                    }
                }
            }
        }
        prefs.commit();
        return affectedItems;
    }


    /**
     * Receives delete calls for subclass codes; the base version throws
     * UnsupportedOperationException.
     */
    protected int deletePrererences(Uri uri, int i) {
        throw new UnsupportedOperationException("Method not implemented on " + getClass());
    }

    /**
     * Receives query calls for subclass codes, unmatched URIs and "token"; the base version throws
     * UnsupportedOperationException.
     */
    protected Cursor readPrererences(Uri uri, int i, final String[] projection) {
        throw new UnsupportedOperationException("Method not implemented on " + getClass());
    }

}
