package com.dornevan.roles.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The default roles provider: a content provider another installed application (the device's
 * launcher) may publish with the roles of the logged user. When it is present the roles are read
 * from it; otherwise they are downloaded and stored locally.
 */
public class ProviderUtils {

    /** Authority of the default roles provider. */
    public static final String DEFAULT_PROVIDER_AUTHORITY = "com.dornevan.roles.provider";

    /**
     * The roles table of the default provider: rows of (code, value).
     */
    public static Uri getDefaultProviderRolesUri() {
        return Uri.parse("content://" + DEFAULT_PROVIDER_AUTHORITY + "/roles");
    }

    /**
     * True when an installed application publishes the default roles provider.
     */
    public static boolean isDefaultProviderAvailable(final Context context) {
        return context.getPackageManager().resolveContentProvider(DEFAULT_PROVIDER_AUTHORITY, 0) != null;
    }
}
