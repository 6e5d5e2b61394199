/*
 * Gives callers one shared object for reaching the DocTypeNumbersByImei DAO of
 * DocsSharedRoomDatabase. get() builds the single instance lazily from the application context.
 * Every other method passes its arguments straight to the matching DAO call and returns the DAO's
 * result unchanged. No caching, checks or executor are added, so each DAO call runs on the
 * caller's thread.
 */
package com.dornevan.mydocs.collector.database.room.repository.shared;

import android.content.Context;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.mydocs.collector.database.room.dao.shared.DocTypeNumbersByImeiDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsSharedRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.shared.DocTypeNumberByImei;
import com.dornevan.mydocs.collector.database.room.entity.shared.ValidDocTypeNumberByImei;

import java.util.List;

public class DocTypeNumbersByImeiRepository {
    /**
     * Lazily created singleton; it is set only inside the class lock in get() and is never
     * cleared.
     */
    private static DocTypeNumbersByImeiRepository INSTANCE;
    private final DocTypeNumbersByImeiDAO mDao;


    /**
     * Double-checked locking: the outer null test skips the lock after the first call, and the
     * inner test stops two racing threads from each building an instance. The synchronized block
     * is the whole body of the brace-less outer if.
     */
    public static DocTypeNumbersByImeiRepository get() {
        if (INSTANCE == null)
            synchronized (DocTypeNumbersByImeiRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DocTypeNumbersByImeiRepository(QuatenusBaseApplication.get().getApplicationContext());
                }
            }
        return INSTANCE;
    }

    private DocTypeNumbersByImeiRepository(Context context) {
        DocsSharedRoomDatabase db = DocsSharedRoomDatabase.getDatabase(context);
        mDao = db.docTypeNumbersByImeiDAO();
    }


    public long[] add(DocTypeNumberByImei... docTypeNumberByImeis) {
        return mDao.insert(docTypeNumberByImeis);
    }

    public long[] add(List<DocTypeNumberByImei> docTypeNumberByImeis) {
        return mDao.insert(docTypeNumberByImeis);
    }

    public int update(DocTypeNumberByImei... docTypeNumberByImeis) {
        return mDao.update(docTypeNumberByImeis);
    }

    public int update(List<DocTypeNumberByImei> docTypeNumberByImeis) {
        return mDao.update(docTypeNumberByImeis);
    }

    public int delete(DocTypeNumberByImei... docTypeNumberByImeis) {
        return mDao.delete(docTypeNumberByImeis);
    }

    public int delete(List<DocTypeNumberByImei> docTypeNumberByImeis) {
        return mDao.delete(docTypeNumberByImeis);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    /**
     * Passes the current epoch time in milliseconds, read anew on each call, as the DAO's second
     * argument, so callers cannot choose that instant as they can choose docType.
     */
    public List<ValidDocTypeNumberByImei> get(int docType) {
        return mDao.get(docType, System.currentTimeMillis());
    }

    public List<DocTypeNumberByImei> getAll(int docType) {
        return mDao.getAll(docType);
    }

    public int deleteNotIn(long[] ids, int docType){
        return mDao.deleteNotIn(ids, docType);
    }

    public List<Long> getAllIdsIn(long[] ids, int docType){
        return mDao.getAllIdsIn(ids, docType);
    }

    public int getCount(int docType){
        return mDao.getCount(docType);
    }

    public List<DocTypeNumberByImei> getAllIn(long[] ids, int docType){
        return mDao.getAllIn(ids, docType);
    }

    public int updateLastWarningPercentage(int lastWarningPercentage, long[] ids){
        return mDao.updateLastWarningPercentage(lastWarningPercentage, ids);
    }

}
