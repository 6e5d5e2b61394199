/*
 * Connects this app's message handling to the shared messaging service base. It registers one
 * command protocol in the protocol map and also hands that same instance to the
 * pending-notifications holder. When the base reports a new token, the reconnect hook starts the
 * connection worker. Debug mode is turned off.
 */
package com.dornevan.mydocs.collector.firebase;

import com.dornevan.firebase.messaging.FirebaseConnectionWorker;
import com.dornevan.firebase.messaging.FirebaseMessageProtocol;
import com.dornevan.firebase.messaging.QFirebaseService;
import com.ralrivik.notifications.PendingQOSDNotifications;

import java.util.HashMap;
import java.util.Map;

public class DocsFirebaseService extends QFirebaseService
{
    @Override
    protected Map<String, FirebaseMessageProtocol> getMessagesProtocols()
    {
        Map<String, FirebaseMessageProtocol> protocolMap = new HashMap<>();

        // The map is rebuilt on each call, so every call creates a new protocol and passes it to
        // the pending-notifications holder again.
        protocolMap.put("QOSDProtocol", new QosdProtocol(getApplicationContext()));

        // For using PendingQOSDNotifications class
        PendingQOSDNotifications.get().addFirebaseProtocol(protocolMap.get("QOSDProtocol"));

        return protocolMap;
    }

    @Override
    protected void reconnectAfterNewToken()
    {
        // Start worker for reconnection to Firebase
        FirebaseConnectionWorker.start(getApplicationContext());
    }

    @Override
    public void onNewToken(String s)
    {
        super.onNewToken(s);
    }

    @Override
    protected boolean isDebugMode()
    {
        return false;
    }
}
