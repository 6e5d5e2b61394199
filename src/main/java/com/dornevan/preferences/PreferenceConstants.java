package com.dornevan.preferences;

import android.content.Context;
import android.net.Uri;

/**
 * Addresses of the application's preferences provider.
 */
public class PreferenceConstants {
    /**
     * The provider's content URIs; its authority is the package name + ".provider.preferences".
     */
    public static class URI {
        /** Authority of the preferences provider of this application. */
        public static String getPreferencesAuthority(Context context) {
            return context.getPackageName() + ".provider.preferences";
        }

        /** All the application's preferences, as key/value rows. */
        public static Uri getApplicationPreferencesUri(Context context) {
            return base(context).appendPath("applicationpreferences").build();
        }

        /** Makes the provider read the preferences file again (after it was swapped). */
        public static Uri getApplicationPreferencesReloadUri(Context context) {
            return base(context).appendPath("forceReload").build();
        }

        /** The token of the logged-in user. */
        public static Uri getTokenUri(Context context) {
            return base(context).appendPath("token").build();
        }

        private static Uri.Builder base(Context context) {
            return new Uri.Builder().scheme("content").authority(getPreferencesAuthority(context));
        }
    }
}
