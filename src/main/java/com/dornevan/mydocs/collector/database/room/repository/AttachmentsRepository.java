/*
 * Gives callers one cached gateway to the attachments DAO of the main Room database, rebuilt
 * whenever the user id stored in the application preferences changes. get reads that id on every
 * call and compares it with the id the cached instance was built for, so callers should fetch the
 * repository through get each time rather than keep it across a user switch. Most methods forward
 * straight to the DAO; addSingle and get(Long) add small guards around it.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.mydocs.collector.database.room.dao.AttachmentsDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.preferences.ApplicationPreferences;

import java.util.List;
import java.util.Set;

public class AttachmentsRepository {

    private final AttachmentsDAO mDao;
    /**
     * User id this instance was built for; get compares it with the current preference value to
     * decide whether the cached instance can be reused.
     */
    private final int userId;

    private static AttachmentsRepository INSTANCE;

    public static AttachmentsRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (AttachmentsRepository.class) {
                // Checked again inside the lock so that two threads which both saw a stale
                // instance build only one replacement.
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new AttachmentsRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private AttachmentsRepository(Context application, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(application);
        mDao = db.attachmentsDAO();
    }

    public long[] add(List<DocAttachment> docAttachments) {
        return mDao.insert(docAttachments);
    }

    public long[] add(DocAttachment... docAttachments) {
        return mDao.insert(docAttachments);
    }

    /**
     * Wraps the single attachment in a one-element varargs call and takes the first id the DAO
     * returns; a null or empty id array yields -1.
     */
    public long addSingle(DocAttachment docAttachments) {
        long[] ids = add(docAttachments);
        if (ids != null && ids.length != 0) {
            return ids[0];
        }
        return -1;
    }

    public int delete(DocAttachment... docAttachments) {
        return mDao.delete(docAttachments);
    }

    public int delete(List<DocAttachment> docAttachments) {
        return mDao.delete(docAttachments);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    public DocAttachment get(Long id) {
        // A null id returns null without querying the DAO.
        if (id == null) {
            return null;
        }
        return mDao.get(id);
    }

    public int getCount() {
        return mDao.getCount();
    }

    public int getCountWithData() {
        return mDao.getCountWithData();
    }

    public int getCountWithoutData() {
        return mDao.getCountWithoutData();
    }

    public List<DocAttachment> getAllFrom(long docAttachmentId) {
        return mDao.getAllFrom(docAttachmentId);
    }

    public int deleteAttachmentIdIn(long[] attachmentIds) {
        return mDao.deleteAttachmentIdIn(attachmentIds);
    }

    public int deleteDocIdIn(long[] docIds) {
        return mDao.deleteDocIdIn(docIds);
    }

    public int deleteAttachmentId(long attachmentId) {
        return mDao.deleteAttachmentId(attachmentId);
    }

    public int updateDocId(long oldId, long newId) {
        return mDao.updateDocId(oldId, newId);
    }

    public List<DocAttachment> getAllWithoutData() {
        return mDao.getAllWithoutData();
    }


    public Set<Long> getImagesAttachmentIds(long[] ids) {
        return mDao.getImagesAttachmentIds(ids);
    }
}
