/*
 * Room access for DocSchedulingExecution rows, the individual runs of a schedule. Besides
 * replace-on-conflict inserts and entity delete and update, it offers paged, LiveData and plain
 * reads. It also finds pending executions: those in state 'O', enabled, scheduled at or before a
 * given time, whose schedule is also enabled. One pending lookup builds its SQL at run time to add
 * a docTypeId filter and an exclusion list; the others are fixed queries.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.room.Update;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecutionAndSchedule;

import java.util.List;

@Dao
public abstract class SchedulesExecutionsDAO {

    public @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insert(List<DocSchedulingExecution> list);

    public @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insert(DocSchedulingExecution... data);

    public @Delete
    abstract int delete(DocSchedulingExecution... data);

    public @Delete
    abstract int delete(List<DocSchedulingExecution> data);

    public @Update
    abstract int update(DocSchedulingExecution... list);

    public @Update
    abstract int update(List<DocSchedulingExecution> list);

    @Query("Delete from docSchedulingExecution")
    public abstract int deleteAll();

    @Query("Delete from docSchedulingExecution where docSchedulingExecutionId IN(:docSchedulingExecutionIds)")
    public abstract int deleteIn(long[] docSchedulingExecutionIds);

    /**
     * Returns one schedule's executions as a paged source, most recently updated first.
     */
    @Query("Select * from docSchedulingExecution WHERE docSchedulingId = :docSchedulingId ORDER BY dateLastUpdatedEpochUTC DESC")
    public abstract DataSource.Factory<Integer, DocSchedulingExecution> getAllDataSource(int docSchedulingId);

    @Query("Select * from docSchedulingExecution WHERE docId = :docId")
    public abstract DocSchedulingExecution getByDocId(long docId);

    @Query("Select * from docSchedulingExecution")
    public abstract LiveData<List<DocSchedulingExecution>> getAll();

    @Query("Select count(*) from docSchedulingExecution")
    public abstract LiveData<Long> getAllCountLive();

    @Query("Select docId from docSchedulingExecution")
    public abstract LiveData<List<Long>> getAllDocSchedulingExecutionsDocIdsLive();

    /**
     * Returns pending executions with their schedules, optionally limited to schedules whose
     * docTypeId is in docTypeIds and leaving out execution ids in excludingIds. Both strings are
     * pasted into IN(...) as written, so each must already be a comma-separated list such as
     * "3,7". A null or empty string skips that clause.
     */
    public List<DocSchedulingExecutionAndSchedule> getPending(long date, String docTypeIds, String excludingIds) {

        StringBuilder sql = new StringBuilder();

        // Alias a is the execution and b its schedule. The date is written into the text as a
        // number, so a date of 5000 keeps executions scheduled at 5000 ms or earlier.
        sql.append("SELECT a.* FROM ")
                .append("DocSchedulingExecution").append(" a")
                .append(" INNER JOIN ")
                .append("DocScheduling").append(" b")
                .append(" ON a.")
                .append("docSchedulingId")
                .append(" = b.")
                .append("docSchedulingId")
                .append(" WHERE")
                .append(" a.").append("scheduledDateUTCMillis").append(" <= ").append(date)
                .append(" AND a.").append("isEnabled").append(" = 1")
                .append(" AND a.").append("documentSchedulingExecutionState").append(" = 'O'")
                .append(" AND b.").append("isEnabled").append(" = 1");

        if(!TextUtils.isEmpty(docTypeIds)) {
            sql.append(" AND b.")
                    .append("docTypeId")
                    .append(" IN(").append(docTypeIds)
                    .append(")");
        }


        if(!TextUtils.isEmpty(excludingIds)) {
            sql.append(" AND a.")
                    .append("docSchedulingExecutionId")
                    .append(" NOT IN(").append(excludingIds)
                    .append(")");
        }


        // Passes no bind arguments, because every value is already in the SQL string.
        return getDocSchedulingExecutionAndScheduleList(new SimpleSQLiteQuery(sql.toString(), null));
    }

    @RawQuery(observedEntities = {DocScheduling.class, DocSchedulingExecution.class})
    abstract List<DocSchedulingExecutionAndSchedule> getDocSchedulingExecutionAndScheduleList(SupportSQLiteQuery supportSQLiteQuery);

    /**
     * Fixed form of the pending query, without type or exclusion filters; it selects from both
     * joined tables.
     */
    @Transaction
    @Query("Select * from docschedulingexecution a INNER JOIN docscheduling b ON a.docSchedulingId = b.docSchedulingId WHERE b.isEnabled = 1 AND a.scheduledDateUTCMillis <= :date AND a.documentSchedulingExecutionState = 'O' AND a.isEnabled = 1")
    public abstract List<DocSchedulingExecutionAndSchedule> getPending(long date);

    /**
     * Same query as LiveData, which Room re-runs when the tables change. The date stays fixed at
     * the value passed in, so a later cutoff needs a new call.
     */
    @Transaction
    @Query("Select * from docschedulingexecution a INNER JOIN docscheduling b ON a.docSchedulingId = b.docSchedulingId WHERE b.isEnabled = 1 AND a.scheduledDateUTCMillis <= :date AND a.documentSchedulingExecutionState = 'O' AND a.isEnabled = 1")
    public abstract LiveData<List<DocSchedulingExecutionAndSchedule>> getPendingLive(long date);

    /**
     * Returns the epochUTC of an enabled execution whose leftDocId equals docId, or null when none
     * matches. With LIMIT 1 and no ORDER BY, SQLite picks which row is returned when several
     * match.
     */
    @Query("Select epochUTC from docSchedulingExecution where leftDocId = :docId AND isEnabled = 1 LIMIT 1")
    public abstract Long getNextSchedulingExecutionEpoch(long docId);

    @Query("Select epochUTC from docSchedulingExecution where leftDocId = :docId AND isEnabled = 1 LIMIT 1")
    public abstract LiveData<Long> getNextSchedulingExecutionEpochLive(long docId);


    @Query("Select strftime('%s','now') * 1000 - strftime('%s', max(scheduledDateUTCMillis)) * 1000 as delta from docSchedulingExecution")
    public abstract Long getStartDelta();
}
