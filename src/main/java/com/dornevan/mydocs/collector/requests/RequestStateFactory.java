/*
 * Maps a request state id (PENDING, RUNNING or DONE) to a RequestState, which holds that id, a
 * localized label, a background color and a text color for display. Colors are resolved from
 * resource ids to color ints when the state is built, using the application context. newFrom
 * returns null for any other key.
 */
package com.dornevan.mydocs.collector.requests;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.factory.BaseFactory;
import com.dornevan.mydocs.collector.R;

public class RequestStateFactory extends BaseFactory<Integer, RequestStateFactory.RequestState> {
    private static final int cacheSize = 10;

    public static final int PENDING = 1;
    public static final int RUNNING = 2;
    public static final int DONE = 3;

    public RequestStateFactory() {
        super(cacheSize);
    }

    @Override
    protected RequestState newFrom(Integer key) {
        // A null key fails on unboxing here; an unknown id falls through to the null return.
        switch (key) {
            case PENDING:
                // PENDING pairs the waiting color with black text; RUNNING and DONE below use
                // white text on the accent and dark green colors.
                return new RequestState(QuatenusBaseApplication.get().getApplicationContext(), PENDING, R.string.request_state_pending, R.color.sync_state_waiting, R.color.black);
            case RUNNING:
                return new RequestState(QuatenusBaseApplication.get().getApplicationContext(), RUNNING, R.string.request_state_running, R.color.colorAccent, R.color.white);
            case DONE:
                return new RequestState(QuatenusBaseApplication.get().getApplicationContext(), DONE, R.string.request_state_done, R.color.green_dark, R.color.white);
        }
        return null;
    }

    public static final class RequestState {
        private final int mId;
        private final String mDescription;
        private final int mColor;
        private final int mTextColor;

        private RequestState(Context context, int id, @StringRes int descId, @ColorRes int colorId, @ColorRes int textColorId) {
            mId = id;
            mDescription = context.getString(descId);
            mColor = ContextCompat.getColor(context, colorId);
            mTextColor = ContextCompat.getColor(context, textColorId);
        }

        public int getId() {
            return mId;
        }

        public String getDescription() {
            return mDescription;
        }

        public int getColor() {
            return mColor;
        }

        public int getTextColor() {
            return mTextColor;
        }
    }

}
