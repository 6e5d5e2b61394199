/*
 * Builds the SQL for the document-type tabs at run time and runs it through abstract raw-query
 * hooks, next to abstract CRUD and lookup methods. getTabsBaseQuery selects doc_type rows that are
 * readable, enabled, have file data and are valid at the current moment, optionally narrowed by a
 * text search. The Recents and New builders add a condition and an ordering to that base query.
 * getQuery then wraps any tab query so each container gets a heading row ahead of its types. Each
 * public tab method passes the result either to getDataSource for paging or to getLive for
 * observation.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.dornevan.docs.base.contract.QDocTypeAndDocTypeFieldLabels;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.utils.ArrayUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

abstract public class DocTypesDAO {
    //region Recents
    private static String getTabRecentsQuery(Integer tabOption,String instFilterText){
        // Keeps only rows that have a usage time, newest first, with the name breaking ties.
        // Because LIMIT 10 sits inside the subquery that getQuery wraps, the outer sort reorders
        // just those ten rows by container and name. Heading rows come only from the containers of
        // those ten.
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append(getTabsBaseQuery(tabOption,instFilterText));
        queryBuilder.append(" AND ");
        queryBuilder.append("lastUsageEpoch");
        queryBuilder.append(" IS NOT NULL ");
        queryBuilder.append(" ORDER BY ");
        queryBuilder.append("lastUsageEpoch");
        queryBuilder.append(" DESC, ");
        queryBuilder.append("docTypeName");
        queryBuilder.append(" ASC LIMIT 10");
        return queryBuilder.toString();
    }
    /**
     * Both Recents variants share the same SQL text. The current time is fixed into that text when
     * this method runs, so the returned factory keeps that instant.
     */
    public DataSource.Factory<Integer, QDocumentType> getTabRecentsDataSource(Integer tabOption,String instFilterText){
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery(getQuery(getTabRecentsQuery(tabOption,instFilterText)));
        return getDataSource(sql);
    }

    public LiveData<List<QDocumentType>> getTabRecentsListLiveData(Integer tabOption,String instFilterText){
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery(getQuery(getTabRecentsQuery(tabOption,instFilterText)));
        return getLive(sql);
    }
    //endregion

    //region New docs

    private static String getTabNewQuery(Integer tabOption,String instFilterText){
        // 7 days is 604,800,000 ms. For example, with now = 1,000,000,000,000 the cutoff becomes
        // 999,395,200,000.
        long oneWeekAgoDatetime = System.currentTimeMillis() -  TimeUnit.DAYS.toMillis(7);
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append(getTabsBaseQuery(tabOption,instFilterText));
        queryBuilder.append(" AND ");
        // Rows whose lasUpdatedDateEpoch is NULL fail the >= test and are left out.
        queryBuilder.append("lasUpdatedDateEpoch");
        queryBuilder.append(" >= ");
        queryBuilder.append(oneWeekAgoDatetime);
        queryBuilder.append(" ORDER BY ");
        // There is no LIMIT here, so the final order comes from getQuery's outer ORDER BY rather
        // than from this one.
        queryBuilder.append("lastUsageEpoch");
        queryBuilder.append(" DESC ");
        return queryBuilder.toString();
    }
    public DataSource.Factory<Integer, QDocumentType> getTabNewDataSource(Integer tabOption,String instFilterText){
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery(getQuery(getTabNewQuery(tabOption,instFilterText)));
        return getDataSource(sql);
    }

    public LiveData<List<QDocumentType>> getTabNewListLiveData(Integer tabOption,String instFilterText){
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery(getQuery(getTabNewQuery(tabOption,instFilterText)));
        return getLive(sql);
    }
    //endregion

    //region All docs

    public DataSource.Factory<Integer, QDocumentType> getTabAllDataSource(Integer tabOption,String instFilterText){
        // The All tab uses the base filter unchanged.
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery(getQuery(getTabsBaseQuery(tabOption,instFilterText)));
        return getDataSource(sql);
    }

    public LiveData<List<QDocumentType>> getTabAllListLiveData(Integer tabOption,String instFilterText){
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery(getQuery(getTabsBaseQuery(tabOption,instFilterText)));
        return getLive(sql);
    }
    //endregion

    abstract public QDocumentType get(int id);

    abstract public QDocumentType getLastUsed();

    abstract public long[] insert(QDocumentType... hospitals);

    abstract public long[] insert(List<QDocumentType> ps);

    abstract public int update(QDocumentType... hospitals);


    abstract public int update(List<QDocumentType> hospitals);

    abstract public int delete(QDocumentType... hospitals);


    abstract public int delete(List<QDocumentType> hospitals);

    abstract public int deleteAll() ;


    /**
     * These hooks run whatever SQL the tab methods build, so every such query must yield
     * doc_type's columns in doc_type's order.
     */
    abstract List<QDocumentType> getList(SupportSQLiteQuery query);

    abstract LiveData<List<QDocumentType>> getLive(SupportSQLiteQuery query);


    abstract DataSource.Factory<Integer, QDocumentType> getDataSource(SupportSQLiteQuery query);

    abstract public List<Integer> getValidWithWritePermissionsIds(long now);

    abstract public List<QDocumentType> getValidWithWritePermissions(long now);

    abstract public List<Integer> getPrintableIds();


    abstract public List<Integer> getUsePrintNumberByImeiDocTypesIds();

    abstract public List<QDocumentType> getUsePrintNumberByImeiDocTypes();

    abstract public int getUsePrintNumberByImeiDocTypesCount();

    /**
     * The ids are integers, so they are joined without quoting. For example, {3, 7} produces "NOT
     * IN(3,7)".
     */
    public List<QDocumentType> getNotIn(Set<Integer> ids) {
        String joinedIds = ArrayUtils.join(",", ArrayUtils.toIntArray(ids));
        return getList(new SimpleSQLiteQuery("SELECT * FROM doc_type WHERE id NOT IN(" + joinedIds + ")"));
    }

    abstract public int updateLastUsageEpoch(long lastUsageEpoch,int docTypeId);

    abstract public int setDefaultPermissions();

    abstract public List<QDocumentType> getAll();

    public abstract List<QDocTypeAndDocTypeFieldLabels> getAllQDocTypeAndDocTypeFieldLabels();

    abstract public int getCount();

    //region Utils

    private static String getTabsBaseQuery(Integer tabOption, String instFilterText) {
        // The time is read once, so the from-bound and the to-bound compare against the same
        // instant.
        long now = System.currentTimeMillis();
        StringBuilder queryBuilder = new StringBuilder();
        String tableName = "doc_type";
        //(readPermission = 1 OR allAccessPermission = 1 )
        queryBuilder.append("SELECT * FROM ").append(tableName);
        queryBuilder.append(" WHERE ");
        // The parentheses matter because AND binds tighter than OR. Without them, the later
        // conditions would apply only to the allAccessPermission branch.
        queryBuilder.append("(").append("readPermission").append(" = 1 OR ").append("allAccessPermission").append(" = 1 ");
        queryBuilder.append(")");
        queryBuilder.append(" AND ").append("isEnabled").append(" = 1 ");
        queryBuilder.append(" AND ").append("hasFileData").append(" = 1 ");
        queryBuilder.append(" AND (");
        // Both bounds are inclusive, and a NULL bound leaves that side of the validity window
        // open.
        queryBuilder.append("(").append("validFromEpochUTC").append(" IS NULL OR ").append("validFromEpochUTC").append(" <=").append(now).append(" )");
        queryBuilder.append(" AND (").append("validToEpochUTC").append(" IS NULL OR ").append("validToEpochUTC").append(" >=").append(now).append(" )");
        queryBuilder.append(")");
        // TODO: Add filter by tabOption if needed
        // search in id, names and container description
        if (!TextUtils.isEmpty(instFilterText)) {
            queryBuilder.append(" AND ");
            // sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so
            // "O'Neil" becomes '%O''Neil%'. A % or _ typed by the user still acts as a LIKE
            // wildcard.
            String likeQuoted= DatabaseUtils.sqlEscapeString("%" + instFilterText + "%");
            queryBuilder.append(" ( ");
            // Casting id to text allows partial matches on ids, so the filter "12" matches 12, 112
            // and 1203.
            queryBuilder.append("CAST(").append("id").append(" as TEXT)").append(" LIKE ").append(likeQuoted).append(" OR ");
            queryBuilder.append("docTypeName").append(" LIKE ").append(likeQuoted).append(" OR ");
            queryBuilder.append("docTypeNameNormalized").append(" LIKE ").append(likeQuoted).append(" OR ");
            queryBuilder.append("containerDescription").append(" LIKE ").append(likeQuoted);
            queryBuilder.append(" ) ");
        }
        return queryBuilder.toString();
    }
    private static String getQuery(String tabQuery ){
        StringBuilder queryBuilder = new StringBuilder();
        // DISTINCT collapses the heading rows to one per containerId and containerDescription pair
        // taken from the tab query.
        queryBuilder.append("SELECT distinct ");
        appendAsNullColumns(queryBuilder);
        queryBuilder.append(" FROM ").append("(").append(tabQuery).append(")");
        // UNION ALL appends the real rows unchanged. The WHERE clause repeats the permission test
        // that the base query already applies.
        queryBuilder.append(" UNION ALL SELECT * FROM ").append("(").append(tabQuery)
        .append(")");
        queryBuilder.append(" WHERE ").append("allAccessPermission").append(" = 1 OR ")
        .append("readPermission").append(" = 1");
        // SQLite sorts NULL before any value in ascending order, so a heading row with a NULL
        // docTypeName comes first in its container. For example, container "A" holding types "X"
        // and "Y" yields: heading A, X, Y.
        queryBuilder.append(" ORDER BY ")
                .append("containerDescription")
                .append(" ASC, ")
                .append("docTypeName").append(" ASC ");
        return queryBuilder.toString();
    }

    /**
     * UNION ALL pairs columns by position against SELECT *, so this list must match doc_type's
     * column count and order exactly. Adding or reordering a column in the table requires the same
     * change here. On heading rows only containerId and containerDescription carry values, and id
     * is -1.
     */
    private static void appendAsNullColumns(StringBuilder queryBuilder) {
        queryBuilder.append(nullAs("_id")).append(", -1 as ").append("id");
        queryBuilder.append(", ").append(nullAs("companyId")).append(", ").append("containerId");
        queryBuilder.append(", ").append(nullAs("docTypeName")).append(", ").append(nullAs("docTypeNameNormalized"));
        queryBuilder.append(", ").append(nullAs("isEnabled")).append(", ").append(nullAs("defaultDocState"));
        queryBuilder.append(", ").append(nullAs("docTypeInquiryId")).append(", ").append(nullAs("docTypeInquiryVersion"));
        queryBuilder.append(", ").append(nullAs("docTypeCreationDateEpoch")).append(", ").append(nullAs("internalDocRefFieldTag"));
        queryBuilder.append(", ").append(nullAs("docKITServerURL")).append(", ").append(nullAs("requiresAuthorization"));
        queryBuilder.append(", ").append(nullAs("isPrintable")).append(", ").append(nullAs("authorizationType"));
        queryBuilder.append(", ").append(nullAs("printDocTitle")).append(", ").append(nullAs("doQAnalyticsReplication"));
        queryBuilder.append(", ").append(nullAs("notes")).append(", ").append(nullAs("insertedUserId"));
        queryBuilder.append(", ").append(nullAs("insertedUserName")).append(", ").append(nullAs("insertedDateEpoch"));
        queryBuilder.append(", ").append(nullAs("lasUpdatedUserId")).append(", ").append(nullAs("lasUpdatedUserName"));
        queryBuilder.append(", ").append(nullAs("lasUpdatedUserNameNormalized")).append(", ").append(nullAs("lasUpdatedDateEpoch"));
        queryBuilder.append(", ").append("containerDescription").append(", ").append(nullAs("actionClassName"));
        queryBuilder.append(", ").append(nullAs("docTypeCode")).append(", ").append(nullAs("docTypeShortName"));
        queryBuilder.append(", ").append(nullAs("authorizationType_Description")).append(", ").append(nullAs("lastUsageEpoch"));
        queryBuilder.append(", ").append(nullAs("defaultDocStateDescription")).append(", ").append(nullAs("recursiveInputMode"));
        queryBuilder.append(", ").append(nullAs("fullscreenMode")).append(", ").append(nullAs("validFromEpochUTC"));
        queryBuilder.append(", ").append(nullAs("validToEpochUTC")).append(", ").append(nullAs("hasFileData"));
        queryBuilder.append(", ").append(nullAs("readPermission")).append(", ").append(nullAs("createOrModifyPermission"));
        queryBuilder.append(", ").append(nullAs("allAccessPermission")).append(", ").append(nullAs("printPermission"));
        queryBuilder.append(", ").append(nullAs("insertedCacheEpochUTC")).append(", ").append(nullAs("isVirtual"));
        queryBuilder.append(", ").append(nullAs("usePrintNumberByImei")).append(", ").append(nullAs("docRenderPDFAllowIncompleteDocument"));
        queryBuilder.append(", ").append(nullAs("docRenderPDFImages")).append(", ").append(nullAs("docRenderPDFImageResolutionCompression"));
        queryBuilder.append(", ").append(nullAs("docRenderPDFImageQualityLevel")).append(", ").append(nullAs("copyAllowed"));
        queryBuilder.append(", ").append(nullAs("copyAttachments")).append(", ").append(nullAs("copyLinkToOriginalDoc"));
    }

    private static String nullAs(String column) {
        return "NULL as " + column;
    }
    //endregion
}
