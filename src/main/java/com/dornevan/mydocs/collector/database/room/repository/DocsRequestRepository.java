/*
 * Caches one wrapper per user id around the docs-request DAO and forwards every call to it,
 * covering inserts, updates, deletes and many views of request rows. The same filters come in
 * several shapes: plain lists for one-off reads, LiveData for observers, paging factories for long
 * lists, and counts that are either live or read once. get builds a new instance when the user id
 * in the application preferences changes.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.dornevan.mydocs.collector.database.room.dao.DocsRequestDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.preferences.ApplicationPreferences;

import java.util.List;

public class DocsRequestRepository {

    /**
     * DAO taken from the main Room database at construction and used by every method.
     */
    private final DocsRequestDAO docsRequestDAO;
    /**
     * User id the instance was built for; get compares it with the current preference value.
     */
    private final int userId;
    private static DocsRequestRepository INSTANCE;

    public static DocsRequestRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (DocsRequestRepository.class) {
                // Second check inside the lock so that threads which all saw a stale instance
                // create just one.
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new DocsRequestRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private DocsRequestRepository(Context application, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(application);
        docsRequestDAO = db.docsRequestDAO();
    }

    public int update(DocsRequest... docsRequests) {
        return docsRequestDAO.update(docsRequests);
    }

    public int update(List<DocsRequest> docsRequests) {
        return docsRequestDAO.update(docsRequests);
    }

    public long[] add(DocsRequest... docsRequests) {
        return docsRequestDAO.insert(docsRequests);
    }

    public long[] add(List<DocsRequest> docsRequests) {
        return docsRequestDAO.insert(docsRequests);
    }

    public int delete(List<DocsRequest> docsRequests) {
        return docsRequestDAO.delete(docsRequests);
    }

    public List<NewDocRequest> getNewDocRequest(String requestId) {
        return docsRequestDAO.getNewDocRequest(requestId);
    }

    public List<NewDocRequest> getNotCompletedNewDocRequest() {
        return docsRequestDAO.getNotCompletedNewDocRequest();
    }

    public LiveData<List<NewDocRequest>> getNotCompletedNewDocRequestLive() {
        return docsRequestDAO.getNotCompletedNewDocRequestLive();
    }

    public List<NewDocRequest> getRunningNewDocRequest() {
        return docsRequestDAO.getRunningNewDocRequest();
    }

    public List<NewDocRequest> getPendingNewDocRequest() {
        return docsRequestDAO.getPendingNewDocRequest();
    }

    /**
     * getAll returns LiveData of NewDocRequest, while getAllRequests returns a plain list of
     * DocsRequest entities, so choose by whether the caller needs to observe changes.
     */
    public LiveData<List<NewDocRequest>> getAll() {
        return docsRequestDAO.getAll();
    }

    public List<DocsRequest> getAllRequests() {
        return docsRequestDAO.getAllRequests();
    }

    public DataSource.Factory<Integer, DocsRequest> getAllPaged() {
        return docsRequestDAO.getAllPaged();
    }

    public DataSource.Factory<Integer, DocsRequest> getNotCompletedNewDocRequestPaged() {
        return docsRequestDAO.getNotCompletedNewDocRequestPaged();
    }

    /**
     * The live count is a Long, while getNotCompletedNewDocRequestCount reads the not-completed
     * count once as a primitive long.
     */
    public LiveData<Long> getAllCount() {
        return docsRequestDAO.getAllCount();
    }

    public LiveData<Long> getNotCompletedNewDocRequestCountLive() {
        return docsRequestDAO.getNotCompletedNewDocRequestCountLive();
    }

    public long getNotCompletedNewDocRequestCount() {
        return docsRequestDAO.getNotCompletedNewDocRequestCount();
    }

    public int deleteAll() {
        return docsRequestDAO.deleteAll();
    }

}
