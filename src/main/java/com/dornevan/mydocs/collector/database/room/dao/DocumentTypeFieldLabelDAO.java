/*
 * Stores and reads DocumentTypeFieldLabel rows in doc_type_field_labels, with replace-on-conflict
 * inserts. Rows can be cleared or listed for the whole table, or for a single docTypeId; the
 * delete methods return how many rows were removed.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel;

import java.util.List;

@Dao
public interface DocumentTypeFieldLabelDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DocumentTypeFieldLabel o);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<DocumentTypeFieldLabel> o);

    @Query("Delete from doc_type_field_labels")
    int deleteAll();

    /**
     * Removes only the labels of the given document type, returning 0 when it has none.
     */
    @Query("Delete from doc_type_field_labels WHERE docTypeId = :docTypeId")
    int deleteAllWhere(int docTypeId);

    @Query("Select * from doc_type_field_labels")
    List<DocumentTypeFieldLabel> getAll();

    @Query("Select * from doc_type_field_labels WHERE docTypeId = :docTypeId")
    List<DocumentTypeFieldLabel> getAllForDocType(int docTypeId);

}
