/*
 * Per-user singleton over the Room DAO for document schedulings. Beyond plain forwarding, it does
 * two things. It turns an optional tag into a SQL LIKE contains pattern for the filtered paging
 * query. It reduces a list of schedulings to distinct integer ids before a bulk delete. get uses
 * the same user-id check as the other repositories.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import androidx.paging.DataSource;

import com.dornevan.mydocs.collector.database.room.dao.SchedulesDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.ArrayUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SchedulesRepository {

    private static SchedulesRepository INSTANCE = null;
    private final SchedulesDAO mDao;
    private final int userId;

    public static SchedulesRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        // The cached instance is kept only while the user id in preferences matches. The second
        // check inside the lock prevents a duplicate build.
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (SchedulesRepository.class) {
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new SchedulesRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private SchedulesRepository(Context context, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(context);
        mDao = db.schedulesDAO();
    }

    public long[] add(DocScheduling... schedulings) {
        return mDao.insert(schedulings);
    }

    public long[] add(List<DocScheduling> schedulings) {
        return mDao.insert(schedulings);
    }

    public int delete(DocScheduling... schedulings) {
        return mDao.delete(schedulings);
    }

    public int delete(List<DocScheduling> schedulings) {
        return mDao.delete(schedulings);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    public Long getStartDelta() {
        return mDao.getStartDelta();
    }

    /**
     * The unfiltered variant. The overload below narrows the results by tag and active flag.
     */
    public DataSource.Factory<Integer, DocSchedulingAndExecutions> getAllDataSource() {
        return mDao.getAllDataSource();
    }

    /**
     * A null or empty tag leaves the filter null. Otherwise the tag is wrapped as a
     * contains-pattern, so tag abc becomes %abc% (bound as a parameter, so no quotes).
     */
    public DataSource.Factory<Integer, DocSchedulingAndExecutions> getAllDataSource(String tag, Boolean actived) {
        String filter = null;
        if (tag != null) {
            if (tag.length() != 0) {
                filter = "%" + tag + "%";
            }
        }
        // actived is passed through as given, including null. A null filter is how the DAO
        // receives the absence of a tag.
        return mDao.getAllDataSource(filter, actived);
    }

    public DocSchedulingAndExecutions getSchedulingAndExecutions(int doc_scheduling_id) {
        return mDao.getSchedulingAndExecutions(doc_scheduling_id);
    }

    /**
     * Collecting into a HashSet drops duplicate ids: schedulings with ids 3, 3 and 8 delete {3,
     * 8}, in no defined order. The ids are ints here, unlike the long execution ids, so toIntArray
     * is used.
     */
    public int deleteIn(List<DocScheduling> doc_schedulings) {
        Set<Integer> ids = new HashSet<>();
        for (DocScheduling scheduling : doc_schedulings) {
            ids.add(scheduling.getDocSchedulingId());
        }
        return mDao.deleteIn(ArrayUtils.toIntArray(ids));
    }
}
