package com.dornevan.listeners;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;

/**
 * Listens to a search view and runs the query once typing pauses for {@link #DELAY_MS} (at once
 * on submit), so a search is not run on every key press.
 *
 * @param <T> the object the query is run on (e.g. a view model)
 */
public abstract class DelayedSearchListener<T> implements SearchView.OnQueryTextListener {

    /** Pause in typing after which the query runs. */
    private static final long DELAY_MS = 500;

    private final T mTarget;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPendingQuery;
    private final Runnable mRunQuery = () -> performQuery(getTarget(), mPendingQuery);

    /**
     * Becomes the search view's query listener.
     */
    public DelayedSearchListener(T target, SearchView searchView) {
        mTarget = target;
        searchView.setOnQueryTextListener(this);
    }

    private T getTarget() {
        return mTarget;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mHandler.removeCallbacks(mRunQuery);
        mPendingQuery = query;
        mRunQuery.run();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mHandler.removeCallbacks(mRunQuery);
        mPendingQuery = newText;
        mHandler.postDelayed(mRunQuery, DELAY_MS);
        return true;
    }

    /**
     * Runs the query on the target (on the main thread).
     */
    public abstract void performQuery(T target, String query);
}
