/*
 * Per-user singleton over the Room DAO for scheduling executions. Time-based queries read the
 * clock with System.currentTimeMillis() here rather than in the DAO, so pending and next-execution
 * lookups are relative to the moment of the call. deleteIn reduces a list of entities to their
 * distinct ids before making one DAO call, while delete passes whole entities. get rebuilds the
 * instance when the user id in preferences no longer matches the cached one.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.dornevan.mydocs.collector.database.room.dao.SchedulesExecutionsDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecutionAndSchedule;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.ArrayUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SchedulesExecutionsRepository {

    private static SchedulesExecutionsRepository INSTANCE = null;
    private final SchedulesExecutionsDAO mDao;
    private final int userId;

    public static SchedulesExecutionsRepository get(Context context) {

        int userId = ApplicationPreferences.getInstance(context).getUserId();
        // A change of user id in preferences replaces the cached instance. The re-check under the
        // lock stops racing threads from building two.
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (SchedulesExecutionsRepository.class) {
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new SchedulesExecutionsRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private SchedulesExecutionsRepository(Context context, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(context);
        mDao = db.schedulesExecutionsDAO();
    }

    public long[] add(DocSchedulingExecution... schedulings_executions) {
        return mDao.insert(schedulings_executions);
    }

    public long[] add(List<DocSchedulingExecution> schedulings_executions) {
        return mDao.insert(schedulings_executions);
    }

    public int delete(DocSchedulingExecution... schedulings_executions) {
        return mDao.delete(schedulings_executions);
    }

    public int delete(List<DocSchedulingExecution> schedulings_executions) {
        return mDao.delete(schedulings_executions);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    /**
     * The schedules repository has a getStartDelta of the same name, but each reads from its own
     * DAO.
     */
    public Long getStartDelta() {
        return mDao.getStartDelta();
    }

    public DocSchedulingExecution getByDocId(long doc_id) {
        return mDao.getByDocId(doc_id);
    }

    public LiveData<List<Long>> getAllDocSchedulingExecutionsDocIdsLive() {
        return mDao.getAllDocSchedulingExecutionsDocIdsLive();
    }

    public DataSource.Factory<Integer, DocSchedulingExecution> getAllDataSource(int docSchedulingId) {
        return mDao.getAllDataSource(docSchedulingId);
    }

    /**
     * Reads the clock on every call, so two calls a minute apart may return different pending sets
     * even when the stored data is unchanged.
     */
    public List<DocSchedulingExecutionAndSchedule> getPending() {
        return mDao.getPending(System.currentTimeMillis());
    }

    public List<DocSchedulingExecutionAndSchedule> getPending(String sort, String order) {
        return mDao.getPending(System.currentTimeMillis(), sort, order);
    }

    /**
     * The timestamp is captured once, when the LiveData is created. Updates it emits later are
     * still compared against that same moment.
     */
    public LiveData<List<DocSchedulingExecutionAndSchedule>> getPendingLive() {
        return mDao.getPendingLive(System.currentTimeMillis());
    }

    /**
     * Uses the same fixed-at-creation timestamp as getPendingLive. The one-shot
     * getNextSchedulingExecutionEpoch below reads a fresh clock on each call.
     */
    public LiveData<Long> getNextSchedulingExecutionEpochLive() {
        return mDao.getNextSchedulingExecutionEpochLive(System.currentTimeMillis());
    }

    public Long getNextSchedulingExecutionEpoch() {
        return mDao.getNextSchedulingExecutionEpoch(System.currentTimeMillis());
    }

    public LiveData<Long> getAllCountLive() {
        return mDao.getAllCountLive();
    }

    public LiveData<List<DocSchedulingExecution>> getAll() {
        return mDao.getAll();
    }

    /**
     * Ids are collected into a HashSet first, so duplicates collapse: executions with ids 5, 5 and
     * 7 send {5, 7}. The set has no defined order.
     */
    public int deleteIn(List<DocSchedulingExecution> doc_schedulings_executions) {
        Set<Long> ids = new HashSet<>();
        for (DocSchedulingExecution execution : doc_schedulings_executions) {
            ids.add(execution.getDocSchedulingExecutionId());
        }
        // A single DAO call covers all the distinct ids. Its result can therefore be lower than
        // the list size when the list held duplicates.
        return mDao.deleteIn(ArrayUtils.toLongArray(ids));
    }
}
