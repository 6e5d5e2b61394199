package com.ralrivik.firebase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.database.contract.QOSDMessageAsync;
import com.dornevan.database.helper.QOSDMessageAsyncHelper;
import com.dornevan.firebase.messaging.FirebaseMessageProtocol;
import com.ralrivik.dal.QuatenusMessageBody;
import com.ralrivik.notifications.PendingQOSDNotifications;
import com.ralrivik.ui.async.AsyncMessagesDetailActivity;
import com.ralrivik.ui.async.AsyncMessagesHighPriorityAlert;
import com.ralrivik.ui.async.AsyncMessagesListActivity;

import java.util.Collections;
import java.util.Iterator;

/**
 * The remote message protocol: the pushed data holds the fields of a {@link QuatenusMessageBody}.
 * A system message, or one whose text starts with '#', is a command ("#KEY,type[,param...]") and
 * goes to {@link #processQOSDCommand}; any other is kept as a received message and shown.
 */
public abstract class QosdMessageProtocol extends FirebaseMessageProtocol {

    private static final String COMMAND_MARK = "#";

    /**
     * Runs a command message; returns true when it was executed or kept to run later.
     */
    protected abstract boolean processQOSDCommand(String keyCommandMessage, JsonObject qosdTextObject, QuatenusMessageBody mqbQOSDMessage);

    /**
     * Called with a message just received and stored.
     */
    protected abstract void onQOSDReceived(QOSDMessageAsync message);

    /**
     * The screen the message notifications open.
     */
    protected Class<?> getMessagesListActivityClass() {
        return AsyncMessagesListActivity.class;
    }

    @Override
    public boolean onMessageReceived(RemoteMessage remoteMessage) {
        Gson gson = new Gson();
        JsonObject messageObject = gson.toJsonTree(remoteMessage.getData()).getAsJsonObject();
        QuatenusMessageBody body;
        try {
            body = gson.fromJson(messageObject, QuatenusMessageBody.class);
        } catch (JsonParseException e) {
            return false;
        }
        if (body == null || TextUtils.isEmpty(body.getText())) {
            return false;
        }

        String text = body.getText().trim();
        if (body.isSystemQOSD() || text.startsWith(COMMAND_MARK)) {
            processQOSDCommand(text, messageObject, body);
        } else {
            QOSDMessageAsync message = body.toMessageAsync();
            QOSDMessageAsyncHelper.add(message, true);
            onQOSDReceived(message);
        }
        return true;
    }

    /**
     * A high-priority message is put in front of the user at once when a screen of the app is in
     * front (a tap opens it); any other message, or with no screen in front, gets a notification.
     */
    protected void showHighPriorityDialogOrNotifyQOSDReceived(QOSDMessageAsync message, int themeResId) {
        Activity front = null;
        Iterator<Activity> resumed = QuatenusBaseApplication.get().getResumedActivities().iterator();
        if (resumed.hasNext()) {
            front = resumed.next();
        }

        if (message.isHighPriority() && front != null) {
            final Activity activity = front;
            activity.runOnUiThread(() -> new AsyncMessagesHighPriorityAlert(activity, themeResId, Collections.singletonList(message),
                    (context, clickedMessage) -> {
                        context.startActivity(AsyncMessagesDetailActivity.getIntent(context, clickedMessage.getId()));
                        return false;
                    }).show());
        } else {
            Context context = QuatenusBaseApplication.get().getApplicationContext();
            PendingQOSDNotifications.get().notify(context, message, getMessagesListActivityClass());
        }
    }
}
