/*
 * Room data-access interface for the docDataFields table. It offers a bulk insert that replaces
 * rows on key conflict, deletion by a set of ids, full and single-row reads, and a query that
 * returns SQLite's current time in epoch seconds.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dornevan.dal.DocumentsDataFields;

import java.util.List;

@Dao
public interface DocumentsDataFieldsDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<DocumentsDataFields> fields);

    @Query("Delete from docDataFields where documentDataFieldsId IN(:ids)")
    void deleteIds(int[] ids);

    @Query("Select * from docDataFields")
    List<DocumentsDataFields> getAll();

    @Query("Select strftime('%s','now') AS dateStamp from docDataFields LIMIT 1")
    long getLastUpdateEpoch();

    @Query("Select * from docDataFields where documentDataFieldsId=:documentsDataFieldId")
    DocumentsDataFields getDocumentsDataField(int documentsDataFieldId);
}
