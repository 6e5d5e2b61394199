/*
 * A settings entry that opens the login screen and summarises the signed-in user. A click first
 * runs the base behaviour. When PermissionsManager grants CanChangeLogin, it starts the login
 * activity class supplied by the IApplicationMetaProperties service, with extras that show a
 * toolbar and name the title and subtitle string resources. The summary is built from the stored
 * display name and user name.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.dornevan.IApplicationMetaProperties;
import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.roles.permissions.PermissionsManager;
import com.dornevan.servicefactory.ServiceFactory;

public final class UserLoginPreference extends Preference {
    public UserLoginPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        // The base click runs whether or not the permission is granted.
        super.onClick();
        if (PermissionsManager.hasPermissionWithDefaultFallBack(getContext(), DocsPermissionType.CanChangeLogin, true)) {
            IApplicationMetaProperties applicationMetaProperties = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);
            // The target activity comes from the service registered with ServiceFactory, not from
            // a fixed class.
            Intent intent = new Intent(getContext(), applicationMetaProperties.getLoginClass());
            intent.putExtra("com.bravaren.activity.BaseLoginActivity.PARCEL_PARAM_SHOW_TOOLBAR", true);
            intent.putExtra("com.bravaren.activity.BaseLoginActivity.PARCEL_PARAM_TITLE_RES_NAME", "generic_settings");
            intent.putExtra("com.bravaren.activity.BaseLoginActivity.PARCEL_PARAM_SUBTITLE_RES_NAME", "menu_prf_user_dlg_title");
            getContext().startActivity(intent);
        }
    }

    @Override
    public CharSequence getSummary() {
        DocsApplicationPreferences prefs = DocsApplicationPreferences.get(getContext());
        StringBuilder sb = new StringBuilder();
        String displayName = prefs.getAppPreferences().getUserDisplayName();
        // The display name and parentheses are added only for a non-null, non-empty display name;
        // "Field Team" with user "ft01" gives "Field Team (ft01)", and a null display name gives
        // just "ft01".
        boolean addParentheses = displayName != null && displayName.length() > 0;
        if (addParentheses) {
            // The emptiness check uses the untrimmed length, so a display name of only spaces
            // trims to nothing and the summary becomes " (ft01)".
            sb.append(displayName.trim());
            sb.append(" (");
        }
        sb.append(prefs.getAppPreferences().getUserName().trim());
        if (addParentheses) {
            sb.append(")");
        }
        return sb.toString();
    }
}
