package com.dornevan.firebase.messaging;

import com.google.firebase.messaging.RemoteMessage;

/**
 * One kind of pushed message the app understands. {@link QFirebaseService} offers each received
 * message to its protocols in turn until one takes it.
 */
public abstract class FirebaseMessageProtocol {

    /**
     * Handles the message; returns false when it is not for this protocol.
     */
    public abstract boolean onMessageReceived(RemoteMessage remoteMessage);

    /**
     * Small icon of the notifications posted for this protocol's messages.
     */
    public abstract int getNotificationIconResId();
}
