/*
 * Declares how DocsRequest rows in doc_reqs are written and read; Room implements the interface.
 * Writes use replace-on-conflict inserts and key-based delete and update, returning ids or counts.
 * Most reads join doc_reqs with docs, doc_images and doc_lookups to build NewDocRequest rows that
 * combine the request with its document fields, image file details and lookup state.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.requests.NewDocRequest;

import java.util.List;

@Dao
public interface DocsRequestDAO {

    /**
     * REPLACE deletes an existing row that conflicts on a key and inserts the new one. The
     * returned ids follow argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(DocsRequest... docsRequest);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<DocsRequest> list);

    /**
     * Deletes by primary key and returns the count removed; unmatched requests add 0.
     */
    @Delete
    int delete(DocsRequest... docRequests);

    @Delete
    int delete(List<DocsRequest> list);

    /**
     * Updates by primary key and returns the count of rows changed.
     */
    @Update
    int update(DocsRequest... docRequest);

    @Update
    int update(List<DocsRequest> list);

    @Query("Delete from doc_reqs")
    int deleteAll();

    /**
     * The inner join drops requests without a docs row. Image columns come back NULL when the
     * request has no image. Only requests whose barcode matches no doc_lookups row with a non-null
     * docId are kept.
     */
    @Query("Select r.*, d.docTypeId, d.number, d.issueDate, d.validDate, i.uriLocal, i.name, i.mimeType from doc_reqs r " +
            "join docs d on r.docId = d._id left join doc_images i on r.imageId = i._id LEFT Join doc_lookups l on r.barcode = l.barcode " +
            "where r.reference = :ref and l.docId is null")
    List<NewDocRequest> getNewDocRequest(String ref);

    @Query("Select * from doc_reqs")
    LiveData<List<NewDocRequest>> getAll();

    @Query("Select * from doc_reqs order by _id desc ")
    DataSource.Factory<Integer, DocsRequest> getAllPaged();

    @Query("Select * from doc_reqs")
    List<DocsRequest> getAllRequests();

    @Query("Select count(*) from doc_reqs")
    LiveData<Long> getAllCount();

    /**
     * The grouped subquery gives one row per docId and reference pair, so each request appears at
     * most once. A request is kept when no lookup shares both its docId and its reference.
     */
    @Query("Select * from doc_reqs left join (select docId, reference as lookupRef from doc_lookups group by docId, reference) as lookups " +
            "on doc_reqs.docId = lookups.docId and doc_reqs.reference = lookups.lookupRef where lookups.lookupRef is null")
    LiveData<List<NewDocRequest>> getNotCompletedNewDocRequestLive();

    @Query("Select r.*, d.docTypeId, d.number, d.issueDate, d.validDate, i.uriLocal, i.name, i.mimeType from doc_reqs r join docs d on r.docId = d._id left join doc_images i on r.imageId = i._id ")
    LiveData<Long> getNotCompletedNewDocRequestCountLive();

    /**
     * Carries lookupRef from doc_lookups, or NULL when no lookup shares the barcode. A request
     * matching two lookup rows appears twice.
     */
    @Query("select r.*, d.docTypeId, d.number, d.issueDate, d.validDate, i.uriLocal, i.name, i.mimeType, l.reference as lookupRef  from doc_reqs r " +
            "join docs d on r.docId = d._id left join doc_images i on r.imageId = i._id LEFT Join doc_lookups l on r.barcode = l.barcode")
    DataSource.Factory<Integer, DocsRequest> getNotCompletedNewDocRequestPaged();

    /**
     * There is no WHERE clause, so this returns every request that has a docs row. The doc_lookups
     * join adds no columns but yields one row per matching lookup.
     */
    @Query("Select r.*, d.docTypeId, d.number, d.issueDate, d.validDate, i.uriLocal, i.name, i.mimeType from doc_reqs r " +
            "inner join docs d on r.docId = d._id left join doc_images i on r.imageId = i._id LEFT Join doc_lookups l on r.barcode = l.barcode")
    List<NewDocRequest> getPendingNewDocRequest();

    @Query("Select r.*, d.docTypeId, d.number, d.issueDate, d.validDate, i.uriLocal, i.name, i.mimeType from doc_reqs r " +
            "inner join docs d on r.docId = d._id left join doc_images i on r.imageId = i._id LEFT Join doc_lookups l on r.barcode = l.barcode")
    List<NewDocRequest> getRunningNewDocRequest();

    @Query("Select r.*, d.docTypeId, d.number, d.issueDate, d.validDate, i.uriLocal, i.name, i.mimeType from doc_reqs r " +
            "inner join docs d on r.docId = d._id left join doc_images i on r.imageId = i._id LEFT Join doc_lookups l on r.barcode = l.barcode")
    List<NewDocRequest> getNotCompletedNewDocRequest();

    /**
     * Counts joined rows, so a request with two matching lookup rows counts as 2.
     */
    @Query("Select Count(*) from doc_reqs r " +
            "inner join docs d on r.docId = d._id left join doc_images i on r.imageId = i._id LEFT Join doc_lookups l on r.barcode = l.barcode")
    long getNotCompletedNewDocRequestCount();
}
