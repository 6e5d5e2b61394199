package com.ralrivik.utils;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bravaren.widget.CardView;
import com.dornevan.database.contract.QOSDMessageAsync;
import com.ralrivik.R;
import com.ralrivik.database.entity.QMessageAsync;

/**
 * Binding adapters of the message screens.
 */
public class BindingUtils {

    private static final float ALPHA_READ = 0.5f;

    private BindingUtils() {
    }

    /**
     * The message's icon: an information sign for system messages, an envelope for the others;
     * faded once read. No message, no icon.
     */
    public static void setMessageAsyncIcon(ImageView view, QOSDMessageAsync message) {
        if (message == null) {
            view.setImageDrawable(null);
            return;
        }
        view.setImageResource(message.isSystemQOSD() ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_email);
        view.setAlpha(message.isRead() ? ALPHA_READ : 1f);
    }

    /**
     * The sender's name, or "#<user id>" when the name is unknown.
     */
    public static void setMessageAsyncSender(TextView view, QOSDMessageAsync message) {
        if (message == null) {
            view.setText(null);
        } else if (message.getFromUserName() != null) {
            view.setText(message.getFromUserName());
        } else {
            view.setText("#" + message.getFromUserId());
        }
    }

    /**
     * A list row's icon, as {@link #setMessageAsyncIcon}.
     */
    public static void setQMessageAsyncIcon(ImageView view, QMessageAsync message) {
        setMessageAsyncIcon(view, message);
    }

    /**
     * For a sent message, whether it was read: a ticked or an empty box.
     */
    public static void setQMessageAsyncReadStateIcon(AppCompatImageView view, QMessageAsync message) {
        view.setImageResource(message != null && message.isRead()
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }

    /**
     * Which way the message went: a send arrow for sent messages, a back arrow for received ones.
     */
    public static void setQMessageAsyncDirectionIcon(AppCompatImageView view, QMessageAsync message) {
        view.setImageResource(message != null && message.getMessageDirection() == QOSDMessageAsync.DIRECTION_OUT
                ? android.R.drawable.ic_menu_send : android.R.drawable.ic_menu_revert);
    }

    /**
     * A selected row's card gets the selection colour.
     */
    public static void setSelectedColor(CardView view, Boolean selected) {
        view.setCardBackgroundColor(ContextCompat.getColor(view.getContext(),
                selected != null && selected ? R.color.qmessages_async_selected : R.color.qmessages_async_unselected));
    }
}
