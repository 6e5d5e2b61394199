package com.dornevan.firebase.messaging.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The app's single Firebase messaging state row (id 1): the current registration token and
 * whether the server reported deleted (undelivered) messages.
 */
@Entity(tableName = "firebase_status")
public class QFirebaseStatus {

    /** Id of the one status row. */
    public static final int STATUS_ID = 1;

    @PrimaryKey
    private int id;
    private String firebaseToken;
    private boolean deletedMessages;

    /** The status row with no token yet. */
    public QFirebaseStatus() {
        this.id = STATUS_ID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The Firebase registration token, or null before one is known. */
    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    /** Whether Firebase reported that pending messages were deleted. */
    public boolean isDeletedMessages() {
        return deletedMessages;
    }

    public void setDeletedMessages(boolean deletedMessages) {
        this.deletedMessages = deletedMessages;
    }
}
