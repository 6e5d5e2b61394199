package com.dornevan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Simple message dialogs. In the yes/no dialog the listener gets {@code which == 0} for "yes" and
 * {@code which == 1} for "no".
 */
public final class MessageBox {

    /** Answer index given to the listener for "yes". */
    private static final int ANSWER_YES = 0;
    /** Answer index given to the listener for "no". */
    private static final int ANSWER_NO = 1;

    private MessageBox() {
    }

    /**
     * Shows a cancelable message with an OK button; the listener (may be null) runs on OK.
     */
    public static AlertDialog msgBoxOk(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return msgBoxOk(context, title, message, listener, true);
    }

    /**
     * Shows a message with an OK button; the listener (may be null) runs on OK.
     */
    public static AlertDialog msgBoxOk(Context context, String title, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, listener);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /**
     * Shows a cancelable message with an OK button, title and message given as string resources.
     */
    public static AlertDialog msgBoxOk(Context context, int titleResId, int messageResId, DialogInterface.OnClickListener listener) {
        return msgBoxOk(context, context.getString(titleResId), context.getString(messageResId), listener, true);
    }

    /**
     * Asks a cancelable yes/no question; the listener gets which 0 for yes, 1 for no.
     */
    public static AlertDialog msgBoxYesNo(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return msgBoxYesNo(context, title, message, listener, true);
    }

    /**
     * Asks a yes/no question; the listener gets which 0 for yes, 1 for no.
     */
    public static AlertDialog msgBoxYesNo(Context context, String title, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        return msgBoxYesNo(context, title, message, listener, cancelable, 0);
    }

    /**
     * Asks a yes/no question in a dialog of the given theme (0 = default); the listener gets
     * which 0 for yes, 1 for no.
     */
    public static AlertDialog msgBoxYesNo(Context context, String title, String message, DialogInterface.OnClickListener listener, boolean cancelable, int themeResId) {
        AlertDialog.Builder builder = (themeResId != 0 ? new AlertDialog.Builder(context, themeResId) : new AlertDialog.Builder(context))
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    if (listener != null) {
                        listener.onClick(dialog, ANSWER_YES);
                    }
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    if (listener != null) {
                        listener.onClick(dialog, ANSWER_NO);
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.show();
    }
}
