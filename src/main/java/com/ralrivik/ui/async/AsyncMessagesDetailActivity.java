/*
 * Displays one stored message found by row id and closes at once when no row matches. Opening an
 * unread incoming message marks it read, and the message's notification is cancelled in either
 * case. setRead is shared with the list screen: it replaces any queued read or unread operation
 * for the message with the new one, stores the changed read date and starts the worker that sends
 * queued operations.
 */
package com.ralrivik.ui.async;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.database.contract.QOSDMessageAsync;
import com.dornevan.database.contract.QOSDMessageOperationAsync;
import com.dornevan.database.helper.QOSDMessageAsyncHelper;
import com.dornevan.database.helper.QOSDMessageOperationAsyncHelper;
import com.ralrivik.R;
import com.ralrivik.databinding.ActivityAsyncMessagesDetailBinding;
import com.ralrivik.notifications.PendingQOSDNotifications;
import com.ralrivik.workers.QOSDMessageOperationAsyncWorker;

import java.text.DateFormat;

/**
 * Shows one stored message. A received message is marked read when it is opened; a message from
 * a user can be answered.
 */
public class AsyncMessagesDetailActivity extends QuatenusRootActivity {

    /**
     * Extra key for the row id; getIntent writes it and onCreate reads it.
     */
    private static final String EXTRA_MESSAGE_ROW_ID = "messageRowId";
    private static final int MENU_REPLY = 1;

    private QOSDMessageAsync mMessage;

    /**
     * The intent that opens the stored message with this row id.
     */
    public static Intent getIntent(Context context, long messageRowId) {
        return new Intent(context, AsyncMessagesDetailActivity.class).putExtra(EXTRA_MESSAGE_ROW_ID, messageRowId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAsyncMessagesDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_async_messages_detail);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A missing extra yields row id 0; a null result ends the screen before the bindings or
        // the menu use the message.
        mMessage = QOSDMessageAsyncHelper.get(getIntent().getLongExtra(EXTRA_MESSAGE_ROW_ID, 0));
        if (mMessage == null) {
            finish();
            return;
        }
        binding.setHandler(this);
        binding.setDateFormat(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT));
        binding.setMessage(mMessage);

        // Only incoming unread messages are marked; outgoing ones are never changed here.
        if (mMessage.getMessageDirection() == QOSDMessageAsync.DIRECTION_IN && !mMessage.isRead()) {
            setRead(mMessage, true);
        }
        // Cancelled for every opened message, whether it was read already or not.
        PendingQOSDNotifications.get().cancel(this, mMessage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // mMessage is null when onCreate ended early; outgoing and system messages get no reply
        // item.
        if (mMessage != null && mMessage.getMessageDirection() == QOSDMessageAsync.DIRECTION_IN && !mMessage.isSystemQOSD()) {
            menu.add(Menu.NONE, MENU_REPLY, Menu.NONE, R.string.async_message_reply)
                    .setIcon(android.R.drawable.ic_menu_revert)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == MENU_REPLY) {
            startActivity(AsyncMessageNewActivity.getReplyIntent(this, mMessage));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks a message read or unread: stores the change and queues it for the server, dropping a
     * read or unread mark still waiting for the same message.
     */
    static void setRead(QOSDMessageAsync message, boolean read) {
        // Deleting first means toggling read and then unread before the worker runs leaves only
        // the unread operation queued.
        QOSDMessageOperationAsyncHelper.delete(message.getMessageId(), true,
                QOSDMessageOperationAsync.OPERATION_READ, QOSDMessageOperationAsync.OPERATION_UNREAD);
        QOSDMessageOperationAsyncHelper.add(new QOSDMessageOperationAsync(
                read ? QOSDMessageOperationAsync.OPERATION_READ : QOSDMessageOperationAsync.OPERATION_UNREAD, message), true);
        // The read date is stored as formatted local text when marking read, and cleared when
        // marking unread.
        message.setReadDate(read ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(System.currentTimeMillis()) : null);
        QOSDMessageAsyncHelper.add(message, true);
        // Starts the worker after both the operation and the message are stored.
        QOSDMessageOperationAsyncWorker.start();
    }
}
