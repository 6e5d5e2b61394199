/*
 * Caches one wrapper per user id around the sync-log DAO, rebuilt when get finds a different user
 * id in the application preferences. Calls forward to the DAO, apart from deleteIn, which guards
 * against empty input.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import androidx.paging.DataSource;

import com.dornevan.mydocs.collector.database.room.dao.SyncLogsDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.preferences.ApplicationPreferences;

import java.util.List;

public class DocsSyncLogsRepository {

    private final SyncLogsDAO mDao;
    /**
     * User id the cached instance belongs to.
     */
    private final int userId;
    private static DocsSyncLogsRepository INSTANCE;

    public static DocsSyncLogsRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (DocsSyncLogsRepository.class) {
                // Rechecked under the lock so that racing callers build only one replacement.
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new DocsSyncLogsRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }
    private DocsSyncLogsRepository(Context application, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(application);
        mDao = db.syncLogsDAO();
    }

    public long[] add(List<DocsSyncLog> docsSyncLogs) {
        return mDao.insert(docsSyncLogs);
    }

    public long[] add(DocsSyncLog... docsSyncLogs) {
        return mDao.insert(docsSyncLogs);
    }

    public int delete(DocsSyncLog... docsSyncLogs) {
        return mDao.delete(docsSyncLogs);
    }

    public int delete(List<DocsSyncLog> docsSyncLogs) {
        return mDao.delete(docsSyncLogs);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    public List<DocsSyncLog> getLogsGroupedBySyncPart() {
        return mDao.getLogsGroupedBySyncPart();
    }

    public DataSource.Factory<Integer, DocsSyncLog> getLogsGroupedBySyncPartDataSource() {
        return mDao.getLogsGroupedBySyncPartDataSource();
    }

    /**
     * A null or zero-length id array returns 0 without calling the DAO, so no query is built from
     * an empty id list; otherwise the DAO's result is returned.
     */
    public int deleteIn(int[] ids) {
        if (ids != null && ids.length != 0) {
            return mDao.deleteIn(ids);
        }
        return 0;
    }
}
