package com.bravaren.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be switched off (e.g. while documents are being
 * selected); pages can still be changed from code.
 */
public class QViewPager extends ViewPager {

    private boolean mSwipeable = true;

    /** Creates the pager from code. */
    public QViewPager(Context context) {
        super(context);
    }

    /** Creates the pager from a layout. */
    public QViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns swiping between pages on or off. */
    public void setSwipeable(boolean swipeable) {
        mSwipeable = swipeable;
    }

    /** Takes the touch only while swiping is on. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeable && super.onInterceptTouchEvent(ev);
    }

    /** Handles the touch only while swiping is on. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeable && super.onTouchEvent(ev);
    }
}
