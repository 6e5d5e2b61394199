package com.bravaren.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card used as the root of the list rows: an androidx CardView that can be declared by this
 * name in layouts.
 */
public class CardView extends androidx.cardview.widget.CardView {

    /** Creates the card from code. */
    public CardView(Context context) {
        super(context);
    }

    /** Creates the card from a layout. */
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Creates the card from a layout with a default style attribute. */
    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
