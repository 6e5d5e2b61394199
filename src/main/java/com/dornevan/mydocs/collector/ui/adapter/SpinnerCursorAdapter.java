/*
 * Spinner adapter backed by a Cursor in an AtomicReference, supplying the swap, count and id
 * lookup that subclasses build their views on.
 */
package com.dornevan.mydocs.collector.ui.adapter;

import android.database.Cursor;
import android.widget.BaseAdapter;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SpinnerCursorAdapter extends BaseAdapter {
    private final AtomicReference<Cursor> mCursorRef;
    private final String mItemIdColumn;

    public SpinnerCursorAdapter(String itemIdColumn) {
        mItemIdColumn = itemIdColumn;
        mCursorRef = new AtomicReference<>();
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Returns the previous cursor unclosed and redraws the spinner.
        Cursor oldCursor = mCursorRef.getAndSet(newCursor);
        notifyDataSetChanged();
        return oldCursor;
    }

    public Cursor getCursor() {
        return mCursorRef.get();
    }

    @Override
    public int getCount() {
        Cursor c = mCursorRef.get();
        // A null cursor counts as zero rows.
        return c != null ? c.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        Cursor c = mCursorRef.get();
        if (c != null && !c.isClosed() && c.moveToPosition(position)) {
            // Gives -1 when the id column is missing; likewise when the cursor is null, closed or
            // cannot reach the position.
            return c.getColumnIndex(mItemIdColumn) != -1 ? c.getLong(c.getColumnIndex(mItemIdColumn)) : -1L;
        }
        return -1L;
    }
}
