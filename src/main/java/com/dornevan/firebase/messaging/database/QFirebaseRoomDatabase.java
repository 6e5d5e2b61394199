package com.dornevan.firebase.messaging.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dornevan.firebase.messaging.database.dao.QFirebaseChannelsDAO;
import com.dornevan.firebase.messaging.database.dao.QFirebaseStatusDAO;
import com.dornevan.firebase.messaging.database.entity.QFirebaseChannel;
import com.dornevan.firebase.messaging.database.entity.QFirebaseStatus;

/**
 * Room database of the Firebase messaging state: the status row (token) and the subscribed
 * channels. Room generates the implementation (QFirebaseRoomDatabase_Impl).
 */
@Database(entities = {QFirebaseStatus.class, QFirebaseChannel.class}, version = 1, exportSchema = false)
public abstract class QFirebaseRoomDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "qfirebase_room_database.db";

    private static volatile QFirebaseRoomDatabase INSTANCE;

    public abstract QFirebaseStatusDAO firebaseStatusDAO();

    public abstract QFirebaseChannelsDAO firebaseChannelsDAO();

    /** The shared instance, built on first use with the application context. */
    public static QFirebaseRoomDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (QFirebaseRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), QFirebaseRoomDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
