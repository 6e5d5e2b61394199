package com.dornevan.mydocs.collector.ui.view.listener;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView} scroll listener that keeps how far a bar-sized view should be moved out
 * of the way: scrolling down adds to the offset and scrolling up takes from it, between 0 and the
 * action bar height. {@link #onMoved(int)} gets the offset each time it changes.
 */
public abstract class OnMovedScrollListener extends RecyclerView.OnScrollListener {

    /** Action bar height used when the theme gives none, in dp. */
    private static final int DEFAULT_BAR_HEIGHT_DP = 56;

    private final int mMaxOffset;
    private int mOffset;

    /**
     * @param context used to read the theme's action bar height, the largest offset
     */
    public OnMovedScrollListener(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int fallback = Math.round(DEFAULT_BAR_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        mMaxOffset = attributes.getDimensionPixelSize(0, fallback);
        attributes.recycle();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int offset = Math.max(0, Math.min(mMaxOffset, mOffset + dy));
        if (offset != mOffset) {
            mOffset = offset;
            onMoved(offset);
        }
    }

    /**
     * Called with the new offset (0 = fully shown, action bar height = fully moved away).
     */
    public abstract void onMoved(int dy);
}
