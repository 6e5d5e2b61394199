/*
 * Wraps the channel DAO of the Room database in one shared instance. Each operation comes in two
 * forms. The listener form puts its argument and this repository into a Pair and gives it to
 * BaseAsyncTask.execSimple, which calls the matching blocking method. The blocking method can also
 * be called directly by code already off the main thread, as QFirebaseUtils does. Every DAO call
 * except deleteAll and insert passes the constant 1 along with its other arguments.
 */
package com.dornevan.firebase.messaging.database.repository;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.firebase.messaging.database.QFirebaseRoomDatabase;
import com.dornevan.firebase.messaging.database.dao.QFirebaseChannelsDAO;
import com.dornevan.firebase.messaging.database.entity.QFirebaseChannel;

import java.util.List;

public class QFirebaseChannelsRepository {

    private static QFirebaseChannelsRepository INSTANCE;
    private final QFirebaseChannelsDAO channelsDAO;

    /**
     * Creation happens inside a lock on the class, so concurrent first calls build one instance;
     * later calls ignore their context.
     */
    public static QFirebaseChannelsRepository get(Context context) {
        synchronized (QFirebaseChannelsRepository.class) {
            if (INSTANCE == null)
                INSTANCE = new QFirebaseChannelsRepository(context);
        }

        return INSTANCE;
    }

    private QFirebaseChannelsRepository(Context context) {
        QFirebaseRoomDatabase db = QFirebaseRoomDatabase.getDatabase(context);
        channelsDAO = db.firebaseChannelsDAO();
    }

    public void get(String channelName, OnItemListener<QFirebaseChannel> listener) {
        BaseAsyncTask.execSimple(new Pair<>(this, channelName), pairRepositoryLong -> pairRepositoryLong.first.getAsync(pairRepositoryLong.second), listener);
    }

    public LiveData<QFirebaseChannel> getLive(String channelName) {
        return channelsDAO.getLive(channelName, 1);
    }

    public QFirebaseChannel getAsync(String channelName) {
        return channelsDAO.get(channelName, 1);
    }

    public void getAll(OnItemListener<List<QFirebaseChannel>> listener) {
        BaseAsyncTask.execSimple(this, QFirebaseChannelsRepository::getAllAsync, listener);
    }

    public LiveData<List<QFirebaseChannel>> getAllLive() {
        return channelsDAO.getAllLive(1);
    }

    public List<QFirebaseChannel> getAllAsync() {
        return channelsDAO.getAll(1);
    }

    public void deleteAll(OnItemListener<Integer> listener) {
        BaseAsyncTask.execSimple(this, QFirebaseChannelsRepository::deleteAllSync, listener);
    }

    public int deleteAllSync() {
        return channelsDAO.deleteAll();
    }

    public void delete(String channelName, OnItemListener<Boolean> listener) {
        BaseAsyncTask.execSimple(new Pair<>(this, channelName), pairRepositoryString -> pairRepositoryString.first.deleteAsync(pairRepositoryString.second), listener);
    }

    public boolean deleteAsync(String channelName) {
        // True only when exactly one row was deleted; a channel name with no row gives false.
        return channelsDAO.delete(channelName, 1) == 1;
    }

    /**
     * The array version returns its result through the listener like the single-name delete.
     */
    public void delete(String[] channelNames, OnItemListener<Boolean> listener) {
        BaseAsyncTask.execSimple(new Pair<>(this, channelNames), pairRepositoryStringArray -> pairRepositoryStringArray.first.deleteAsync(pairRepositoryStringArray.second), listener);
    }

    public boolean deleteAsync(String[] channelNames) {
        // True only when the number of deleted rows equals the number of names: if 2 of 3 names
        // exist, 2 differs from 3 and the result is false.
        return channelsDAO.delete(channelNames, 1) == channelNames.length;
    }

    public void updateChannelSubscriptionDoneEpoch(String channelName, OnItemListener<Boolean> listener) {
        BaseAsyncTask.execSimple(new Pair<>(this, channelName), pairRepositoryString -> pairRepositoryString.first.updateChannelSubscriptionDoneEpochAsync(pairRepositoryString.second), listener);
    }

    public boolean updateChannelSubscriptionDoneEpochAsync(String channelName) {
        // Writes the current wall-clock time in milliseconds; false when no row matched the name.
        return channelsDAO.updateChannelSubscriptionDoneEpoch(System.currentTimeMillis(), channelName, 1) == 1;
    }

    public void add(QFirebaseChannel qFirebaseChannel, OnItemListener<Long> listener) {
        BaseAsyncTask.execSimple(new Pair<>(this, qFirebaseChannel), pairRepositoryFirebaseChannel -> pairRepositoryFirebaseChannel.first.addAsync(pairRepositoryFirebaseChannel.second), listener);
    }

    public long addAsync(QFirebaseChannel qFirebaseChannel) {
        // The DAO returns an array of row ids; a single entity gives one id, the first element.
        return channelsDAO.insert(qFirebaseChannel)[0];
    }

}
