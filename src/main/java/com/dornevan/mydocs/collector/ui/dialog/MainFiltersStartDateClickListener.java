/*
 * Adapts the static start-date handler of MainFiltersDialog to View.OnClickListener, so a click on
 * the start-date field runs that handler with the objects bound when the field was wired.
 */
package com.dornevan.mydocs.collector.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Passes the values captured at construction, plus the clicked view, to
 * MainFiltersDialog.onStartDateClick. The dateRange array is shared by reference, not copied.
 */
public final class MainFiltersStartDateClickListener implements View.OnClickListener {
    public final Calendar calendar;
    /**
     * Any change the handler makes to this array is seen by every other holder of the same array.
     */
    public final long[] dateRange;
    public final MainDocsActivity activity;
    public final TextView textView;
    public final DateFormat dateFormat;

    public MainFiltersStartDateClickListener(Calendar calendar, long[] dateRange, MainDocsActivity mainDocsActivity, TextView textView, DateFormat dateFormat) {
        this.calendar = calendar;
        this.dateRange = dateRange;
        this.activity = mainDocsActivity;
        this.textView = textView;
        this.dateFormat = dateFormat;
    }

    @Override
    public final void onClick(View view) {
        // The fields are final, so every click forwards the same bound objects along with the
        // clicked view.
        MainFiltersDialog.onStartDateClick(this.calendar, this.dateRange, this.activity, this.textView, this.dateFormat, view);
    }
}
