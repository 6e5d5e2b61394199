package com.bravaren.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that scrolls (marquee) a text too long for it, without needing focus.
 */
public class ScrollingTextView extends AppCompatTextView {

    /** Creates the view from code. */
    public ScrollingTextView(Context context) {
        super(context);
        init();
    }

    /** Creates the view from a layout. */
    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Creates the view from a layout with a default style attribute. */
    public ScrollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    /** Always focused, so the marquee runs. */
    @Override
    public boolean isFocused() {
        return true;
    }

    /** Keeps the marquee running when focus moves elsewhere. */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    /** Keeps the marquee running when the window loses focus. */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
