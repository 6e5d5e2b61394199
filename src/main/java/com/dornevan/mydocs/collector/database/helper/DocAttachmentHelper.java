/*
 * Builds a DocAttachment from the row the cursor is on. Each column is read by name through
 * DatabaseUtils, and the values are passed positionally to the constructor.
 */
package com.dornevan.mydocs.collector.database.helper;

import android.database.Cursor;

import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.utils.DatabaseUtils;

@Deprecated
public class DocAttachmentHelper
{
    public static DocAttachment getCurrentFromCursor(Cursor cursor) {

        // The attachmentId column becomes the first constructor argument.
        long clientDocId = DatabaseUtils.getValidLongFromColumn(cursor, "attachmentId");
        long docId= DatabaseUtils.getValidLongFromColumn(cursor, "docId");
        long attachmentTimeStampEpoch= DatabaseUtils.getValidLongFromColumn(cursor, "epochUTC");
        // mimeType and data use the OrNull readers, so either may be null in the result.
        String mimeType = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "mimeType");
        byte[] data=DatabaseUtils.getValidBlobOrNullFromColumn(cursor, "data");

        return  new DocAttachment(clientDocId,
                                     docId,
                                 attachmentTimeStampEpoch,
                                    mimeType,
                                    data);
    }

}
