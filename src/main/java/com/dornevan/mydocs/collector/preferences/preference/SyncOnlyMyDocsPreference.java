/*
 * A checkbox for syncing only the user's own documents, with its click gated by permission. Users
 * holding CanOnlySeeOwnDocs get a warning box and the checkbox keeps its state. Everyone else
 * toggles it, with the related filters and delta sync adjusted first.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.roles.permissions.PermissionsManager;
import com.dornevan.utils.MessageBox;

public class SyncOnlyMyDocsPreference extends CheckBoxPreference {

    public SyncOnlyMyDocsPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SyncOnlyMyDocsPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SyncOnlyMyDocsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncOnlyMyDocsPreference(Context context) {
        super(context);
    }

    @Override
    protected void onClick() {
        if (PermissionsManager.hasPermissionWithDefaultFallBack(getContext(), DocsPermissionType.CanOnlySeeOwnDocs)) {
            MessageBox.msgBoxOk(getContext(), R.string.warning, R.string.no_permission_to_edit_this_pref, null);
        } else {
            boolean oldVal = isChecked();
            // The new state is worked out before super.onClick flips the checkbox, so it is the
            // value the click is about to set.
            boolean newVal = !oldVal;
            DocsApplicationPreferences prefs = DocsApplicationPreferences.get();

            if (newVal) {
                // Turning the option on also enables the user-only filter and clears any owner
                // filter by setting it to null.
                DocsApplicationPreferences.get().setFilterDocUserOnly(true).setDocOwnersFilter(null);
            }
            // Delta sync is switched off on every permitted toggle, whether the box is being
            // checked or unchecked.
            prefs.setSyncDocsWithDeltas(false).save();
            super.onClick();
        }
    }
}
