/*
 * Builds a DocContainer from the row the cursor is on. Each column is read by name through
 * DatabaseUtils, and the values are passed positionally to the constructor. The caller positions
 * the cursor before the call.
 */
package com.dornevan.mydocs.collector.database.helper;

import android.database.Cursor;

import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.utils.DatabaseUtils;

@Deprecated
public class DocContainerHelper
{

    public static DocContainer getCurrentFromCursor(Cursor cursor) {

        // containerId, companyId and level use the non-null readers; code, description,
        // containerNode, parentContainerNode and notes use the OrNull readers.
        long docContainerId = DatabaseUtils.getValidLongFromColumn(cursor, "containerId");
        int companyId = DatabaseUtils.getValidIntegerFromColumn(cursor, "companyId");
        String code = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "code");
        String description= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "description");
        String containerNode= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "containerNode");
        String parentContainerNode= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "parentContainerNode");
        int level = DatabaseUtils.getValidIntegerFromColumn(cursor, "level");
        String notes= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "notes");
        Integer authorizedInt= DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "isAuthorized");
        // Converts a nullable integer to a three-valued Boolean: null stays null, 1 becomes true,
        // and any other value, such as 0 or 2, becomes false.
        Boolean authorized = authorizedInt!=null?(authorizedInt ==1):null;

        // Argument order must match the DocContainer constructor; several neighbouring strings
        // share a type, so a swap would still compile.
        return  new DocContainer(docContainerId,
                                 companyId,
                                 code,
                                 description,
                                 containerNode,
                                 parentContainerNode,
                                 level,
                                 notes,
                                 authorized);
    }
}
