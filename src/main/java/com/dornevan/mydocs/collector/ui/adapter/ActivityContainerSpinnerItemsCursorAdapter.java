/*
 * Wraps the container cursor adapter so the spinner shows one extra first entry. Position 0 is a
 * placeholder container with id -1, and every cursor row moves down one place.
 */
package com.dornevan.mydocs.collector.ui.adapter;

import android.content.Context;
import android.database.Cursor;

import com.dornevan.mydocs.collector.database.room.entity.DocContainer;

/**
 * Composite Spinner Cursor Adapter to enrich cursor list with a fake first item "All childs"
 */
public class ActivityContainerSpinnerItemsCursorAdapter extends ContainersSpinnerCursorAdapter {

    public ActivityContainerSpinnerItemsCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public DocContainer getItem(int position) {
        if (position == 0) {
            return new DocContainer(-1L, -1, "", "", null, null, -1, null, null);
        }
        // Shifts back to the cursor position. With 3 rows, getCount is 4 and position 2 reads
        // cursor row 1.
        return super.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        if (position == 0) {
            return -1;
        }
        return super.getItemId(position - 1);
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
