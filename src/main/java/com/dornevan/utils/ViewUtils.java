package com.dornevan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.view.View;

/**
 * View helpers.
 */
public final class ViewUtils {

    /** Padding of the popup text, in dp. */
    private static final int POPUP_PADDING_DP = 12;

    private ViewUtils() {
    }

    /**
     * Shows the text in a small popup under the view; a tap outside closes it. Nothing is shown
     * when the view is not attached to a window or the text is empty.
     */
    public static void showSimpleTextPopup(View anchor, String text) {
        if (anchor == null || anchor.getWindowToken() == null || text == null || text.isEmpty()) {
            return;
        }
        Context context = anchor.getContext();
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, POPUP_PADDING_DP,
                context.getResources().getDisplayMetrics()));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding, padding, padding, padding);
        PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xE0303030));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
