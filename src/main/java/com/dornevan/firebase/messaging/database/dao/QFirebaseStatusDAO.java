package com.dornevan.firebase.messaging.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dornevan.firebase.messaging.database.entity.QFirebaseStatus;
import com.dornevan.firebase.messaging.database.entity.QFirebaseStatusAndChannels;

/**
 * Access to the status row. Room generates the implementation (QFirebaseStatusDAO_Impl).
 */
@Dao
public interface QFirebaseStatusDAO {

    /** Stores the rows, replacing a row with the same id; returns their row ids in order. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(QFirebaseStatus... statuses);

    /** The status row with its channels, or null. */
    @Transaction
    @Query("SELECT * FROM firebase_status WHERE id = :id")
    QFirebaseStatusAndChannels get(int id);

    /** The status row with its channels, following changes. */
    @Transaction
    @Query("SELECT * FROM firebase_status WHERE id = :id")
    LiveData<QFirebaseStatusAndChannels> getLive(int id);

    /** Deletes every status row; returns how many. */
    @Query("DELETE FROM firebase_status")
    int deleteAll();

    /** Sets the token of the row; returns how many rows changed. */
    @Query("UPDATE firebase_status SET firebaseToken = :firebaseToken WHERE id = :id")
    int updateToken(String firebaseToken, int id);

    /** Sets the deleted-messages flag of the row; returns how many rows changed. */
    @Query("UPDATE firebase_status SET deletedMessages = :deletedMessages WHERE id = :id")
    int updateDeletedMessages(boolean deletedMessages, int id);
}
