/*
 * Declares the Room data access for the documents table. Annotated abstract methods cover inserts,
 * updates, deletes, counts and single-row lookups, while concrete methods build SQL text at
 * runtime and pass it to package-private @RawQuery methods. getQuery turns the filter arguments
 * into one WHERE fragment plus its bind arguments. getCountLive and getDatasource both call it, so
 * a live count and a paged list built from the same arguments select the same rows.
 * getLinksDocIdsQuery supplies the SELECT that adds a linkedDocId column to each row and is shared
 * by getDatasource and getUserDocumentsIds. In the filters, a negative docId marks a document with
 * pending changes.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentStatistics;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Dao
public abstract class DocumentsDAO {

    /**
     * The table name lives in a compile-time constant so it can be concatenated into the
     * annotation strings below. Renaming the table means changing only this value.
     */
    public interface Const {
        String ANSWERS_TABLE = "documents";
    }

    /**
     * Replace-on-conflict overwrites an existing row with the same key. The returned array holds
     * one row id per item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long[] insert(QDocument... items);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long[] insert(List<QDocument> items);

    /**
     * Returns the number of rows matched by primary key and updated. Items with no stored row are
     * not counted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract int update(QDocument... items);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract int update(List<QDocument> items);

    /**
     * Deletes by each entity's primary key and returns how many rows were removed.
     */
    @Delete
    public abstract int delete(List<QDocument> items);

    @Delete
    public abstract int delete(QDocument... items);

    @Query("DELETE FROM " + Const.ANSWERS_TABLE + " WHERE docAnswerId=:docAnswerId")
    public abstract int delete(String docAnswerId);

    @Query("DELETE FROM " + Const.ANSWERS_TABLE + " WHERE docId=:value")
    public abstract int delete(long value);

    /**
     * Room expands the array into one placeholder per id. For example, ids {3, 7} becomes IN(?,?).
     */
    @Query("DELETE FROM " + Const.ANSWERS_TABLE + " WHERE docId IN(:ids)")
    public abstract int deleteDocIdsIn(long[] ids);

    @RawQuery
    abstract int deleteIn(SupportSQLiteQuery query);

    @Query("DELETE FROM " + Const.ANSWERS_TABLE + " WHERE docAnswerId IN (:arr)")
    abstract int deleteAnswerIds(String[] arr);

    /**
     * Public entry point for the package-private annotated delete. Room expands the string array
     * into one placeholder per value.
     */
    public int deleteAnswerIdsIn(String[] arr) {
        return deleteAnswerIds(arr);
    }

    @Query("DELETE FROM " + Const.ANSWERS_TABLE)
    public abstract int deleteAll();

    /**
     * Returns every docId in the table with no filter, including negative ones.
     */
    @Query("SELECT docId FROM " + Const.ANSWERS_TABLE)
    public abstract List<Long> getRemoteDocIds();

    @RawQuery
    abstract List<String> getAnswersIdIn(SupportSQLiteQuery query);

    /**
     * The set's values are joined into the SQL text by DatabaseUtils.joinToINQuery rather than
     * passed as bind arguments, because the argument array given is null.
     */
    public List<String> getAnswersIdIn(Set<String> arr) {
        return getAnswersIdIn(new SimpleSQLiteQuery("SELECT docAnswerId FROM documents" + " WHERE docAnswerId"
                + " IN(" + DatabaseUtils.joinToINQuery(",", arr.toArray(new String[0])) + ")", null));
    }

    /**
     * LIMIT 1 returns at most one row. When no document has that docId, the result is null.
     */
    @Query("SELECT * FROM " + Const.ANSWERS_TABLE + " WHERE docId=:docId LIMIT 1")
    public abstract DocumentWithLinks get(long docId);

    @Query("SELECT * FROM " + Const.ANSWERS_TABLE + " WHERE docAnswerId=:docAnswerId LIMIT 1")
    public abstract DocumentWithLinks get(String docAnswerId);

    /**
     * Returns the newest lastUpdatedDateEpochUTC. The boxed Long lets an empty table give null.
     */
    @Query("SELECT lastUpdatedDateEpochUTC FROM " + Const.ANSWERS_TABLE + " ORDER BY lastUpdatedDateEpochUTC DESC LIMIT 1")
    public abstract Long getLastChangeEpoch();

    @RawQuery
    abstract List<DocumentWithLinks> get(SupportSQLiteQuery query);

    /**
     * Returns the current user's documents, with the user id taken from AppPrefs and bound as a
     * string argument. It applies the same dirty rule getQuery uses when includeDirty is false.
     * The state codes are written straight into the SQL, and the rows come through
     * getLinksDocIdsQuery, so each one carries linkedDocId.
     */
    public List<DocumentWithLinks> getUserDocumentsIds(QDocStateEnum[] qDocState) {
        List<String> argsList = new ArrayList<>();

        // A row passes when dirty is NULL, is 0, or is 1 with a negative docId. For example,
        // dirty=1 with docId=-5 passes, while dirty=1 with docId=12 does not.
        StringBuilder params = new StringBuilder();
        params.append("(");
        params.append("dirty");
        params.append(" IS NULL OR ");
        params.append("dirty");
        params.append(" = 0 OR (");
        params.append("dirty");
        params.append(" = 1 AND ");
        params.append("docId");
        params.append(" < 0 )");
        params.append(")");

        params.append(" AND ");
        params.append("userId");
        params.append(" = ? ");
        argsList.add(String.valueOf(AppPrefs.get().getUserId()));

        // A null or empty state array adds no state filter, leaving only the dirty and user
        // conditions.
        if (qDocState != null && qDocState.length > 0) {
            params.append(" AND ");
            int[] intArr = new int[qDocState.length];
            for (int i = 0; i < qDocState.length; i++) {
                intArr[i] = qDocState[i].getCode();
            }
            params.append("docState");
            params.append(" IN(");
            params.append(ArrayUtils.join(",", intArr));
            params.append(") ");
        }

        // params always holds the dirty and user conditions, so WHERE is always followed by a
        // condition here.
        return get(new SimpleSQLiteQuery(
                getLinksDocIdsQuery() + " WHERE " + params.toString(),
                argsList.toArray(new String[0])
        ));
    }

    @Query("SELECT count(*) FROM " + Const.ANSWERS_TABLE)
    public abstract int getCount();

    @Query("SELECT count(*) FROM " + Const.ANSWERS_TABLE + " WHERE docAnswerId=:docAnswerId")
    public abstract int getCount(String docAnswerId);

    @RawQuery
    abstract int count(SupportSQLiteQuery query);

    /**
     * observedEntities makes the LiveData run the count again whenever the documents table
     * changes.
     */
    @RawQuery(observedEntities = QDocument.class)
    abstract LiveData<Integer> countLive(SupportSQLiteQuery query);

    /**
     * Takes the same filter arguments as getDatasource, minus ordering, and returns a live count
     * that matches the size of that filtered list.
     */
    public LiveData<Integer> getCountLive(String containerNode,
                                          int[] userIds,
                                          int[] docTypeIds,
                                          String search,
                                          QDocStateEnum[] docState,
                                          boolean includeDirty,
                                          boolean onlyPermittedDocTypes,
                                          Boolean hasPendingChanges,
                                          FilterPeriodEnum period,
                                          Boolean isVirtual) {
        Pair<String, String[]> q = getQuery(containerNode, userIds, docTypeIds, search, docState, includeDirty, onlyPermittedDocTypes, hasPendingChanges, period, isVirtual);

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT count(*) FROM ");
        sb.append(Const.ANSWERS_TABLE);

        // When no filter applies, the WHERE clause is left out and every row in the table is
        // counted.
        if (!TextUtils.isEmpty(q.first)) {
            sb.append(" WHERE ");
            sb.append(q.first);
        }
        return countLive(new SimpleSQLiteQuery(sb.toString(), q.second));
    }

    @Query("SELECT count(*) FROM " + Const.ANSWERS_TABLE + " WHERE docState=:docState")
    public abstract int getDocStateCount(int docState);

    // Builds the WHERE clause of the document filters together with its bind arguments
    private Pair<String, String[]> getQuery(String containerNode,
                                            int[] userIds,
                                            int[] docTypeIds,
                                            String search,
                                            QDocStateEnum[] docState,
                                            boolean includeDirty,
                                            boolean onlyPermittedDocTypes,
                                            Boolean hasPendingChanges,
                                            FilterPeriodEnum period,
                                            Boolean isVirtual) {
        // Bind arguments are added in the same order their ? placeholders are appended. Each later
        // filter adds " AND " only when params already has text. For example, states with codes 1
        // and 3 plus search "ab" give docState IN(1,3) AND ( ... LIKE ? ...) with seven "%ab%"
        // arguments.
        List<String> argsList = new ArrayList<>();
        StringBuilder params = new StringBuilder();

        // State codes are written into the SQL as integers, not bound.
        if (docState != null && docState.length > 0) {
            int[] intArr = new int[docState.length];
            for (int i = 0; i < docState.length; i++) {
                intArr[i] = docState[i].getCode();
            }
            params.append("docState");
            params.append(" IN(");
            params.append(ArrayUtils.join(",", intArr));
            params.append(") ");
        }

        // Keeps only documents whose docTypeId belongs to a doc_type row where allAccessPermission
        // = 1 or readPermission = 1.
        if (onlyPermittedDocTypes) {
            if (params.length() > 0) {
                params.append(" AND ");
            }
            params.append(" ( ");
            params.append("docTypeId");
            params.append(" IN (");
            params.append("SELECT ");
            params.append("id");
            params.append(" FROM ");
            params.append("doc_type");
            params.append(" WHERE ");
            params.append("allAccessPermission");
            params.append(" = 1 OR ");
            params.append("readPermission");
            params.append(" = 1 ");
            params.append(") ");

            params.append(" ) ");
        }

        // The same %search% pattern is bound once for each of the seven columns, so the argument
        // count must match the LIKE count. docId is cast to TEXT so that, for example, "12"
        // matches docId 3125.
        if (search != null && search.length() > 0) {
            if (params.length() > 0) {
                params.append(" AND ");
            }

            String value_ = "%" + search + "%";
            params.append(" (");
            params.append("CAST(");
            params.append("docId");
            params.append(" as TEXT)");
            params.append(" LIKE ? ");
            argsList.add(value_);

            params.append(" OR ");
            params.append("refNumber");
            params.append(" LIKE ? ");
            argsList.add(value_);

            params.append(" OR ");
            params.append("docInternalNotes");
            params.append(" LIKE ? ");
            argsList.add(value_);

            params.append(" OR ");
            params.append("docTypeName");
            params.append(" LIKE ? ");
            argsList.add(value_);

            params.append(" OR ");
            params.append("userName");
            params.append(" LIKE ? ");
            argsList.add(value_);

            params.append(" OR ");
            params.append("docAnswerId");
            params.append(" LIKE ? ");
            argsList.add(value_);

            params.append(" OR ");
            params.append("containerDescription");
            params.append(" LIKE ? ");
            argsList.add(value_);

            params.append(") ");
        }

        // This is a prefix match: node "ab" selects containers whose containerNode starts with
        // "ab", such as "ab" and "abc".
        if (containerNode != null && containerNode.length() > 0) {
            if (params.length() > 0) {
                params.append(" AND ");
            }

            params.append(" ( ");
            params.append("containerId");
            params.append(" IN (");
            params.append("SELECT ");
            params.append("containerId");
            params.append(" FROM ");
            params.append("doc_container");
            params.append(" WHERE ");
            params.append("containerNode");
            params.append(" LIKE ?");
            argsList.add(containerNode + "%");

            params.append(") ");
            params.append(" ) ");
        }

        // IFNULL falls back to ownerUserId when userId is NULL, and the ids are written into the
        // SQL as integers. For example, {4, 9} produces IN (4,9).
        if (userIds != null && userIds.length > 0) {
            if (params.length() > 0) {
                params.append(" AND ");
            }
            params.append(" ( ");

            params.append("IFNULL(");
            params.append("userId");
            params.append(",");
            params.append("ownerUserId");
            params.append(")");

            params.append(" IN (");
            params.append(userIds[0]);
            int length = userIds.length;
            for (int i = 1; i < length; i++) {
                params.append(",");
                params.append(userIds[i]);
            }
            params.append(") ");
            params.append(" ) ");
        }

        // Same layout as the user filter: the first id, then a comma before each further id, all
        // written into the SQL as integers.
        if (docTypeIds != null && docTypeIds.length > 0) {
            if (params.length() > 0) {
                params.append(" AND ");
            }
            params.append(" ( ");
            params.append("docTypeId");
            params.append(" IN (");
            params.append(docTypeIds[0]);
            int length = docTypeIds.length;
            for (int i = 1; i < length; i++) {
                params.append(",");
                params.append(docTypeIds[i]);
            }
            params.append(") ");
            params.append(" ) ");
        }

        // The period filter is added only when both bounds are non-null. BETWEEN includes both
        // ends, and a row matches when either date column falls in the range.
        if (period != null) {
            Pair<Long, Long> p = period.getPeriod();
            if (p.first != null && p.second != null) {
                if (params.length() > 0) {
                    params.append(" AND ");
                }
                params.append("(");
                params.append("lastUpdatedDateEpochUTC");
                params.append(" BETWEEN ");
                params.append(p.first);
                params.append(" AND ");
                params.append(p.second);

                params.append(" OR ");
                params.append("docEndAnswerDateEpochUTC");
                params.append(" BETWEEN ");
                params.append(p.first);
                params.append(" AND ");
                params.append(p.second);
                params.append(")");
            }
        }

        // refinado de los documentos dirty
        if (!includeDirty) {
            // Same dirty rule as getUserDocumentsIds: a row is kept if dirty is NULL or 0, or if
            // it is 1 with a negative docId.
            if (params.length() > 0) {
                params.append(" AND ");
            }
            params.append("(");
            params.append("dirty");
            params.append(" IS NULL OR ");
            params.append("dirty");
            params.append(" = 0 OR (");
            params.append("dirty");
            params.append(" = 1 AND ");
            params.append("docId");
            params.append(" < 0 )");
            params.append(")");
        }
        // true keeps rows with docId < 0 and false keeps rows with docId >= 0. null adds no
        // condition.
        if (hasPendingChanges != null) {
            if (params.length() > 0) {
                params.append(" AND ");
            }
            params.append("(");
            params.append("docId");
            if (hasPendingChanges) {
                params.append(" < ");
            } else {
                params.append(" >= ");
            }
            params.append("0 )");
        }
        // true requires isVirtual = 1 and false requires 0. null leaves this flag unfiltered.
        if (isVirtual != null) {
            if (params.length() > 0) {
                params.append(" AND ");
            }
            params.append("isVirtual");
            if (isVirtual) {
                params.append(" = 1 ");
            } else {
                params.append(" = 0 ");
            }
        }

        // The first part is an empty string when no filter applied, and callers check for that
        // before adding WHERE.
        return new Pair<>(params.toString(), argsList.toArray(new String[0]));
    }

    /**
     * Builds the paged list from the same filters as getCountLive. orderBy, when given, is
     * appended as text after the WHERE clause.
     */
    public DataSource.Factory<Integer, DocumentWithLinks> getDatasource(
            String containerNode,
            int[] userIds,
            int[] docTypeIds,
            String search,
            QDocStateEnum[] docState,
            boolean includeDirty,
            boolean onlyPermittedDocTypes,
            Boolean hasPendingChanges,
            String orderBy,
            FilterPeriodEnum period,
            Boolean isVirtual) {
        Pair<String, String[]> q = getQuery(containerNode, userIds, docTypeIds, search, docState, includeDirty, onlyPermittedDocTypes, hasPendingChanges, period, isVirtual);

        StringBuilder sb = new StringBuilder();
        sb.append(getLinksDocIdsQuery());

        if (!TextUtils.isEmpty(q.first)) {
            sb.append(" WHERE ");
            sb.append(q.first);
        }

        // A null or empty orderBy adds no ORDER BY, leaving row order up to SQLite.
        if (!TextUtils.isEmpty(orderBy)) {
            sb.append(" ORDER BY ").append(orderBy);
        }

        // The factory observes the documents table, so a change there invalidates loaded pages.
        return getDataSource(new SimpleSQLiteQuery(sb.toString(), q.second));
    }

    /**
     * For each row dd, linkedDocId is the docId of another document that shares a DocumentLinks
     * row with it, on either the master or linked side. The join excludes dd itself, and LIMIT 1
     * keeps a single value. The value is NULL when dd has no link row or the other document is not
     * in this table.
     */
    private String getLinksDocIdsQuery() {
        return "SELECT dd.*, " +
                "(select d." + "docId" +
                " from " + "DocumentLinks" + " dl left outer join " + DocumentsDAO.Const.ANSWERS_TABLE + " d" +
                " on (dl." + "masterDocAnswerId" + " = d." + "docAnswerId" +
                " or dl." + "linkedDocAnswerId" + " = d." + "docAnswerId" + ")" +
                " and d." + "docAnswerId" + " != dd." + "docAnswerId" +
                " where (dl." + "masterDocAnswerId" + " = dd." + "docAnswerId" +
                " or dl." + "linkedDocAnswerId" + " = dd." + "docAnswerId" + ")" +
                " limit 1) as linkedDocId " +
                " from " + DocumentsDAO.Const.ANSWERS_TABLE + " dd ";
    }

    @RawQuery(observedEntities = QDocument.class)
    abstract DataSource.Factory<Integer, DocumentWithLinks> getDataSource(SupportSQLiteQuery q);

    /**
     * Overwrites docState for the document with this docAnswerId and returns the number of rows
     * changed, which is 0 when the id is unknown.
     */
    @Query("UPDATE " + Const.ANSWERS_TABLE + " SET docState=:charState WHERE docAnswerId=:uuid")
    public abstract int changeDocState(String uuid, char charState);

    @Query("SELECT max(rowid) AS max_ FROM " + Const.ANSWERS_TABLE + " LIMIT 1")
    public abstract long getMaxRowId();

    /**
     * Stores a time value in localTimer for the given docId. It returns the number of rows
     * changed.
     */
    @Query("UPDATE " + Const.ANSWERS_TABLE + " SET localTimer=:time WHERE docId=:docId")
    public abstract int updateDocTimer(long docId, long time);

    /**
     * Rewrites a document's docId, for example from -5 to 120. Because the filters treat a
     * negative docId as pending, a row changed this way stops matching hasPendingChanges = true.
     */
    @Query("UPDATE " + Const.ANSWERS_TABLE + " SET docId=:newId WHERE docId=:oldId")
    public abstract int updateDocId(long oldId, long newId);

    /**
     * Replaces the statistics stored for the given docId and returns the number of rows changed.
     */
    @Query("UPDATE " + Const.ANSWERS_TABLE + " SET docStatistics=:stats WHERE docId=:docId")
    public abstract int updateDocStatistics(long docId, QDocumentStatistics stats);
}
