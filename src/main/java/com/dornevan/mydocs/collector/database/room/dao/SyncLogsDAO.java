/*
 * Room access for the syncLog table, whose rows are grouped by syncPartId. Writes go through
 * replace-on-conflict inserts and entity delete and update. Reads return one row per sync part,
 * highest syncPartId first, either as a list or as a paged source, and whole parts can be removed
 * by id.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;

import java.util.List;

@Dao
public abstract class SyncLogsDAO {

    public @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insert(DocsSyncLog... documents);

    public @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insert(List<DocsSyncLog> documents);

    public @Delete
    abstract int delete(DocsSyncLog... documents);

    public @Delete
    abstract int delete(List<DocsSyncLog> documents);

    public @Update
    abstract int update(DocsSyncLog... documents);

    public @Update
    abstract int update(List<DocsSyncLog> documents);

    @Query("Delete from syncLog")
    public abstract int deleteAll();

    /**
     * Grouping without aggregates makes SQLite return one row per syncPartId, with the other
     * columns taken from an arbitrary row of that group.
     */
    @Query("Select * from syncLog group by syncPartId order by syncPartId desc")
    public abstract List<DocsSyncLog> getLogsGroupedBySyncPart();

    @Query("Select * from syncLog group by syncPartId order by syncPartId desc")
    public abstract DataSource.Factory<Integer, DocsSyncLog> getLogsGroupedBySyncPartDataSource();

    @Query("Delete from syncLog where syncPartId in(:syncPartIds)")
    public abstract int deleteIn(int[] syncPartIds);
}
