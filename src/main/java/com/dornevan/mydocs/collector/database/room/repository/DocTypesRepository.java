/*
 * Holds one cached access point per user id to the document-type DAO. It covers inserts and
 * deletes, permission and printing lookups, paged and live lists for three tabs, and usage-time
 * updates. get rebuilds the instance when the user id in the application preferences changes. Most
 * methods pass their arguments straight through; getValidWithWritePermissionsIds supplies the
 * current time itself, and getAttachsVersionsAndLastUsageEpochs reshapes the full type list into
 * two maps keyed by id.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.dornevan.docs.base.contract.QDocTypeAndDocTypeFieldLabels;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.database.room.dao.DocTypesDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.preferences.ApplicationPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocTypesRepository {

    private final DocTypesDAO mDao;
    /**
     * User id the cached instance belongs to; get compares it against the preference value.
     */
    private final int userId;
    private static DocTypesRepository INSTANCE;

    public static DocTypesRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (DocTypesRepository.class) {
                // Rechecked under the lock so that only one replacement is built when several
                // threads see a stale instance.
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new DocTypesRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private DocTypesRepository(Context application, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(application);
        mDao = db.docTypesDAO();
    }

    public long[] add(List<QDocumentType> docTypes) {
        return mDao.insert(docTypes);
    }

    public long[] add(QDocumentType... docTypes) {
        return mDao.insert(docTypes);
    }

    public int delete(QDocumentType... docTypes) {
        return mDao.delete(docTypes);
    }

    public int delete(List<QDocumentType> docTypes) {
        return mDao.delete(docTypes);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    public int setDefaultPermissions() {
        return mDao.setDefaultPermissions();
    }

    /**
     * Takes the reference time from the caller, unlike the id variant below, which uses the device
     * clock at call time.
     */
    public List<QDocumentType> getValidWithWritePermissions(long epochMillis) {
        return mDao.getValidWithWritePermissions(epochMillis);
    }

    public List<Integer> getValidWithWritePermissionsIds() {
        // System.currentTimeMillis() is read on each call, so repeated calls are evaluated against
        // a moving reference time.
        return mDao.getValidWithWritePermissionsIds(System.currentTimeMillis());
    }

    public QDocumentType get(int docTypeId) {
        return mDao.get(docTypeId);
    }

    public List<Integer> getPrintableIds() {
        return mDao.getPrintableIds();
    }

    public int getCount() {
        return mDao.getCount();
    }

    public QDocumentType getLastUsed() {
        return mDao.getLastUsed();
    }

    public List<QDocumentType> getAll() {
        return mDao.getAll();
    }

    /**
     * The factories and live lists for the three tabs take the same pair of arguments, which are
     * passed to the DAO as given, including null.
     */
    public DataSource.Factory<Integer, QDocumentType> getTabRecentsDataSource(Integer printActionOnly, String sortPrinter) {
        return mDao.getTabRecentsDataSource(printActionOnly, sortPrinter);
    }

    public DataSource.Factory<Integer, QDocumentType> getTabNewDataSource(Integer printActionOnly, String sortPrinter) {
        return mDao.getTabNewDataSource(printActionOnly,sortPrinter);
    }

    public DataSource.Factory<Integer, QDocumentType> getTabAllDataSource(Integer printActionOnly, String sortPrinter) {
        return mDao.getTabAllDataSource(printActionOnly, sortPrinter);
    }


    public LiveData<List<QDocumentType>> getTabNewListLiveData(Integer printActionOnly, String sortPrinter) {
        return mDao.getTabNewListLiveData(printActionOnly, sortPrinter);
    }

    public LiveData<List<QDocumentType>> getTabRecentsListLiveData(Integer printActionOnly, String sortPrinter) {
        return mDao.getTabRecentsListLiveData(printActionOnly, sortPrinter);
    }

    public LiveData<List<QDocumentType>> getTabAllListLiveData(Integer printActionOnly, String sortPrinter) {
        return mDao.getTabAllListLiveData(printActionOnly, sortPrinter);
    }



    public List<QDocumentType> getNotIn(Set<Integer> newDocTypeIds) {
        return mDao.getNotIn(newDocTypeIds);
    }

    public List<Integer> getUsePrintNumberByImeiDocTypesIds() {
        return mDao.getUsePrintNumberByImeiDocTypesIds();
    }

    public List<QDocumentType> getUsePrintNumberByImeiDocTypes() {
        return mDao.getUsePrintNumberByImeiDocTypes();
    }

    public int getUsePrintNumberByImeiDocTypesCount() {
        return mDao.getUsePrintNumberByImeiDocTypesCount();
    }

    public List<QDocTypeAndDocTypeFieldLabels> getAllQDocTypeAndDocTypeFieldLabels() {
        return mDao.getAllQDocTypeAndDocTypeFieldLabels();
    }

    public int updateLastUsageEpoch(long lastUsageEpoch, int docTypeId) {
        return mDao.updateLastUsageEpoch(lastUsageEpoch, docTypeId);
    }

    /**
     * Loads every document type once and fills two maps keyed by type id: the first holds the pair
     * (inquiry version, has file data), the second the last usage epoch. A type with id 7, version
     * 3, file data and last use 1000 gives {7=(3,true)} and {7=1000}. An empty table yields two
     * empty maps; if two rows shared an id, the later one would overwrite the earlier in both
     * maps.
     */
    public Pair<Map<Integer, Pair<Integer, Boolean>>, Map<Integer, Long>> getAttachsVersionsAndLastUsageEpochs() {
        Map<Integer, Pair<Integer, Boolean>> typesAttachsVersionsMap = new HashMap<>();
        Map<Integer, Long> typesUsagesMap = new HashMap<>();

         List<QDocumentType> allDocTypes = mDao.getAll();
         for (QDocumentType allDocType : allDocTypes) {
             typesAttachsVersionsMap.put(allDocType.getId(), new Pair<>(allDocType.getDocTypeInquiryVersion(), allDocType.isHasFileData()));
             typesUsagesMap.put(allDocType.getId(), allDocType.getLastUsageEpochUTC());
         }
         return new Pair<>(typesAttachsVersionsMap, typesUsagesMap);
    }
}
