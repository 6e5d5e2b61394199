/*
 * Per-user singleton over the Room DAO for links between documents. Writes come as varargs and
 * List overloads that return the DAO's row ids or affected-row counts. Reads return either a plain
 * list for one id or a paging DataSource.Factory of DocumentLinkAndQDocument rows. get uses the
 * same user-id check as the other repositories to decide whether to rebuild the instance.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import androidx.paging.DataSource;

import com.dornevan.mydocs.collector.database.room.dao.DocumentsLinksDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLink;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLinkAndQDocument;
import com.dornevan.preferences.ApplicationPreferences;

import java.util.List;
import java.util.Set;

public class DocumentsLinksRepository {

    private static DocumentsLinksRepository INSTANCE = null;
    private final DocumentsLinksDAO mDao;
    private final int userId;

    public static DocumentsLinksRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        // This is the same double-checked pattern: a changed user id in preferences forces a new
        // instance built against the shared database.
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (DocumentsLinksRepository.class) {
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new DocumentsLinksRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private DocumentsLinksRepository(Context context, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(context);
        mDao = db.documentsLinksDAO();
    }

    public long[] insert(DocumentLink... documentLinks) {
        return mDao.insert(documentLinks);
    }

    public long[] insert(List<DocumentLink> documentLinks) {
        return mDao.insert(documentLinks);
    }

    public int update(DocumentLink... documentLinks) {
        return mDao.update(documentLinks);
    }

    public int update(List<DocumentLink> documentLinks) {
        return mDao.update(documentLinks);
    }

    public int delete(DocumentLink... documentLinks) {
        return mDao.delete(documentLinks);
    }

    public int delete(List<DocumentLink> documentLinks) {
        return mDao.delete(documentLinks);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    /**
     * The single-argument overload narrows the removal to one doc_id, while the no-argument
     * version above passes no filter at all.
     */
    public int deleteAll(String doc_id) {
        return mDao.deleteAll(doc_id);
    }

    public int deleteNotOpen(Set<String> doc_idSet) {
        // The DAO takes an array, so the set is copied into a String array. An empty set gives a
        // zero-length array, and element order follows the set's iterator.
        return mDao.deleteNotOpen(doc_idSet.toArray(new String[0]));
    }

    /**
     * Returns a factory, not data. The paging library creates and runs the DataSource when a paged
     * list consumes it.
     */
    public DataSource.Factory<Integer, DocumentLinkAndQDocument> getLinkDocumentstoDocument(String doc_id) {
        return mDao.getLinkDocumentstoDocument(doc_id);
    }

    public List<DocumentLink> get(String id) {
        return mDao.get(id);
    }

}
