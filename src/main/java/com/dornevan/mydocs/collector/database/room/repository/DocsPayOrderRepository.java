/*
 * Provides a per-user cached wrapper around the pay-order DAO, exposing inserts, deletes, full and
 * paged listings, pending-order lookups and a live count. get replaces the instance when the user
 * id in the application preferences differs from the one it was built with; every other method
 * forwards directly to the DAO.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.dornevan.mydocs.collector.database.room.dao.DocsPayOrderDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.dornevan.preferences.ApplicationPreferences;

import java.util.List;

public class DocsPayOrderRepository {

    private final DocsPayOrderDAO mDao;
    /**
     * User id this instance serves; get rebuilds the instance when it does not match.
     */
    private final int userId;
    private static DocsPayOrderRepository INSTANCE;

    public static DocsPayOrderRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (DocsPayOrderRepository.class) {
                // Double-checked under the class lock so that racing callers build a single
                // replacement.
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new DocsPayOrderRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private DocsPayOrderRepository(Context application, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(application);
        mDao = db.docsPayOrdersDAO();
    }

    public long[] add(List<DocsPayOrder> docsPayOrders) {
        return mDao.insert(docsPayOrders);
    }

    public long[] add(DocsPayOrder... docsPayOrders) {
        return mDao.insert(docsPayOrders);
    }

    public int delete(DocsPayOrder... docsPayOrders) {
        return mDao.delete(docsPayOrders);
    }

    public int delete(List<DocsPayOrder> docsPayOrders) {
        return mDao.delete(docsPayOrders);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    public List<DocsPayOrder> getAll() {
        return  mDao.getAll();
    }


    /**
     * Returns a paging factory rather than a list, so rows load page by page as a paged list asks
     * for them.
     */
    public DataSource.Factory<Integer, DocsPayOrder> getAllDataSource() {
        return mDao.getAllDataSource();
    }

    /**
     * The transaction id is passed unchanged; the matching and the meaning of pending are defined
     * by the DAO query.
     */
    public DocsPayOrder getPending(String transactionId) {
        return mDao.getPending(transactionId);
    }

    public List<DocsPayOrder> getAllPending() {
        return mDao.getAllPending();
    }

    public LiveData<Integer> getAllCountLive() {
        return mDao.getAllCountLive();
    }
}
