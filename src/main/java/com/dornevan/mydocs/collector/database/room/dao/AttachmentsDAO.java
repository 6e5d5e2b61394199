/*
 * Defines the data-access operations on the doc_attachment table. They cover bulk insert, delete
 * and update of DocAttachment objects, counts and lookups split by whether the data column is set,
 * and deletes or re-parenting keyed by docId or attachmentId. Annotated methods carry fixed SQL,
 * while getImagesAttachmentIds builds one query at run time and runs it through the raw get
 * method, which reads back a single id column.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.utils.MimeTypeUtils;
import com.dornevan.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Dao
public abstract class AttachmentsDAO {

    /**
     * REPLACE means a row that clashes with an existing unique key replaces that row instead of
     * failing; the returned array holds one row id per given attachment, in the order given.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long[] insert(DocAttachment... docAttachment);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long[] insert(List<DocAttachment> docAttachment);

    @Delete
    public abstract int delete(DocAttachment... docAttachment);

    @Delete
    public abstract int delete(List<DocAttachment> docAttachment);

    @Update
    public abstract int update(DocAttachment... docAttachment);

    @Update
    public abstract int update(List<DocAttachment> docAttachment);

    @Query("DELETE FROM doc_attachment")
    public abstract int deleteAll();

    @Query("Select count(*) from doc_attachment")
    public abstract int getCount();

    /**
     * This count and the next split the table by whether data is stored, so together they add up
     * to getCount when no write happens in between.
     */
    @Query("Select count(*) from doc_attachment where data IS NOT NULL")
    public abstract int getCountWithData();

    @Query("Select count(*) from doc_attachment where data IS NULL")
    public abstract int getCountWithoutData();

    @Query("Select * from doc_attachment where data IS NULL")
    public abstract List<DocAttachment> getAllWithoutData();

    @Query("Select * from doc_attachment where attachmentId = :attachmentId")
    public abstract DocAttachment get(long attachmentId);

    /**
     * Runs a caller-built query and returns its first column as Long values; being
     * package-private, only code in this package can pass raw SQL to it.
     */
    @RawQuery
    abstract List<Long> get(SupportSQLiteQuery query);

    @Query("Select * from doc_attachment where docId = :docId")
    public abstract List<DocAttachment> getAllFrom(long docId);

    @Query("DELETE FROM doc_attachment where docId IN (:docIds)")
    public abstract int deleteDocIdIn(long[] docIds);

    @Query("DELETE FROM doc_attachment where attachmentId IN (:attachmentIds)")
    public abstract int deleteAttachmentIdIn(long[] attachmentIds);

    @Query("DELETE FROM doc_attachment where attachmentId = :id")
    public abstract int deleteAttachmentId(long id);

    /**
     * Moves every attachment of one document onto another and returns the number of rows changed,
     * which is 0 when oldDocId has none.
     */
    @Query("Update doc_attachment set docId = :newDocId where docId = :oldDocId")
    public abstract int updateDocId(long oldDocId,long newDocId);

    // Returns those of the given attachment ids whose mime type is an image type and whose data is stored
    public Set<Long> getImagesAttachmentIds(long[] attachmentIds){
        final List<Object> bindArgs = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append( "SELECT " )
                .append( "attachmentId" )
                .append( " FROM " )
                .append( "doc_attachment" )
                .append( " WHERE " )
                .append( "attachmentId" )
                .append( " IN(" )
                .append( ArrayUtils.join( ",", attachmentIds ) )
                .append( ")" )
                .append( " AND " );
        // The parentheses keep all the LIKE alternatives together, so the trailing data IS NOT
        // NULL condition applies to each of them and not only to the last.
        sb.append( "(" );
        sb.append( "mimeType" )
                .append( " LIKE ?" );
        // Index 0 is read unconditionally, so IMAGE_MIME_TYPES must not be empty. Each entry is
        // wrapped in % so it matches anywhere in the stored mime type. With three image types, the
        // loop adds two more OR'd placeholders, which gives three bind args in placeholder order.
        bindArgs.add( "%" +  MimeTypeUtils.IMAGE_MIME_TYPES[0] + "%" );
        int totalTypes = MimeTypeUtils.IMAGE_MIME_TYPES.length;
        for( int i = 1; i < totalTypes; ++i ) {
            sb.append( " OR " );
            sb.append( "mimeType" )
                    .append( " LIKE ? " );
            bindArgs.add( "%" +  MimeTypeUtils.IMAGE_MIME_TYPES[i] + "%" );

        }
        sb.append( ")" );
        sb.append(" AND ").append("data").append(" IS NOT NULL");
        // The HashSet drops duplicate ids, and an id with no matching row is simply absent from
        // the result.
        return new HashSet<>(get(new SimpleSQLiteQuery(sb.toString(),bindArgs.toArray(new String[0]))));
    }
}
