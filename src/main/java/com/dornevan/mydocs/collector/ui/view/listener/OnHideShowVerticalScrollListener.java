package com.dornevan.mydocs.collector.ui.view.listener;

import android.content.Context;
import android.view.View;

/**
 * This listener, adds hide or show vertical scroll listener to a View assigned to {@link RecyclerView}.<br>
 * Helps with hide or show toolbar, views or a floating toolbar based on the state during the scrolling.
 */
public class OnHideShowVerticalScrollListener extends OnMovedScrollListener {

    /**
     * The View.
     */
    private final View mView;

    /**
     * Create an instance of {@link OnHideShowVerticalScrollListener}
     *
     * @param context a context instance used for example to access resources.
     * @param view    the view which will be hidden/shown based on the scroll.
     */
    public OnHideShowVerticalScrollListener(final Context context, final View view) {
        super(context);
        this.mView = view;
    }

    /**
     * This method handle the scroll's movement.
     *
     * @param dy the height moved during the scrolling.
     */
    @Override
    public void onMoved(final int dy) {
        // A positive dy shifts the view up by that many pixels, out of its laid-out position. A dy
        // of zero puts it back where layout placed it.
        mView.setTranslationY(-dy);
    }

}
