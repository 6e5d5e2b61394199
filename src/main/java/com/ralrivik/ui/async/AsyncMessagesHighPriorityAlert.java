package com.ralrivik.ui.async;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dornevan.database.contract.QOSDMessageAsync;
import com.ralrivik.R;
import com.ralrivik.utils.BindingUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts high-priority messages in front of the user, one after the other. The button hands the
 * shown message to the listener; unless it answers true the alert goes on to the next message and
 * closes after the last.
 */
public class AsyncMessagesHighPriorityAlert extends AppCompatDialog {

    /**
     * Told when the user acknowledges a message.
     */
    public interface OnMessageClickListener {
        /**
         * Returns true to keep the message on screen.
         */
        boolean onMessageClick(Context context, QOSDMessageAsync message);
    }

    private final List<QOSDMessageAsync> mMessages;
    private final OnMessageClickListener mListener;
    private final DateFormat mDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    private int mPosition;

    public AsyncMessagesHighPriorityAlert(Context context, int themeResId, List<QOSDMessageAsync> messages, OnMessageClickListener listener) {
        super(context, themeResId);
        mMessages = new ArrayList<>(messages);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_async_messages_high_priority);
        setTitle(R.string.async_messages_high_priority_title);
        setCancelable(false);
        Button okButton = findViewById(R.id.high_priority_ok);
        okButton.setOnClickListener(v -> {
            QOSDMessageAsync message = mMessages.get(mPosition);
            if (mListener != null && mListener.onMessageClick(getContext(), message)) {
                return;
            }
            mPosition++;
            if (mPosition < mMessages.size()) {
                showMessage();
            } else {
                dismiss();
            }
        });
        showMessage();
    }

    private void showMessage() {
        QOSDMessageAsync message = mMessages.get(mPosition);
        BindingUtils.setMessageAsyncSender(findViewById(R.id.high_priority_sender), message);
        ((TextView) findViewById(R.id.high_priority_date)).setText(mDateFormat.format(message.getMessageDateEpochUTC()));
        ((TextView) findViewById(R.id.high_priority_subject)).setText(message.getHtmlSubject());
        ((TextView) findViewById(R.id.high_priority_text)).setText(message.getHtmlText());
    }
}
