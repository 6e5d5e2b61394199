/*
 * Declares the Room queries over the DocTypeNumbersByImei table. Each row carries a docTypeId, an
 * enabled flag, a validity window in epoch UTC and a last warning percentage. Writes go through
 * bulk insert, update and delete, and insert replaces a row on conflict. Every read is filtered by
 * docTypeId. deleteNotIn removes the rows of one doc type whose id is missing from a given list,
 * and get returns only the enabled rows whose window contains a given instant.
 */
package com.dornevan.mydocs.collector.database.room.dao.shared;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dornevan.mydocs.collector.database.room.entity.shared.DocTypeNumberByImei;
import com.dornevan.mydocs.collector.database.room.entity.shared.ValidDocTypeNumberByImei;

import java.util.List;

@Dao
public interface DocTypeNumbersByImeiDAO {

    //region Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(DocTypeNumberByImei... item);

    /**
     * REPLACE handles a clash on the primary key or on the unique index over id by deleting the
     * old row and inserting the new one. The returned array holds one new rowid per item, in input
     * order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<DocTypeNumberByImei> items);
    //endregion

    //region Delete
    @Delete
    int delete(DocTypeNumberByImei... item);

    @Delete
    int delete(List<DocTypeNumberByImei> items);

    @Query("DELETE FROM DocTypeNumbersByImei")
    int deleteAll();

    /**
     * Rows of other doc types are never touched. With an empty ids array the NOT IN list is empty,
     * so every row of docTypeId is deleted.
     */
    @Query("DELETE FROM DocTypeNumbersByImei WHERE id"
            + " NOT IN (:ids) AND docTypeId = :docTypeId")
    int deleteNotIn(long[] ids, int docTypeId);
    //endregion

    //region Update
    @Update
    int update(DocTypeNumberByImei... item);

    @Update
    int update(List<DocTypeNumberByImei> items);
    //endregion

    @Query("SELECT COUNT(*) FROM DocTypeNumbersByImei WHERE docTypeId = :docTypeId")
    int getCount(final int docTypeId);

    /**
     * isEnabled DESC puts nonzero rows before disabled ones. Within each group, the latest
     * validFrom comes first.
     */
    @Query("SELECT * FROM DocTypeNumbersByImei WHERE docTypeId = :docTypeId" +
            " ORDER BY isEnabled DESC,"
            + "validFromDateEpochUTC DESC")
    List<DocTypeNumberByImei> getAll(final int docTypeId);

    /**
     * Both ends of the window are inclusive. With validFrom 100 and validTo 200, currentdate 100
     * and 200 match but 201 does not. Any nonzero isEnabled counts as enabled.
     */
    @Query("SELECT * FROM DocTypeNumbersByImei" +
            " WHERE docTypeId = :docTypeId " +
            " AND :currentdate >= validFromDateEpochUTC" +
            " AND :currentdate <=  validToDateEpochUTC" +
            " AND isEnabled <> 0")
    List<ValidDocTypeNumberByImei> get(int docTypeId, long currentdate);

    @Query("SELECT * FROM DocTypeNumbersByImei WHERE id IN (:ids)"
            + " AND docTypeId = :docTypeId")
    List<DocTypeNumberByImei> getAllIn(long[] ids, int docTypeId);

    /**
     * Reports which of the given ids are already stored for this doc type. For example, ids {1, 2,
     * 3} with only 2 stored yields [2].
     */
    @Query("SELECT id FROM DocTypeNumbersByImei" +
            " WHERE id IN (:ids)"
            + " AND docTypeId = :docTypeId")
    List<Long> getAllIdsIn(long[] ids, int docTypeId);

    /**
     * Not limited to one doc type. The result is the number of rows whose id matched.
     */
    @Query("UPDATE DocTypeNumbersByImei SET "
            + "lastWarningPercentage = :percentage WHERE " +
            "id IN (:ids)")
    int updateLastWarningPercentage(int percentage, long[] ids);
}
