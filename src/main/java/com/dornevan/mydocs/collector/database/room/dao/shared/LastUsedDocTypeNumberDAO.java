/*
 * Declares Room access to the LastUsedDocTypeNumber table, which records a used number and its
 * epoch time per doc type and entry. Inserts replace on conflict. getlastUsedId returns the
 * used_id of the newest record for a doc type, or null when the doc type has no record.
 */
package com.dornevan.mydocs.collector.database.room.dao.shared;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dornevan.mydocs.collector.database.room.entity.shared.LastUsedDocTypeNumber;

import java.util.List;

@Dao
public interface LastUsedDocTypeNumberDAO {

    //region Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(LastUsedDocTypeNumber... item);

    /**
     * The unique index on (used_docTypeId, used_id) makes a second record for the same pair
     * replace the first, so the table keeps at most one row per pair.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<LastUsedDocTypeNumber> items);
    //endregion

    //region Delete
    @Delete
    int delete(LastUsedDocTypeNumber... item);

    @Delete
    int delete(List<LastUsedDocTypeNumber> items);

    @Query("DELETE FROM LastUsedDocTypeNumber")
    int deleteAll();
    //endregion

    //region Update
    @Update
    int update(LastUsedDocTypeNumber... item);

    @Update
    int update(List<LastUsedDocTypeNumber> items);
    //endregion

    @Query("SELECT used_id FROM LastUsedDocTypeNumber"
            + " WHERE used_docTypeId = :docTypeId ORDER BY used_numberEpochUTC"
            + " DESC LIMIT 1")
    Long getlastUsedId(final int docTypeId);
}
