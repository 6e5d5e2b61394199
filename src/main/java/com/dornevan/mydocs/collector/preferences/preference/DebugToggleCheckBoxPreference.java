/*
 * Gates a checkbox toggle behind a permission. onClick reaches CheckBoxPreference's own handling,
 * which flips the checked state, only when PermissionsManager reports CanToggleDebug, with true
 * passed as the fallback argument. Otherwise a click leaves the box as it was.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.roles.permissions.PermissionsManager;

public class DebugToggleCheckBoxPreference extends CheckBoxPreference {

    public DebugToggleCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DebugToggleCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DebugToggleCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DebugToggleCheckBoxPreference(Context context) {
        super(context);
    }


    @Override
    protected void onClick() {
        if( PermissionsManager.hasPermissionWithDefaultFallBack( getContext(), DocsPermissionType.CanToggleDebug, true ) ) {
            super.onClick();
        }
    }
}
