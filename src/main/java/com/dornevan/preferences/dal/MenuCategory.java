package com.dornevan.preferences.dal;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

/**
 * One entry of a settings menu. Its look comes from a style resource: android:title,
 * android:summary and android:icon. Opening it starts {@link #getOpenIntent} unless
 * {@link #onOpen} is overridden.
 */
public abstract class MenuCategory implements Parcelable {
    /** The style attributes read, in ascending id order as obtainStyledAttributes needs them. */
    private static final int[] STYLE_ATTRS = {android.R.attr.icon, android.R.attr.title, android.R.attr.summary};

    private final int mId;
    private final int mStyleRes;
    private final boolean mEnabled;

    protected MenuCategory(int id, int styleRes, boolean enabled) {
        mId = id;
        mStyleRes = styleRes;
        mEnabled = enabled;
    }

    protected MenuCategory(Parcel in) {
        mId = in.readInt();
        mStyleRes = in.readInt();
        mEnabled = in.readInt() != 0;
    }

    public int getId() {
        return mId;
    }

    /** The style resource holding the entry's title, summary and icon. */
    public int getStyleRes() {
        return mStyleRes;
    }

    /** Whether the entry can be opened. */
    public boolean isEnabled() {
        return mEnabled;
    }

    /** The entry's title, from its style. */
    public CharSequence getTitle(Context context) {
        TypedArray a = context.obtainStyledAttributes(mStyleRes, STYLE_ATTRS);
        try {
            return a.getText(1);
        } finally {
            a.recycle();
        }
    }

    /** The entry's summary, from its style. */
    public CharSequence getSummary(Context context) {
        TypedArray a = context.obtainStyledAttributes(mStyleRes, STYLE_ATTRS);
        try {
            return a.getText(2);
        } finally {
            a.recycle();
        }
    }

    /** The entry's icon, from its style. */
    public Drawable getIcon(Context context) {
        TypedArray a = context.obtainStyledAttributes(mStyleRes, STYLE_ATTRS);
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Text of the entry's badge (null: no badge). The badge view is given so a click on it can be
     * set.
     */
    public String getBadgeText(TextView tv, Bundle args) {
        return null;
    }

    /** The screen the entry opens; null when it opens none. */
    public Intent getOpenIntent(Context context, View view, Bundle args) {
        return null;
    }

    /**
     * Opens the entry: starts {@link #getOpenIntent}. Returns true when something was opened.
     */
    public boolean onOpen(Context context, View view, Bundle args) {
        Intent intent = getOpenIntent(context, view, args);
        if (intent != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mStyleRes);
        dest.writeInt(mEnabled ? 1 : 0);
    }
}
