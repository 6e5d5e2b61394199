/*
 * Base RecyclerView adapter that reads its rows from a Cursor kept in an AtomicReference.
 * Subclasses read rows through getCursor, the item count and ids come from that cursor, and
 * swapCursor replaces it and redraws the list.
 */
package com.dornevan.mydocs.collector.ui.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicReference;

public abstract class RecyclerViewCursorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final AtomicReference<Cursor> mCursorRef;
    private final String mItemIdColumn;

    public RecyclerViewCursorAdapter(String itemIdColumnName) {
        mItemIdColumn = itemIdColumnName;
        mCursorRef = new AtomicReference<>();
    }

    public Cursor swapCursor(Cursor newCursor) {
        // The previous cursor is returned without being closed; the caller decides what to do with
        // it.
        Cursor oldCursor = mCursorRef.getAndSet(newCursor);
        notifyDataSetChanged();
        return oldCursor;
    }

    protected Cursor getCursor() {
        return mCursorRef.get();
    }

    @Override
    public int getItemCount() {
        Cursor c = mCursorRef.get();
        // A null or closed cursor counts as empty.
        return c == null || c.isClosed() ? 0 : c.getCount();
    }

    @Override
    public long getItemId(int position) {
        Cursor c = mCursorRef.get();
        if (c != null && !c.isClosed() && c.moveToPosition(position)) {
            // If the id column is missing every row reports -1; if the cursor is unusable or the
            // move fails, the base id is used.
            return c.getColumnIndex(mItemIdColumn) != -1 ? c.getLong(c.getColumnIndex(mItemIdColumn)) : -1L;
        }
        return super.getItemId(position);
    }
}
