/*
 * Declares bulk insert, delete and update of DocBackupRequest rows on doc_backup_request, plus
 * whole-table read, delete and count.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dornevan.mydocs.collector.database.room.entity.DocBackupRequest;

import java.util.List;

@Dao
public abstract class DocBackupRequestDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long[] insert(DocBackupRequest... att);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long[] insert(List<DocBackupRequest> att);

    @Delete
    public abstract int delete(DocBackupRequest... att);

    @Delete
    public abstract int delete(List<DocBackupRequest> att);

    @Update
    public abstract int update(DocBackupRequest... att);

    @Update
    public abstract int update(List<DocBackupRequest> att);

    /**
     * Returns an open Cursor over every request; the caller owns it and must close it.
     */
    @Query("Select * from doc_backup_request")
    public abstract Cursor getAll();

    @Query("DELETE FROM doc_backup_request")
    public abstract int deleteAll();

    /**
     * The count comes back as a long, unlike the int counts of the other DAOs.
     */
    @Query("Select Count(*) from doc_backup_request")
    public abstract long getCount();

}
