/*
 * Gives callers one shared object for reaching the LastUsedDocTypeNumber DAO of
 * DocsSharedRoomDatabase, in the same shape as the other shared repository. get() creates one
 * instance from the application context, and each remaining method forwards directly to the DAO on
 * the caller's thread.
 */
package com.dornevan.mydocs.collector.database.room.repository.shared;

import android.content.Context;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.mydocs.collector.database.room.dao.shared.LastUsedDocTypeNumberDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsSharedRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.shared.LastUsedDocTypeNumber;

import java.util.List;

public class LastUsedDocTypeNumberRepository {
    private static LastUsedDocTypeNumberRepository INSTANCE;
    private final LastUsedDocTypeNumberDAO mDao;


    /**
     * Same double-checked pattern as the other repository. The context comes from
     * QuatenusBaseApplication.get(), so the first call depends on that returning the application.
     */
    public static LastUsedDocTypeNumberRepository get() {
        if (INSTANCE == null) {
            synchronized (LastUsedDocTypeNumberRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LastUsedDocTypeNumberRepository(QuatenusBaseApplication.get().getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    private LastUsedDocTypeNumberRepository(Context context) {
        DocsSharedRoomDatabase db = DocsSharedRoomDatabase.getDatabase(context);
        mDao = db.lastUsedDocTypeNumberDAO();
    }


    public long[] add(LastUsedDocTypeNumber... lastUsedDocTypeNumbers) {
        return mDao.insert(lastUsedDocTypeNumbers);
    }

    public long[] add(List<LastUsedDocTypeNumber> lastUsedDocTypeNumbers) {
        return mDao.insert(lastUsedDocTypeNumbers);
    }

    public int update(LastUsedDocTypeNumber... lastUsedDocTypeNumbers) {
        return mDao.update(lastUsedDocTypeNumbers);
    }

    public int update(List<LastUsedDocTypeNumber>  lastUsedDocTypeNumbers) {
        return mDao.update(lastUsedDocTypeNumbers);
    }

    public int delete(LastUsedDocTypeNumber... lastUsedDocTypeNumbers) {
        return mDao.delete(lastUsedDocTypeNumbers);
    }

    public int delete(List<LastUsedDocTypeNumber>  lastUsedDocTypeNumbers) {
        return mDao.delete(lastUsedDocTypeNumbers);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    /**
     * The result is a boxed Long and can be null, so unboxing it without a check would throw
     * NullPointerException.
     */
    public Long getlastUsedId(int docType) {
        return mDao.getlastUsedId(docType);
    }

}
