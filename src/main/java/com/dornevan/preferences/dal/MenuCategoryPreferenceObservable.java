package com.dornevan.preferences.dal;

import android.net.Uri;

import com.bravaren.activity.BaseMenuCategoriesActivity;

/**
 * A preference-screen entry whose row follows a content URI: while the row is shown,
 * {@link #onObserverChange} runs (on the main thread) whenever the URI's data changes.
 */
public abstract class MenuCategoryPreferenceObservable<H extends BaseMenuCategoriesActivity.CategoriesAdapter.CategoryHolder> extends MenuCategoryPreference<H> {
    private final Uri mObservedUri;

    public MenuCategoryPreferenceObservable(int id, Uri observedUri, int xmlRes, int styleRes, boolean enabled) {
        super(id, xmlRes, styleRes, enabled);
        mObservedUri = observedUri;
    }

    /** The content URI followed. */
    public Uri getObservedUri() {
        return mObservedUri;
    }

    /** The followed data changed: update the row. */
    public abstract void onObserverChange(H holder);
}
