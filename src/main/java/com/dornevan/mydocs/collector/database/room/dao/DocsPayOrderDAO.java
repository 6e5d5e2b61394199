/*
 * Declares the storage operations for DocsPayOrder records: finding pending orders by portal
 * document id or all at once, and batch insert, update and delete that return row ids or affected
 * counts. It also offers a LiveData count and a paging DataSource over all orders.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.dornevan.payment.common.dal.DocsPayOrder;

import java.util.List;

public abstract class DocsPayOrderDAO {

    abstract public DocsPayOrder getPending(String portalDocumentId);

    abstract public List<DocsPayOrder> getAllPending();

    abstract public long[] insert(DocsPayOrder... hospitals);

    abstract public long[] insert(List<DocsPayOrder> ps);

    abstract public int update(DocsPayOrder... hospitals);


    abstract public int update(List<DocsPayOrder> hospitals);

    abstract public int delete(DocsPayOrder... hospitals);


    abstract public int delete(List<DocsPayOrder> hospitals);

    abstract public int deleteAll() ;

    abstract public List<DocsPayOrder> getAll();

    public abstract LiveData<Integer> getAllCountLive();


    public abstract DataSource.Factory<Integer, DocsPayOrder> getAllDataSource();
}
