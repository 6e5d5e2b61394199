/*
 * Wraps the document-type field-label DAO in an instance cached per user id, rebuilt when get
 * reads a different id from the application preferences. Labels can be read all at once or for one
 * document type, inserted singly or as a list, and deleted per type or all together; each call
 * forwards to the DAO.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel;
import com.dornevan.mydocs.collector.database.room.dao.DocumentTypeFieldLabelDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.preferences.ApplicationPreferences;

import java.util.List;

public class DocumentTypeFieldLabelRepository {

    private final DocumentTypeFieldLabelDAO mDao;
    /**
     * User id this instance was built for; get compares it to decide whether to reuse the
     * instance.
     */
    private final int userId;
    private static DocumentTypeFieldLabelRepository INSTANCE;

    public static DocumentTypeFieldLabelRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (DocumentTypeFieldLabelRepository.class) {
                // Second check under the lock keeps concurrent callers from building two
                // instances.
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new DocumentTypeFieldLabelRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private DocumentTypeFieldLabelRepository(Context application, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(application);
        mDao = db.documentTypeFieldLabelDAO();
    }

    public List<DocumentTypeFieldLabel> getAll() {
        return mDao.getAll();
    }

    /**
     * Named insertList rather than overloading insert; the list form returns a long array and the
     * single form a single long, both as the DAO gives them.
     */
    public long[] insertList(List<DocumentTypeFieldLabel> documentTypeFieldLabels){
        return mDao.insert(documentTypeFieldLabels);
    }

    public long insert(DocumentTypeFieldLabel documentTypeFieldLabel){
        return mDao.insert(documentTypeFieldLabel);
    }

    public List<DocumentTypeFieldLabel> getAllForDocType(int docTypeId){
        return mDao.getAllForDocType(docTypeId);
    }

    public int deleteAllWhere(int docTypeId) {
        return mDao.deleteAllWhere(docTypeId);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

}
