/*
 * Builds the display details for the four sync states WAITING, RUNNING, FINISHED and ERROR: a
 * label, a background color, a text color and an optional icon. Each Item is built in newFrom,
 * which overrides the base factory's hook and reads string, color and drawable resources through
 * the application context. Items are immutable from outside, with private constructors and only
 * getters.
 */
package com.dornevan.docs.base.sync;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.R;
import com.dornevan.factory.BaseFactory;

public class SyncStateFactory extends BaseFactory<Integer, SyncStateFactory.Item> {
    public static final int WAITING = 1;
    public static final int RUNNING = 2;
    public static final int FINISHED = 3;
    public static final int ERROR = 4;

    /**
     * Taken from the application singleton, so the application must exist before this factory is
     * constructed, and no Activity context is held.
     */
    private final Context mContext;

    public SyncStateFactory() {
        super(4);
        this.mContext = QuatenusBaseApplication.get().getApplicationContext();
    }

    @Override
    protected Item newFrom(Integer key) {
        Item m = null;

        // The Integer key is unboxed, so a null key throws NullPointerException. A key outside 1
        // to 4 matches no case and yields null.
        switch (key) {
            case ERROR:
                m = new Item(ERROR, mContext.getString(R.string.sync_state_error), ContextCompat.getColor(mContext, R.color.sync_state_error), Color.WHITE, AppCompatResources.getDrawable(mContext, R.drawable.ic_error_outline_white_24dp));
                break;
            case FINISHED:
                m = new Item(FINISHED, mContext.getString(R.string.sync_state_finished), ContextCompat.getColor(mContext, R.color.sync_state_finished), Color.WHITE, AppCompatResources.getDrawable(mContext, R.drawable.ic_done_white_24dp));
                break;
            case RUNNING:
                // RUNNING is the only state with no icon, so getItemIcon returns null for it and
                // views must cope with a missing drawable.
                m = new Item(RUNNING, mContext.getString(R.string.sync_state_running), ContextCompat.getColor(mContext, R.color.colorAccent), Color.WHITE, null);
                break;
            case WAITING:
                // WAITING is the only state with black text; the other three use white.
                m = new Item(WAITING, mContext.getString(R.string.sync_state_waiting), ContextCompat.getColor(mContext, R.color.sync_state_waiting), Color.BLACK, AppCompatResources.getDrawable(mContext, R.drawable.ic_pause_black_24dp));
                break;
        }

        return m;
    }

    @SuppressWarnings("WeakerAccess")
    public final static class Item {
        private int id;
        private String description;
        private int color;
        private int itemTextColor;
        /**
         * May be null, as for the RUNNING item.
         */
        private final Drawable itemIcon;

        private Item(int id, String description, int color, int textColor, Drawable icon) {
            this.id = id;
            this.description = description;
            this.color = color;
            this.itemIcon = icon;
            this.itemTextColor = textColor;
        }

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public int getColor() {
            return color;
        }

        public int getItemTextColor() {
            return itemTextColor;
        }

        public Drawable getItemIcon() {
            return itemIcon;
        }

        @SuppressWarnings("unused")
        public boolean isRunning() {
            // Compares the stored id, so only an item built for key 2 reports true.
            return this.id == SyncStateFactory.RUNNING;
        }
    }

}
