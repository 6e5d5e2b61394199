package com.dornevan.firebase.messaging.database.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A Firebase topic (channel) the app subscribes to: when the subscription was asked for and when
 * Firebase confirmed it (null while pending). One row per name under a status row.
 */
@Entity(tableName = "firebase_channels", indices = {@Index(value = {"statusId", "channelName"}, unique = true)})
public class QFirebaseChannel {

    @PrimaryKey(autoGenerate = true)
    private long id;
    private int statusId;
    private String channelName;
    private long subscriptionRequestEpoch;
    private Long subscriptionDoneEpoch;

    /** An empty channel row. */
    public QFirebaseChannel() {
    }

    /** A channel of the status row being subscribed now. */
    @Ignore
    public QFirebaseChannel(String channelName) {
        this.statusId = QFirebaseStatus.STATUS_ID;
        this.channelName = channelName;
        this.subscriptionRequestEpoch = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** The status row the channel belongs to. */
    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    /** The topic name. */
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /** When the subscription was requested (epoch milliseconds). */
    public long getSubscriptionRequestEpoch() {
        return subscriptionRequestEpoch;
    }

    public void setSubscriptionRequestEpoch(long subscriptionRequestEpoch) {
        this.subscriptionRequestEpoch = subscriptionRequestEpoch;
    }

    /** When Firebase confirmed the subscription (epoch milliseconds), or null while pending. */
    public Long getSubscriptionDoneEpoch() {
        return subscriptionDoneEpoch;
    }

    public void setSubscriptionDoneEpoch(Long subscriptionDoneEpoch) {
        this.subscriptionDoneEpoch = subscriptionDoneEpoch;
    }
}
