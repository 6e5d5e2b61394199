package com.bravaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button the user can drag to another place inside its parent. A touch that
 * moves less than the touch slop is a plain click.
 */
public class DraggableFloatingActionButton extends FloatingActionButton {

    private float mDownRawX;
    private float mDownRawY;
    private float mOffsetX;
    private float mOffsetY;
    private boolean mDragging;

    /** Creates the button from code. */
    public DraggableFloatingActionButton(Context context) {
        super(context);
    }

    /** Creates the button from a layout. */
    public DraggableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Creates the button from a layout with a default style attribute. */
    public DraggableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Moves the button with the finger once it has left the touch slop; otherwise clicks. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mOffsetX = getX() - mDownRawX;
                mOffsetY = getY() - mDownRawY;
                mDragging = false;
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE: {
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mDragging && (Math.abs(event.getRawX() - mDownRawX) > slop
                        || Math.abs(event.getRawY() - mDownRawY) > slop)) {
                    mDragging = true;
                    // The button stops treating the touch as a press (no click, no long click).
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    float x = event.getRawX() + mOffsetX;
                    float y = event.getRawY() + mOffsetY;
                    if (getParent() instanceof View) {
                        View parent = (View) getParent();
                        x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                        y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                    }
                    setX(x);
                    setY(y);
                    return true;
                }
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                mDragging = false;
                return super.onTouchEvent(event);
        }
    }
}
