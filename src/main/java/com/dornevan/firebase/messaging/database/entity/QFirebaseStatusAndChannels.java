package com.dornevan.firebase.messaging.database.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * The status row with its channels.
 */
public class QFirebaseStatusAndChannels {

    @Embedded
    private QFirebaseStatus status;

    @Relation(parentColumn = "id", entityColumn = "statusId")
    private List<QFirebaseChannel> channels;

    /** The status row. */
    public QFirebaseStatus getStatus() {
        return status;
    }

    public void setStatus(QFirebaseStatus status) {
        this.status = status;
    }

    /** The channels of the status row. */
    public List<QFirebaseChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<QFirebaseChannel> channels) {
        this.channels = channels;
    }
}
