/*
 * Maps a numeric request action id to a RequestAction, which holds that id with a localized
 * description and an icon resolved from the application context. NEW_DOCUMENT is the only key it
 * knows; newFrom returns null for any other.
 */
package com.dornevan.mydocs.collector.requests;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.factory.BaseFactory;
import com.dornevan.mydocs.collector.R;

public class RequestActionFactory extends BaseFactory<Integer, RequestActionFactory.RequestAction> {
    private static final int cacheSize = 10;

    public static final int NEW_DOCUMENT = 1;

    public RequestActionFactory() {
        // Passes a size of 10 to the BaseFactory constructor.
        super(cacheSize);
    }

    @Override
    protected RequestAction newFrom(Integer key) {
        // The Integer key is unboxed by the switch, so a null key throws a NullPointerException
        // instead of returning null.
        switch (key) {
            case NEW_DOCUMENT:
                return new RequestAction(QuatenusBaseApplication.get().getApplicationContext(), NEW_DOCUMENT, R.string.request_action_new_document, R.drawable.ic_new_doc_white_44dp);
        }
        return null;
    }

    public static final class RequestAction {
        private final int mId;
        private final String mDescription;
        private final Drawable mIcon;

        /**
         * The string and drawable are looked up once, here, so later getters do no resource
         * lookups.
         */
        private RequestAction(Context context, int id, @StringRes int descId, @DrawableRes int iconId) {
            mId = id;
            mDescription = context.getString(descId);
            mIcon = ContextCompat.getDrawable(context, iconId);
        }

        public int getId() {
            return mId;
        }

        public String getDescription() {
            return mDescription;
        }

        public Drawable getIcon() {
            return mIcon;
        }
    }

}
