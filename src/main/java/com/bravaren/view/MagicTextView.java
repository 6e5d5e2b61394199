package com.bravaren.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the full-screen messages (update, no items, external start): a plain text
 * view that can be declared by this name in layouts.
 */
public class MagicTextView extends AppCompatTextView {

    /** Creates the view from code. */
    public MagicTextView(Context context) {
        super(context);
    }

    /** Creates the view from a layout. */
    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Creates the view from a layout with a default style attribute. */
    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
