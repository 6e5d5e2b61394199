package com.bravaren.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toast: a short message on a rounded dark (or given) background, with white text.
 */
public final class QToast {

    /** Background used when no colour is given. */
    private static final int DEFAULT_COLOR = 0xE0323232;

    private QToast() {
    }

    /** Makes a toast with the text of the string resource {@code resId}; call show() on it. */
    public static Toast makeQText(Context context, int resId, int duration) {
        return makeQText(context, context.getText(resId), duration, DEFAULT_COLOR);
    }

    /** Makes a toast with {@code text}; call show() on it. */
    public static Toast makeQText(Context context, CharSequence text, int duration) {
        return makeQText(context, text, duration, DEFAULT_COLOR);
    }

    /** Makes a toast with {@code text} on a background of {@code color}; call show() on it. */
    public static Toast makeQText(Context context, CharSequence text, int duration, int color) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TextView view = new TextView(appContext);
        float density = appContext.getResources().getDisplayMetrics().density;
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        view.setPadding(padH, padV, padH, padV);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(20 * density);
        background.setColor(color);
        view.setBackground(background);

        Toast toast = new Toast(appContext);
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(view);
        return toast;
    }

    /** Shows a toast with the text of the string resource {@code resId}. */
    public static void showQText(Context context, int resId, int duration) {
        makeQText(context, resId, duration).show();
    }

    /** Shows a toast with {@code text}. */
    public static void showQText(Context context, CharSequence text, int duration) {
        makeQText(context, text, duration).show();
    }
}
