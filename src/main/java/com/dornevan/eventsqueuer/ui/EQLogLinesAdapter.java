/*
 * Backs the log page's ListView with log lines in the platform two-line row: the first line shows
 * the date and time, followed by the tag when there is one, and the second shows the message.
 * setLines replaces the rows from the view model's list.
 */
package com.dornevan.eventsqueuer.ui;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevan.eventsqueuer.database.contract.EQLogLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the events queue log: time and writer, then the message.
 */
class EQLogLinesAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<EQLogLine> mLines = new ArrayList<>();

    EQLogLinesAdapter(Context context) {
        mContext = context;
    }

    /** Replaces the rows. */
    void setLines(List<EQLogLine> lines) {
        mLines.clear();
        if (lines != null) {
            mLines.addAll(lines);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLines.size();
    }

    @Override
    public EQLogLine getItem(int position) {
        return mLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Log lines carry no id of their own here, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        EQLogLine line = getItem(position);
        TextView title = view.findViewById(android.R.id.text1);
        TextView text = view.findViewById(android.R.id.text2);
        // A null tag is left out together with its separator, so a line tagged Sender reads as the
        // date and time, then a middle dot and Sender.
        title.setText(DateUtils.formatDateTime(mContext, line.getEpochUTC(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR)
                + (line.getTag() == null ? "" : " · " + line.getTag()));
        text.setText(line.getMessage());
        return view;
    }
}
