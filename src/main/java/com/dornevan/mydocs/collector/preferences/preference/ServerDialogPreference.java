/*
 * Opens the inherited server URL dialog only when PermissionsManager grants CanChangeLogin,
 * passing true as the fallback argument; without that permission a click does nothing.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.roles.permissions.PermissionsManager;

public class ServerDialogPreference extends UrlDialogPreference {


    public ServerDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        if (PermissionsManager.hasPermissionWithDefaultFallBack(getContext(), DocsPermissionType.CanChangeLogin, true)) {
            super.onClick();
        }
    }
}
