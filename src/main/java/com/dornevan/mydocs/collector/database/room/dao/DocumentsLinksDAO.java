/*
 * Room access for the docDocumentsLinks table, where each link joins a leftDocId to a rightDocId.
 * Callers can insert with replace-on-conflict, and delete or update by entity. They can also clear
 * the whole table or one left document's links, read a left document's links, and prune normal
 * links whose two ends both lie outside the open documents.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.dornevan.mydocs.collector.database.room.entity.DocumentLink;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLinkAndQDocument;

import java.util.List;

@Dao
public abstract class DocumentsLinksDAO
{
    public @Insert
    (onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insert(DocumentLink... links);

    public @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insert(List<DocumentLink> links);

    public @Delete
    abstract int delete(DocumentLink... links);

    public @Delete
    abstract int delete(List<DocumentLink> links);

    public @Update
    abstract int update(DocumentLink... links);

    public @Update
    abstract int update(List<DocumentLink> links);

    @Query("Delete from docDocumentsLinks")
    public abstract int deleteAll();

    /**
     * Matches links by their left end only, so links where n is the rightDocId stay in place.
     */
    @Query("Delete from docDocumentsLinks where leftDocId=:n")
    public abstract int deleteAll(String n);

    @Query("Select * from docDocumentsLinks where leftDocId=:n")
    public abstract List<DocumentLink> get(String n);

    @RawQuery
    abstract int delete(final SupportSQLiteQuery query);

    public abstract DataSource.Factory<Integer, DocumentLinkAndQDocument> getLinkDocumentstoDocument(String qDocumentId);

    /**
     * Removes only links of type 'normal' where neither end is a qDocuments row with isOpen = 1
     * and both ends appear in actualDocsIds. For example, with ids {A, B} and A open, an A–B link
     * is kept.
     */
    @Query("Delete from docDocumentsLinks WHERE linkType = 'normal' AND leftDocId not in(select docId from qDocuments WHERE isOpen = 1) AND rightDocId not in(SELECT docId from qDocuments WHERE isOpen = 1) AND leftDocId IN (:actualDocsIds) AND rightDocId IN (:actualDocsIds)")
    public abstract int deleteNotOpen(String [] actualDocsIds);
}
