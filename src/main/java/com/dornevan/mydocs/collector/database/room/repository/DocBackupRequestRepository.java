/*
 * Wraps the backup-request DAO in a per-user cached instance and pairs each insert or delete with
 * the matching work on the request's saved attachments. Inserting also asks DocDraftsWorker to
 * start once the row is written.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;
import android.database.Cursor;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.mydocs.collector.database.room.dao.DocBackupRequestDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocBackupRequest;
import com.dornevan.mydocs.collector.service.sync.workers.DocDraftsWorker;
import com.dornevan.preferences.ApplicationPreferences;

public class DocBackupRequestRepository {

    private final DocBackupRequestDAO mDao;
    private final int userId;
    private static DocBackupRequestRepository INSTANCE;

    public static DocBackupRequestRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (DocBackupRequestRepository.class) {
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new DocBackupRequestRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private DocBackupRequestRepository(Context application, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(application);
        mDao = db.docBackupRequestDAO();
    }

    public Cursor getAll() {
        return mDao.getAll();
    }


    /**
     * Removes the saved attachments first, then clears the attachment list on the passed object
     * before the DAO delete, so the caller's request is left without attachments afterwards.
     */
    public int delete(DocBackupRequest docBackupRequest) {
        docBackupRequest.deleteSavedDocAttachments();
        docBackupRequest.setDocAttachments(null);
        return mDao.delete(docBackupRequest);
    }


    /**
     * Attachments are saved and cleared from the object before the row is inserted. The worker is
     * asked to start only after the DAO call returns, and the insert ids are passed back
     * unchanged.
     */
    public long[] insert(DocBackupRequest docBackupRequest) {
        docBackupRequest.saveDocAttachments();
        docBackupRequest.setDocAttachments(null);
        long[] insertIds = mDao.insert(docBackupRequest);
        DocDraftsWorker.startIfNotPending(QuatenusBaseApplication.get().getApplicationContext());
        return insertIds;
    }

    public long getCount() {
        return mDao.getCount();
    }
}
