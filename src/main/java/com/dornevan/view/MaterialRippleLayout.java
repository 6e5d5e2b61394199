package com.dornevan.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that shows a ripple over its content when touched.
 */
public class MaterialRippleLayout extends FrameLayout {

    /** Creates the frame from code. */
    public MaterialRippleLayout(Context context) {
        super(context);
        init();
    }

    /** Creates the frame from a layout. */
    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Creates the frame from a layout with a default style attribute. */
    public MaterialRippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setForeground(new RippleDrawable(ColorStateList.valueOf(Color.argb(0x40, 0, 0, 0)), null,
                new ColorDrawable(Color.WHITE)));
    }
}
