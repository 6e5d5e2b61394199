/*
 * Wraps the Room DAO for document data field rows behind a per-user singleton. get reads the
 * current user id from application preferences and returns the cached repository, building a new
 * one when the cached user differs. Every other method forwards directly to the DAO that the
 * constructor takes from the shared database.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsDataFieldsDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.preferences.ApplicationPreferences;

import java.util.List;

public class DocumentsDataFieldsRepository {

    /**
     * Replaced rather than cleared when the user changes, and read outside the lock on the fast
     * path.
     */
    private static DocumentsDataFieldsRepository INSTANCE = null;
    private final DocumentsDataFieldsDAO mDao;
    /**
     * Used only to detect that the user id in preferences has changed since this instance was
     * built.
     */
    private final int userId;

    public static DocumentsDataFieldsRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        // The fast path skips the lock when the cached instance already belongs to this user. The
        // check is repeated inside the lock so that two threads that both miss here build only one
        // instance.
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (DocumentsDataFieldsRepository.class) {
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new DocumentsDataFieldsRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private DocumentsDataFieldsRepository(Context context, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(context);
        mDao = db.documentsDataFieldsTypeDAO();
    }

    public List<DocumentsDataFields> getAll() {
        return mDao.getAll();
    }

    public Long getLastUpdateEpoch() {
        return mDao.getLastUpdateEpoch();
    }

    public long[] insertList(List<DocumentsDataFields> tDocumentsDataFields) {
        return mDao.insert(tDocumentsDataFields);
    }

    public DocumentsDataFields getDocumentsDataField(int queryDocDataFieldId) {
        return mDao.getDocumentsDataField(queryDocDataFieldId);
    }

    public void deleteIds(int[] doc_data_field_idn) {
        mDao.deleteIds(doc_data_field_idn);
    }
}
