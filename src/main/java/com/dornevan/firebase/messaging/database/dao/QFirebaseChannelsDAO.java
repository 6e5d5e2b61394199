package com.dornevan.firebase.messaging.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dornevan.firebase.messaging.database.entity.QFirebaseChannel;

import java.util.List;

/**
 * Access to the channel rows. Room generates the implementation (QFirebaseChannelsDAO_Impl).
 */
@Dao
public interface QFirebaseChannelsDAO {

    /** Stores the rows, replacing one with the same status and name; returns their row ids. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(QFirebaseChannel... channels);

    /** The named channel of the status row, or null. */
    @Query("SELECT * FROM firebase_channels WHERE channelName = :channelName AND statusId = :statusId")
    QFirebaseChannel get(String channelName, int statusId);

    /** The named channel of the status row, following changes. */
    @Query("SELECT * FROM firebase_channels WHERE channelName = :channelName AND statusId = :statusId")
    LiveData<QFirebaseChannel> getLive(String channelName, int statusId);

    /** The channels of the status row. */
    @Query("SELECT * FROM firebase_channels WHERE statusId = :statusId")
    List<QFirebaseChannel> getAll(int statusId);

    /** The channels of the status row, following changes. */
    @Query("SELECT * FROM firebase_channels WHERE statusId = :statusId")
    LiveData<List<QFirebaseChannel>> getAllLive(int statusId);

    /** Deletes every channel; returns how many. */
    @Query("DELETE FROM firebase_channels")
    int deleteAll();

    /** Deletes the named channel of the status row; returns how many rows. */
    @Query("DELETE FROM firebase_channels WHERE channelName = :channelName AND statusId = :statusId")
    int delete(String channelName, int statusId);

    /** Deletes the named channels of the status row; returns how many rows. */
    @Query("DELETE FROM firebase_channels WHERE channelName IN (:channelNames) AND statusId = :statusId")
    int delete(String[] channelNames, int statusId);

    /** Records when the subscription of the named channel was confirmed; returns how many rows. */
    @Query("UPDATE firebase_channels SET subscriptionDoneEpoch = :epoch WHERE channelName = :channelName AND statusId = :statusId")
    int updateChannelSubscriptionDoneEpoch(long epoch, String channelName, int statusId);
}
