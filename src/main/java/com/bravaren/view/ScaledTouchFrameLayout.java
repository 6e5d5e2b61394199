package com.bravaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame used as a round camera/ok/cancel button: while pressed it shrinks a little, so a
 * touch shows.
 */
public class ScaledTouchFrameLayout extends FrameLayout {

    /** Scale while pressed. */
    private static final float PRESSED_SCALE = 0.9f;

    /** Creates the frame from code. */
    public ScaledTouchFrameLayout(Context context) {
        super(context);
        setClickable(true);
    }

    /** Creates the frame from a layout. */
    public ScaledTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Creates the frame from a layout with a default style attribute. */
    public ScaledTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /** Shrinks the frame while pressed and restores it on release. */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? PRESSED_SCALE : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(100).start();
    }
}
