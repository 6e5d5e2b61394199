/*
 * Menu entry that opens a fixed intent. getOpenIntent copies the stored intent and adds the
 * caller's arguments as extras; the intent is parceled after the base fields.
 */
package com.dornevan.preferences.dal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

/**
 * A settings menu entry that starts a given intent.
 */
public class MenuCategoryIntent extends MenuCategory {
    private final Intent mIntent;

    public MenuCategoryIntent(int id, int styleRes, boolean enabled, Intent intent) {
        super(id, styleRes, enabled);
        mIntent = intent;
    }

    protected MenuCategoryIntent(Parcel in) {
        super(in);
        mIntent = in.readParcelable(Intent.class.getClassLoader());
    }

    @Override
    public Intent getOpenIntent(Context context, View view, Bundle args) {
        if (mIntent == null) {
            return null;
        }
        // Copying keeps each open's extras out of the stored intent. A null intent opens nothing,
        // so onOpen returns false.
        Intent intent = new Intent(mIntent);
        if (args != null) {
            intent.putExtras(args);
        }
        return intent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, in the same order the Parcel constructor reads them back.
        dest.writeParcelable(mIntent, flags);
    }

    public static final Creator<MenuCategoryIntent> CREATOR = new Creator<MenuCategoryIntent>() {
        @Override
        public MenuCategoryIntent createFromParcel(Parcel in) {
            return new MenuCategoryIntent(in);
        }

        @Override
        public MenuCategoryIntent[] newArray(int size) {
            return new MenuCategoryIntent[size];
        }
    };
}
