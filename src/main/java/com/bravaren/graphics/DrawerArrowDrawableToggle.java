package com.bravaren.graphics;

import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer icon of the toolbar: three bars that turn into an arrow as the drawer opens.
 */
public class DrawerArrowDrawableToggle extends DrawerArrowDrawable {

    /** Creates the icon with the colours of the given (themed) context. */
    public DrawerArrowDrawableToggle(Context context) {
        super(context);
    }

    /**
     * Sets how far the drawer is open, 0 (bars) to 1 (arrow). Fully open, the arrow flips so it
     * turns back the other way when the drawer closes.
     */
    public void setPosition(float position) {
        if (position == 1f) {
            setVerticalMirror(true);
        } else if (position == 0f) {
            setVerticalMirror(false);
        }
        setProgress(position);
    }

    /** How far the drawer is open, 0 to 1. */
    public float getPosition() {
        return getProgress();
    }
}
