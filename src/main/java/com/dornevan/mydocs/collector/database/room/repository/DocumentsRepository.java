/*
 * Per-user singleton that gives the app access to stored documents through the Room DocumentsDAO.
 * Most methods forward one to one. The few that add logic translate QDocStateEnum values to their
 * codes, guard a null id, or derive the next row id from the current maximum. Filter-heavy queries
 * appear twice, as a LiveData count and as a paging DataSource.Factory. Both take matching filter
 * parameters, and the factory adds a sort argument.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentStatistics;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.database.room.dao.DocumentsDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;
import com.dornevan.preferences.ApplicationPreferences;

import java.util.List;
import java.util.Set;

public class DocumentsRepository {

    private static DocumentsRepository INSTANCE = null;
    private final DocumentsDAO mDao;
    private final int userId;

    public static DocumentsRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        // The instance is rebuilt only when nothing is cached or the user id in preferences
        // differs from the cached one. The repeated check inside the lock keeps two racing threads
        // from each creating an instance.
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (DocumentsRepository.class) {
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new DocumentsRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private DocumentsRepository(Context context, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(context);
        mDao = db.documentsDAO();
    }

    public long[] add(List<QDocument> docs) {
        return mDao.insert(docs);
    }

    public long[] add(QDocument... docs) {
        return mDao.insert(docs);
    }

    public int delete(QDocument... docs) {
        return mDao.delete(docs);
    }

    public int delete(List<QDocument> docs) {
        return mDao.delete(docs);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    public DocumentWithLinks get(String id) {
        // A null id returns null without touching the database, so callers get null back for a
        // null id.
        return id != null ? mDao.get(id) : null;
    }

    public DocumentWithLinks get(long doc_id) {
        return mDao.get(doc_id);
    }

    public int getDocStateCount(QDocStateEnum state) {
        // States are passed to the query by their code. A null state throws NullPointerException
        // here, before any query runs.
        return mDao.getDocStateCount(state.getCode());
    }

    public int deleteDocIdsIn(long[] doc_idn) {
        return mDao.deleteDocIdsIn(doc_idn);
    }

    public int deleteAnswerIdsIn(String[] answerIdn) {
        return mDao.deleteAnswerIdsIn(answerIdn);
    }

    public int getCount() {
        return mDao.getCount();
    }

    /**
     * Parameters pass through unchanged and in order. The Boolean ones may be null, while
     * all_users_docs and chargeback_users_docs are primitives and cannot be.
     */
    public LiveData<Integer> getCountLive(String filter, int[] containersIdIn, int[] docTypeIdIn,
                                          String tag, QDocStateEnum[] docStatesIn, boolean all_users_docs, boolean chargeback_users_docs,
                                          Boolean need_sync, FilterPeriodEnum datePeriod, Boolean spyMode) {
        return mDao.getCountLive(filter, containersIdIn, docTypeIdIn, tag, docStatesIn, all_users_docs,
                chargeback_users_docs, need_sync, datePeriod, spyMode);
    }

    public long getMaxRowId() {
        return mDao.getMaxRowId();
    }

    public long getNextRowId() {
        // Derived from the current maximum: a maximum of 41 gives 42. The value is computed on
        // each call, not reserved.
        return getMaxRowId() + 1;
    }

    public List<DocumentWithLinks> getUserDocumentsIds(QDocStateEnum[] docStatesIn) {
        return mDao.getUserDocumentsIds(docStatesIn);
    }

    public int getCount(String doc_id) {
        return mDao.getCount(doc_id);
    }

    public int updateDocId(long oldDocId, long newDocId) {
        return mDao.updateDocId(oldDocId, newDocId);
    }

    public int updateDocTimer(long doc_id, long timer) {
        return mDao.updateDocTimer(doc_id, timer);
    }

    public int updateDocStatistics(long doc_id, QDocumentStatistics statistics) {
        return mDao.updateDocStatistics(doc_id, statistics);
    }

    /**
     * delete is overloaded by id type: a long selects the numeric doc id and a String selects the
     * document id. An int argument widens to long, so it resolves to this overload.
     */
    public int delete(long docId) {
        return mDao.delete(docId);
    }

    public int delete(String documentId) {
        return mDao.delete(documentId);
    }

    public Long getLastChangeEpoch() {
        return mDao.getLastChangeEpoch();
    }

    /**
     * Takes the same filter arguments as getCountLive plus a sort string. The period parameter
     * here corresponds to datePeriod there.
     */
    public DataSource.Factory<Integer, DocumentWithLinks> getDatasource(String filter, int[] containersIdIn,
                                                                        int[] docTypeIdIn, String tag, QDocStateEnum[] docStatesIn, boolean all_users_docs,
                                                                        boolean chargeback_users_docs, Boolean need_sync, String sort,
                                                                        FilterPeriodEnum period, Boolean spy_mode) {
        return mDao.getDatasource(filter, containersIdIn, docTypeIdIn, tag, docStatesIn, all_users_docs,
                chargeback_users_docs, need_sync, sort, period, spy_mode);
    }

    public List<String> getAnswersIdIn(Set<String> answers) {
        return mDao.getAnswersIdIn(answers);
    }

    public List<Long> getRemoteDocIds() {
        return mDao.getRemoteDocIds();
    }

    /**
     * As in getDocStateCount, the state reaches the DAO as its code, and a null state throws
     * before the update.
     */
    public int changeDocState(String documentId, QDocStateEnum state) {
        return mDao.changeDocState(documentId, state.getCode());
    }
}
