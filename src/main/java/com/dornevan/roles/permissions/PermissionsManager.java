package com.dornevan.roles.permissions;

import android.content.Context;
import android.database.Cursor;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.roles.utils.ProviderUtils;
import com.dornevan.roles.utils.RolesUtils;

import java.util.Map;

/**
 * Answers permission checks from the logged user's roles: those of the default roles provider when
 * one is installed, else those the roles download stored.
 */
public class PermissionsManager {

    /**
     * The role value of the permission; false when the roles don't define it.
     */
    public static boolean hasPermission(final Context context, final PermissionType permission) {
        final Boolean value = getRoleValue(context, permission.getCode());
        return value != null && value;
    }

    /**
     * The role value of the permission; the permission's default when the roles don't define it.
     */
    public static boolean hasPermissionWithDefaultFallBack(final Context context, final PermissionType permission) {
        return hasPermissionWithDefaultFallBack(context, permission, permission.getDefaultValue());
    }

    /**
     * The role value of the permission; defaultValue when the roles don't define it.
     */
    public static boolean hasPermissionWithDefaultFallBack(final Context context, final PermissionType permission,
                                                           final boolean defaultValue) {
        final Boolean value = getRoleValue(context, permission.getCode());
        return value == null ? defaultValue : value;
    }

    /**
     * The value of a role code for the logged user, or null when undefined.
     */
    private static Boolean getRoleValue(final Context context, final String code) {
        if (ProviderUtils.isDefaultProviderAvailable(context)) {
            try (Cursor cursor = context.getContentResolver().query(ProviderUtils.getDefaultProviderRolesUri(),
                    new String[]{"code", "value"}, "code = ?", new String[]{code}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    final String value = cursor.getString(1);
                    return "true".equalsIgnoreCase(value) || "1".equals(value);
                }
            }
            return null;
        }
        final Map<String, Boolean> rules = RolesUtils.getUserRules(context, ApplicationPreferences.getInstance().getUserId());
        return rules == null ? null : rules.get(code);
    }
}
