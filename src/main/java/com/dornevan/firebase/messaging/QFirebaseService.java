package com.dornevan.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dornevan.firebase.messaging.database.repository.QFirebaseStatusRepository;
import com.dornevan.utils.LogUtils;

import java.util.Map;

/**
 * The app's push message service: hands each received message to the app's protocols, and keeps
 * the connection state (token, deleted messages) up to date.
 */
public abstract class QFirebaseService extends FirebaseMessagingService {

    private static final String TAG = QFirebaseService.class.getSimpleName();

    private Map<String, FirebaseMessageProtocol> mProtocols;

    /**
     * The protocols of the app by name; asked once per service instance.
     */
    protected abstract Map<String, FirebaseMessageProtocol> getMessagesProtocols();

    /**
     * Called after a new token was issued, to subscribe again with it.
     */
    protected abstract void reconnectAfterNewToken();

    /**
     * True to log every received message.
     */
    protected abstract boolean isDebugMode();

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        if (isDebugMode()) {
            LogUtils.d(TAG, "Message " + remoteMessage.getMessageId() + " from " + remoteMessage.getFrom() + ": " + remoteMessage.getData());
        }
        for (Map.Entry<String, FirebaseMessageProtocol> protocol : getProtocols().entrySet()) {
            if (protocol.getValue().onMessageReceived(remoteMessage)) {
                LogUtils.d(TAG, "Message " + remoteMessage.getMessageId() + " taken by " + protocol.getKey());
                return;
            }
        }
        LogUtils.d(TAG, "Message " + remoteMessage.getMessageId() + " taken by no protocol");
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        LogUtils.d(TAG, "New token");
        QFirebaseStatusRepository.get(getApplicationContext()).updateToken(token, null);
        reconnectAfterNewToken();
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        LogUtils.d(TAG, "Messages deleted on the server before delivery");
        QFirebaseStatusRepository.get(getApplicationContext()).updateDeletedMessages(true, null);
    }

    private synchronized Map<String, FirebaseMessageProtocol> getProtocols() {
        if (mProtocols == null) {
            mProtocols = getMessagesProtocols();
        }
        return mProtocols;
    }
}
