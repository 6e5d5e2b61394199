/*
 * Adds a settings entry that, when tapped, opens EQLogActivity with a title from a string resource
 * and two color values passed as intent extras.
 */
package com.dornevan.docs.base.preferences.preference;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.dornevan.docs.base.R;
import com.dornevan.eventsqueuer.ui.EQLogActivity;

/**
 * Log of Events Queuer module on menu
 */
public class EventsQueuerLogPreference extends Preference {

    /**
     * The four constructors mirror those of Preference, so the entry can be inflated from
     * preference XML as well as created in code.
     */
    public EventsQueuerLogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EventsQueuerLogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EventsQueuerLogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventsQueuerLogPreference(Context context) {
        super(context);
    }

    @Override
    protected void onClick() {
        final Intent intent = new Intent(getContext(), EQLogActivity.class);
        // The extra keys are literal strings prefixed with the activity's qualified class name, so
        // renaming that class does not change them.
        intent.putExtra("com.dornevan.eventsqueuer.ui.EQLogActivity.PARCEL_PARAM_TITLE", getContext().getResources().getString(R.string.menu_prf_events_queuer_logs_summary));
        intent.putExtra("com.dornevan.eventsqueuer.ui.EQLogActivity.PARCEL_PARAM_LOG_TITLE_COLOR", 0xFFFFFFFF);
        intent.putExtra("com.dornevan.eventsqueuer.ui.EQLogActivity.PARCEL_PARAM_LOG_TITLE_ERROR_COLOR", 0xFFFFFFFF);
        getContext().startActivity(intent);
    }
}
