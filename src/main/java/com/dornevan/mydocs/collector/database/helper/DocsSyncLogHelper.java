/*
 * Builds a DocsSyncLog from the row the cursor is on. Most columns are read by name through
 * DatabaseUtils, and the row id is set after construction because the constructor does not take
 * it.
 */
package com.dornevan.mydocs.collector.database.helper;

import android.database.Cursor;

import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.utils.DatabaseUtils;

@Deprecated
public class DocsSyncLogHelper
{
    public static DocsSyncLog getCurrentFromCursor(Cursor cursor) {

        // _id is read straight from the cursor with getColumnIndex, so the query must select that
        // column under that exact name.
        long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
        int syncPartId = DatabaseUtils.getValidIntegerFromColumn(cursor, "syncPartId");
        int syncStateId = DatabaseUtils.getValidIntegerFromColumn(cursor, "syncStateId");
        String text = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "text");
        long epochUTC = DatabaseUtils.getValidLongFromColumn(cursor, "epochUTC");

        DocsSyncLog docsSyncLog= new DocsSyncLog(syncPartId,
                                                 syncStateId,
                                                 text,
                                                 epochUTC);
        // The row id links this object back to its stored row.
        docsSyncLog.setRowId(rowId);

        return docsSyncLog;
    }

}
