/*
 * Adds a Yes/No confirmation in front of resetting the sync-on-start answer, then mirrors the
 * saved result onto the screen's checkboxes.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.preferences.DocsPreferenceConstants;

/**
 * Resets the remembered answer to the sync-on-start question: sync stays off and the question is
 * asked again. Preferences are saved only when Yes is chosen, and the two checkboxes on the same
 * screen then show the saved values; No changes nothing.
 */
public class ClearUserChoisesPreference extends Preference {

    public ClearUserChoisesPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ClearUserChoisesPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClearUserChoisesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearUserChoisesPreference(Context context) {
        super(context);
    }


    @Override
    protected void onClick() {
        // super.onClick runs first, so the base Preference click handling still happens before the
        // dialog opens.
        super.onClick();

        AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
        builder.setTitle( R.string.menu_prf_clear_user_choises );
        builder.setMessage( R.string.menu_prf_clear_user_choises_message );

        builder.setPositiveButton( R.string.generic_yes, (dialog, which) -> {
            DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
            preferences.setIsToSyncOnStart(false);
            preferences.setAskSyncOnStart(true);
            // save comes before the checkbox updates. The findPreference results are cast without
            // a null check, so both keys must exist as CheckBoxPreference entries on the current
            // screen.
            preferences.save();
            ((CheckBoxPreference) getPreferenceManager().findPreference(DocsPreferenceConstants.Keys.SYNC_ON_START)).setChecked(preferences.isToSyncOnStart());
            ((CheckBoxPreference) getPreferenceManager().findPreference(DocsPreferenceConstants.Keys.ASK_SYNC_ON_START)).setChecked(preferences.isToAskSyncOnStart());
        } );
        builder.setNegativeButton( R.string.generic_no, null );

        builder.show();
    }
}
