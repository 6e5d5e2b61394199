/*
 * Room access for schedules in the docScheduling table, each paired with its
 * DocSchedulingExecution rows. Plain writes use replace-on-conflict inserts and entity-based
 * delete and update. Paged reads come in two forms: a fixed query over every schedule, or a SQL
 * string built at run time. The built query adds per-schedule execution counts and an optional
 * text filter, and goes to the raw-query data source so that changes to both tables trigger
 * refreshes.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.text.TextUtils;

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
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;

import java.util.List;

@Dao
public abstract class SchedulesDAO {

    public @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insert(List<DocScheduling> list);

    public @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long[] insert(DocScheduling... data);

    public @Delete
    abstract int delete(DocScheduling... data);

    public @Delete
    abstract int delete(List<DocScheduling> data);

    public @Update
    abstract int update(DocScheduling... list);

    public @Update
    abstract int update(List<DocScheduling> list);

    @Query("Delete from docScheduling")
    public abstract int deleteAll();

    @Query("Delete from docScheduling where docSchedulingId IN(:docSchedulingIds)")
    public abstract int deleteIn(int[] docSchedulingIds);

    @Transaction
    @Query("Select * from docScheduling ORDER BY lastUpdatedDateEpochUTC DESC, description DESC")
    public abstract DataSource.Factory<Integer, DocSchedulingAndExecutions> getAllDataSource();

    /**
     * Builds a paged query of schedules with their execution totals, newest update first, with
     * description breaking ties; only schedules that have at least one execution are kept.
     */
    public DataSource.Factory<Integer, DocSchedulingAndExecutions> getAllDataSource(String filter, Boolean isEnabled) {

        StringBuilder sql = new StringBuilder();

        // Each correlated subquery counts one schedule's executions: all of them, those in state
        // 'E' and those in state 'D'. The WHERE clause then filters on the allCount alias.
        sql.append("SELECT a.*, ")
                .append("(SELECT count(*) from DocSchedulingExecution where docSchedulingId = a.docSchedulingId) as allCount, ")
                .append("(SELECT count(*) from DocSchedulingExecution where docSchedulingId = a.docSchedulingId AND documentSchedulingExecutionState = 'E') as doneCount, ")
                .append("(SELECT count(*) from DocSchedulingExecution where docSchedulingId = a.docSchedulingId AND documentSchedulingExecutionState = 'D') as deferredCount ")
                .append("FROM DocScheduling a ")
                .append(" WHERE allCount > 0 ");

        if(isEnabled != null) {
            sql.append(" AND isEnabled = 1 ");
        }

        Object[] args = null;

        // A null or empty filter adds no text clause and leaves args null, so the query has no
        // bound parameters.
        if(!TextUtils.isEmpty(filter)) {
            sql.append(" AND (")
                    .append("docSchedulingId").append(" LIKE ?").append(" OR ")
                    .append("description").append(" LIKE ?").append(" OR ")
                    .append("companyCode").append(" LIKE ?").append(" OR ")
                    .append("companyName").append(" LIKE ?").append(" OR ")
                    .append("docTypeName").append(" LIKE ?").append(" OR ")
                    .append("lastUpdatedUserName").append(" LIKE ?")
                    .append(")");
            // Supplies one argument per placeholder, in clause order. The filter is bound as
            // given, so it matches under SQLite LIKE rules with whatever wildcards the caller
            // includes.
            args = new Object[] { filter, filter, filter, filter, filter, filter };
        }

        sql.append(" ORDER BY lastUpdatedDateEpochUTC DESC, description DESC");

        return getDataSource(new SimpleSQLiteQuery(sql.toString(), args));
    }

    /**
     * Both tables are observed: the rows count executions, so execution writes invalidate the
     * paged list too.
     */
    @Transaction
    @RawQuery(observedEntities = {DocScheduling.class, DocSchedulingExecution.class})
    abstract DataSource.Factory<Integer, DocSchedulingAndExecutions> getDataSource(SupportSQLiteQuery pendingDocSchedulingQuery);


    @Transaction
    @Query("Select * from docScheduling where docSchedulingId = :docSchedulingId")
    public abstract DocSchedulingAndExecutions getSchedulingAndExecutions(int docSchedulingId);


    @Query("Select strftime('%s','now') * 1000 - strftime('%s', max(lastUpdatedDateEpochUTC)) * 1000 as delta from docScheduling")
    public abstract Long getStartDelta();

}
