package com.dornevan.preferences.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;

/**
 * A dialog preference (androidx) that shows its own AlertDialog, the way the framework's
 * DialogPreference did: the dialog's view comes from {@link #onCreateDialogView()} (or the
 * dialog layout resource), subclasses adjust the builder in
 * {@link #onPrepareDialogBuilder(AlertDialog.Builder)} and get the outcome in
 * {@link #onDialogClosed(boolean)}.
 */
public abstract class DialogXPreferenceQCompat extends DialogPreference {
    private Dialog mDialog;

    public DialogXPreferenceQCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DialogXPreferenceQCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DialogXPreferenceQCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogXPreferenceQCompat(Context context) {
        super(context);
    }

    /**
     * Opens the dialog (instead of asking the preference fragment to).
     */
    @Override
    protected void onClick() {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = onCreateDialogView();
        if (view != null) {
            builder.setView(view);
        } else if (getDialogMessage() != null) {
            builder.setMessage(getDialogMessage());
        }
        onPrepareDialogBuilder(builder);
        showDialog(builder.create());
    }

    /**
     * The dialog's content; by default the dialog layout resource, or none.
     */
    protected View onCreateDialogView() {
        int layout = getDialogLayoutResource();
        return layout == 0 ? null : LayoutInflater.from(getContext()).inflate(layout, null);
    }

    /**
     * Sets the dialog's title, icon and buttons; subclasses may change them after calling super.
     * The default buttons close the dialog with {@link #onDialogClosed(boolean)}.
     */
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        CharSequence title = getDialogTitle() != null ? getDialogTitle() : getTitle();
        builder.setTitle(title);
        builder.setIcon(getDialogIcon());
        CharSequence positive = getPositiveButtonText() != null ? getPositiveButtonText() : getContext().getString(android.R.string.ok);
        CharSequence negative = getNegativeButtonText() != null ? getNegativeButtonText() : getContext().getString(android.R.string.cancel);
        builder.setPositiveButton(positive, (DialogInterface dialog, int which) -> onDialogClosed(true));
        builder.setNegativeButton(negative, (DialogInterface dialog, int which) -> onDialogClosed(false));
    }

    /**
     * Shows the dialog and keeps it as {@link #getDialog()}.
     */
    protected void showDialog(Dialog dialog) {
        mDialog = dialog;
        dialog.show();
    }

    /** The dialog shown last; null before the first click. */
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * The dialog was closed; positiveResult is true for the positive button.
     */
    protected void onDialogClosed(boolean positiveResult) {
    }
}
