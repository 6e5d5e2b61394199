package com.dornevan.dal;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * One runtime permission a screen asks for, and whether the screen can't work without it.
 * Two objects with the same permission name are equal.
 */
public class QuatenusPermission {
    private final Context mContext;
    private final String mPermission;
    private final boolean mRequired;

    public QuatenusPermission(Context context, String permission, boolean required) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPermission = permission;
        mRequired = required;
    }

    /** The Android permission name. */
    public String getPermission() {
        return mPermission;
    }

    /** True when the screen can't go on without this permission. */
    public boolean isRequired() {
        return mRequired;
    }

    /** True when the user has granted the permission. */
    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(mContext, mPermission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QuatenusPermission && mPermission.equals(((QuatenusPermission) o).mPermission);
    }

    @Override
    public int hashCode() {
        return mPermission.hashCode();
    }

    @Override
    public String toString() {
        return mPermission;
    }
}
