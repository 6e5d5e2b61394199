package com.dornevan.utils;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.jaredrummler.cyanea.Cyanea;

/**
 * Helpers for shown alert dialogs.
 */
public final class AlertDialogUtils {

    private AlertDialogUtils() {
    }

    /**
     * Colours the text of the dialog's buttons with the theme's accent colour. Call after show().
     */
    public static void applyAccentColorToButtons(AlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        int accent = Cyanea.getInstance().getAccent();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextColor(accent);
            }
        }
    }
}
