/*
 * Menu entry that opens BaseEditXSettingsCategoryActivity on a preference XML resource.
 * getOpenIntent puts the entry itself and its XML resource into the intent extras under the PARCEL
 * and PARCEL_XML_RES keys, and the entry travels through writeToParcel and CREATOR.
 */
package com.dornevan.preferences.dal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.bravaren.activity.BaseMenuCategoriesActivity;
import com.dornevan.preferences.BaseEditXSettingsCategoryActivity;

/**
 * A settings menu entry that opens a preference screen (an XML resource) in
 * {@link BaseEditXSettingsCategoryActivity}.
 */
public class MenuCategoryPreference<H extends BaseMenuCategoriesActivity.CategoriesAdapter.CategoryHolder> extends MenuCategory {
    /** Extra holding the entry itself. */
    public static final String PARCEL = "com.dornevan.preferences.dal.MenuCategoryPreference.PARCEL";
    /** Extra holding the preference screen's XML resource. */
    public static final String PARCEL_XML_RES = "com.dornevan.preferences.dal.MenuCategoryPreference.PARCEL_XML_RES";

    private final int mXmlRes;

    public MenuCategoryPreference(int id, int xmlRes, int styleRes, boolean enabled) {
        super(id, styleRes, enabled);
        mXmlRes = xmlRes;
    }

    protected MenuCategoryPreference(Parcel in) {
        super(in);
        mXmlRes = in.readInt();
    }

    /** The preference screen's XML resource. */
    public int getXmlRes() {
        return mXmlRes;
    }

    @Override
    public Intent getOpenIntent(Context context, View view, Bundle args) {
        // A caller's Bundle is written to in place, so their args gain both keys; a null one is
        // replaced by a new Bundle.
        if (args == null) {
            args = new Bundle();
        }
        // Stored as a Parcelable, so the entry is flattened by writeToParcel rather than kept as a
        // reference.
        args.putParcelable(PARCEL, this);
        args.putInt(PARCEL_XML_RES, getXmlRes());
        Intent intent = new Intent(context, BaseEditXSettingsCategoryActivity.class);
        intent.putExtras(args);
        return intent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // mXmlRes follows the base fields, matching the read order of the Parcel constructor.
        dest.writeInt(mXmlRes);
    }

    /**
     * Typed as MenuCategoryPreference<?> because a static creator can't name H; the holder type
     * plays no part in parceling.
     */
    public static final Creator<MenuCategoryPreference<?>> CREATOR = new Creator<MenuCategoryPreference<?>>() {
        @Override
        public MenuCategoryPreference<?> createFromParcel(Parcel in) {
            return new MenuCategoryPreference<>(in);
        }

        @Override
        public MenuCategoryPreference<?>[] newArray(int size) {
            return new MenuCategoryPreference<?>[size];
        }
    };
}
