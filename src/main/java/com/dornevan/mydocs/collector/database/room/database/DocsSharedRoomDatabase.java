/*
 * Provides one process-wide Room database, encrypted with SQLCipher, that holds the
 * DocTypeNumbersByImei and LastUsedDocTypeNumber tables and hands out their two DAOs. getDatabase
 * builds it lazily under double-checked locking on the class. It converts an unencrypted file in
 * place, then opens the file through SafeHelperFactory with the passphrase from
 * DatabaseUtils.getCipherPass.
 */
package com.dornevan.mydocs.collector.database.room.database;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.commonsware.cwac.saferoom.SQLCipherUtils;
import com.commonsware.cwac.saferoom.SafeHelperFactory;
import com.dornevan.mydocs.collector.database.room.dao.shared.DocTypeNumbersByImeiDAO;
import com.dornevan.mydocs.collector.database.room.dao.shared.LastUsedDocTypeNumberDAO;
import com.dornevan.mydocs.collector.database.room.entity.shared.DocTypeNumberByImei;
import com.dornevan.mydocs.collector.database.room.entity.shared.LastUsedDocTypeNumber;
import com.dornevan.sqlcipher.DatabaseUtils;
import com.dornevan.utils.LogUtils;

import java.io.IOException;

@Database(entities = {DocTypeNumberByImei.class, LastUsedDocTypeNumber.class}, version = 1, exportSchema = true)
public abstract class DocsSharedRoomDatabase extends RoomDatabase {

    // volatile so that a thread seeing a non-null value on the unlocked check also sees the fully
    // built database.
    private static volatile DocsSharedRoomDatabase INSTANCE;

    public abstract DocTypeNumbersByImeiDAO docTypeNumbersByImeiDAO();
    public abstract LastUsedDocTypeNumberDAO lastUsedDocTypeNumberDAO();

    public static DocsSharedRoomDatabase getDatabase(final Context context) {

        // The first check skips locking once the database is built. The second check, under the
        // lock, stops two threads that both saw null from building two instances.
        if (INSTANCE == null) {

            synchronized (DocsSharedRoomDatabase.class) {

                if (INSTANCE == null) {

                    final SafeHelperFactory factory;
                    // The same name is passed to the state check, the encryption and the Room
                    // builder, so all three act on one file.
                    final String databaseName = "shared_room_database.db";

                    // An existing plaintext file is encrypted in place before Room opens it with
                    // the passphrase. If encryption throws, the error is logged and rethrown, so no
                    // instance is cached and the next call tries again.
                    if (SQLCipherUtils.getDatabaseState(context,
                            databaseName) == SQLCipherUtils.State.UNENCRYPTED) {
                        try {
                            SQLCipherUtils.encrypt(context, databaseName, new SpannableStringBuilder(DatabaseUtils.getCipherPass(context)));
                        } catch (IOException e) {
                            LogUtils.printException(e);
                            throw new IllegalStateException(e);
                        }
                    }

                    factory = SafeHelperFactory.fromUser(new SpannableStringBuilder(DatabaseUtils.getCipherPass(context)),
                            "PRAGMA cipher_migrate;");

                    // The application context keeps the cached singleton from holding on to a
                    // shorter-lived context.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DocsSharedRoomDatabase.class,
                            databaseName)
                            .openHelperFactory(factory)
                            .build();
                }
            }
        }

        return INSTANCE;
    }
}
