/*
 * Backs a ListView with queued events in the platform two-line row: the first line shows the event
 * number and its queue time, and the second shows the error count with the last error message, or
 * a not-tried text when there are no errors. The owner feeds it through setEvents, and both the
 * log screen and the pending events screen use it.
 */
package com.dornevan.eventsqueuer.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevan.eventsqueuer.R;
import com.dornevan.eventsqueuer.database.contract.EQEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of queued events: code and time, then the send errors (or that it was not tried yet).
 */
class EQEventsAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The adapter's own list: setEvents copies the given elements into it, so the caller's list
     * object is not kept.
     */
    private final List<EQEvent> mEvents = new ArrayList<>();

    EQEventsAdapter(Context context) {
        mContext = context;
    }

    /** Replaces the rows. */
    void setEvents(List<EQEvent> events) {
        mEvents.clear();
        if (events != null) {
            mEvents.addAll(events);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mEvents.size();
    }

    @Override
    public EQEvent getItem(int position) {
        return mEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the event's database row id as the item id.
        return mEvents.get(position).getRowId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        EQEvent event = getItem(position);
        TextView title = view.findViewById(android.R.id.text1);
        TextView text = view.findViewById(android.R.id.text2);
        title.setText(mContext.getString(R.string.eq_event_title, event.getRawEventNumber(),
                DateUtils.formatDateTime(mContext, event.getQEventEpochUTC(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR)));
        if (event.getNumberOfErrors() > 0) {
            // A null or empty last message is passed as an empty string, so the formatted text
            // never shows null.
            text.setText(mContext.getString(R.string.eq_event_errors, event.getNumberOfErrors(),
                    TextUtils.isEmpty(event.getCommLastErrorMessage()) ? "" : event.getCommLastErrorMessage()));
        } else {
            text.setText(R.string.eq_event_not_tried);
        }
        return view;
    }
}
