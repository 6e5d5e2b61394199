/*
 * Wraps the status DAO in one shared instance, built on the same Room database as the channel
 * repository. Reads return the status together with its channels. Each write or read has a
 * listener form, which runs the matching blocking method through BaseAsyncTask.execSimple, and the
 * blocking form itself. Each query and update except deleteAll and insert passes the constant 1 to
 * the DAO.
 */
package com.dornevan.firebase.messaging.database.repository;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.firebase.messaging.database.QFirebaseRoomDatabase;
import com.dornevan.firebase.messaging.database.dao.QFirebaseStatusDAO;
import com.dornevan.firebase.messaging.database.entity.QFirebaseStatus;
import com.dornevan.firebase.messaging.database.entity.QFirebaseStatusAndChannels;

public class QFirebaseStatusRepository {

    private static QFirebaseStatusRepository INSTANCE;
    private final QFirebaseStatusDAO statusDAO;

    /**
     * Locking on the class means concurrent first calls build one instance; the context of later
     * calls goes unused.
     */
    public static QFirebaseStatusRepository get(Context context) {
        synchronized (QFirebaseStatusRepository.class) {
            if (INSTANCE == null)
                INSTANCE = new QFirebaseStatusRepository(context);
        }

        return INSTANCE;
    }

    private QFirebaseStatusRepository(Context context) {
        QFirebaseRoomDatabase db = QFirebaseRoomDatabase.getDatabase(context);
        statusDAO = db.firebaseStatusDAO();
    }

    public void get(OnItemListener<QFirebaseStatusAndChannels> listener) {
        BaseAsyncTask.execSimple(this, QFirebaseStatusRepository::getAsync, listener);
    }

    /**
     * Returns a status joined with its channels; callers such as QFirebaseUtils treat a null
     * result, or a null status inside it, as "no row yet".
     */
    public QFirebaseStatusAndChannels getAsync() {
        return statusDAO.get(1);
    }

    public LiveData<QFirebaseStatusAndChannels> getLive() {
        return statusDAO.getLive(1);
    }

    public void deleteAll(OnItemListener<Integer> listener) {
        BaseAsyncTask.execSimple(this, QFirebaseStatusRepository::deleteAllAsync, listener);
    }

    public int deleteAllAsync() {
        return statusDAO.deleteAll();
    }

    public void updateToken(String firebaseToken, OnItemListener<Boolean> listener) {
        BaseAsyncTask.execSimple(new Pair<>(this, firebaseToken), pairRepositoryString -> pairRepositoryString.first.updateTokenAsync(pairRepositoryString.second), listener);
    }

    public boolean updateTokenAsync(String firebaseToken) {
        // True only when exactly one row took the token; false when no status row exists yet.
        return statusDAO.updateToken(firebaseToken, 1) == 1;
    }

    public void updateDeletedMessages(boolean deletedMessages, OnItemListener<Boolean> listener) {
        BaseAsyncTask.execSimple(new Pair<>(this, deletedMessages), pairRepositoryBoolean -> pairRepositoryBoolean.first.updateDeletedMessagesAsync(pairRepositoryBoolean.second), listener);
    }

    public boolean updateDeletedMessagesAsync(boolean deletedMessages) {
        // Same one-row rule as updateTokenAsync.
        return statusDAO.updateDeletedMessages(deletedMessages, 1) == 1;
    }

    public void add(QFirebaseStatus qFirebaseStatus, OnItemListener<Long> listener) {
        BaseAsyncTask.execSimple(new Pair<>(this, qFirebaseStatus), pairRepositoryFirebaseStatus -> pairRepositoryFirebaseStatus.first.addAsync(pairRepositoryFirebaseStatus.second), listener);
    }

    public long addAsync(QFirebaseStatus qFirebaseStatus) {
        // Returns the id of the new row, the first element of the DAO's id array.
        return statusDAO.insert(qFirebaseStatus)[0];
    }

}
