/*
 * Turns the row the cursor is on into a QDocumentType, reading each column by name through
 * DatabaseUtils and passing the values positionally to the constructor. Nullable columns go
 * through the OrNull readers and keep null. Flag columns stored as integers become Boolean when
 * nullable and boolean otherwise. The caller positions the cursor on a row before calling.
 */
package com.dornevan.mydocs.collector.database.helper;

import android.database.Cursor;

import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.utils.DatabaseUtils;

@Deprecated
public class DocTypeHelper {

    /**
     * The column names are the keys of each read, so renaming a column in the table or query means
     * changing the matching string here.
     */
    public static QDocumentType getCurrentFromCursor(Cursor cursor) {

        // id uses the non-null reader, while companyId and containerId may come back null.
        int id = DatabaseUtils.getValidIntegerFromColumn(cursor, "id");
        Integer companyId = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "companyId");
        Integer containerId = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "containerId");
        String docTypeName = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docTypeName");
        Integer isEnabledInt = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "isEnabled");
        // Nullable flag: null stays null, 1 gives true, and any other value, such as 0 or 2, gives
        // false. requiresAuthorization, isPrintable and doQAnalyticsReplication follow the same
        // rule.
        Boolean isEnabled = isEnabledInt!=null?(isEnabledInt ==1):null;
        String defaultDocState= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "defaultDocState");
        String docTypeInquiryId= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docTypeInquiryId");
        Integer docTypeInquiryVersion= DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "docTypeInquiryVersion");
        // Date columns here are read as nullable Long epoch values.
        Long docTypeCreationDateEpoch= DatabaseUtils.getValidLongOrNullFromColumn(cursor, "docTypeCreationDateEpoch");
        String internalDocRefFieldTag= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "internalDocRefFieldTag");
        String docKITServerURL= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docKITServerURL");
        Integer requiresAuthorizationInt = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "requiresAuthorization");
        Boolean requiresAuthorization = requiresAuthorizationInt!=null?(requiresAuthorizationInt ==1):null;
        Integer isPrintableInt= DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "isPrintable");
        Boolean isPrintable= isPrintableInt!=null?(isPrintableInt==1):null;
        Integer authorizationType = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "authorizationType");
        String printDocTitle = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "printDocTitle");
        Integer doQAnalyticsReplicationInt = DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "doQAnalyticsReplication");
        Boolean doQAnalyticsReplication = doQAnalyticsReplicationInt!=null?(doQAnalyticsReplicationInt ==1):null;
        String notes = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "notes");

        // Audit columns record who inserted and last updated the type and when; every one of them
        // is nullable.
        Integer insertedUserId= DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "insertedUserId");
        String insertedUserName= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "insertedUserName");
        Long insertedDateEpoch= DatabaseUtils.getValidLongOrNullFromColumn(cursor, "insertedDateEpoch");
        // The lasUpdated spelling matches the column name as read and must stay the same for the
        // lookup to find it.
        Integer lasUpdatedUserId= DatabaseUtils.getValidIntegerOrNullFromColumn(cursor, "lasUpdatedUserId");
        String lasUpdatedUserName= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "lasUpdatedUserName");
        Long lasUpdatedDateEpoch= DatabaseUtils.getValidLongOrNullFromColumn(cursor, "lasUpdatedDateEpoch");

        String containerDescription= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "containerDescription");

        String actionClassName = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "actionClassName");

        String docTypeCode = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docTypeCode");

        String docTypeShortName = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docTypeShortName");

        // The column name differs from the variable: it is authorizationType_Description, with an
        // underscore.
        String authorizationTypeDescription = DatabaseUtils.getValidStringOrNullFromColumn(cursor, "authorizationType_Description");

        // Non-null flag: the integer is compared with 1, so only 1 gives true, and 0 or any other
        // value gives false. Each boolean read below uses the same rule.
        boolean hasFileData = DatabaseUtils.getValidIntegerFromColumn(cursor, "hasFileData") == 1;

        Long lastUsageEpoch= DatabaseUtils.getValidLongOrNullFromColumn(cursor, "lastUsageEpoch");

        String docTypeNameNormalized= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "docTypeNameNormalized");
        String lasUpdatedUserNameNormalized= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "lasUpdatedUserNameNormalized");
        String defaultDocStateDescription= DatabaseUtils.getValidStringOrNullFromColumn(cursor, "defaultDocStateDescription");
        boolean  recursiveInputMode =(DatabaseUtils.getValidIntegerFromColumn(cursor, "recursiveInputMode") == 1);
        boolean  fullscreenMode =(DatabaseUtils.getValidIntegerFromColumn(cursor, "fullscreenMode") == 1);

        // The validity bounds may be null, unlike the non-null permission flags that follow.
        Long validFromEpochUTC= DatabaseUtils.getValidLongOrNullFromColumn(cursor, "validFromEpochUTC");
        Long validToEpochUTC= DatabaseUtils.getValidLongOrNullFromColumn(cursor, "validToEpochUTC");
        // Four permission flags read as non-null booleans; they sit next to each other in the
        // constructor call.
        boolean  readPermission =(DatabaseUtils.getValidIntegerFromColumn(cursor, "readPermission") == 1);
        boolean  createOrModifyPermission =(DatabaseUtils.getValidIntegerFromColumn(cursor, "createOrModifyPermission") == 1);
        boolean  allAccessPermission =(DatabaseUtils.getValidIntegerFromColumn(cursor, "allAccessPermission") == 1);
        boolean  printPermission =(DatabaseUtils.getValidIntegerFromColumn(cursor, "printPermission") == 1);


        Long insertedCacheEpochUTC= DatabaseUtils.getValidLongOrNullFromColumn(cursor, "insertedCacheEpochUTC");

        boolean  isVirtual =(DatabaseUtils.getValidIntegerFromColumn(cursor, "isVirtual") == 1);
        boolean  usePrintNumberByImei =(DatabaseUtils.getValidIntegerFromColumn(cursor, "usePrintNumberByImei") == 1);


        boolean docRenderPDFAllowIncompleteDocument =(DatabaseUtils.getValidIntegerFromColumn(cursor, "docRenderPDFAllowIncompleteDocument") == 1);
        boolean docRenderPDFImages =(DatabaseUtils.getValidIntegerFromColumn(cursor, "docRenderPDFImages") == 1);
        // Read with the non-null integer reader and boxed, so these two Integer values are never
        // null even though their type allows it.
        Integer docRenderPDFImageResolutionCompression= DatabaseUtils.getValidIntegerFromColumn(cursor, "docRenderPDFImageResolutionCompression");
        Integer docRenderPDFImageQualityLevel= DatabaseUtils.getValidIntegerFromColumn(cursor, "docRenderPDFImageQualityLevel");


        // Copy settings, read as non-null 1-or-other flags like the others.
        boolean copyAllowed =(DatabaseUtils.getValidIntegerFromColumn(cursor, "copyAllowed") == 1);
        boolean copyAttachments =(DatabaseUtils.getValidIntegerFromColumn(cursor, "copyAttachments") == 1);
        boolean copyLinkToOriginalDoc =(DatabaseUtils.getValidIntegerFromColumn(cursor, "copyLinkToOriginalDoc") == 1);


        // Arguments are positional, and many neighbours share a type, such as the four permission
        // booleans or the three copy flags. Swapping two of them still compiles, so the order must
        // follow the QDocumentType constructor exactly.
        return  new QDocumentType(id,
                 companyId,
                 containerId,
                 docTypeName,
                 isEnabled,
                 defaultDocState,
                 docTypeInquiryId,
                 docTypeInquiryVersion,
                 docTypeCreationDateEpoch,
                 internalDocRefFieldTag,
                 docKITServerURL,
                 requiresAuthorization,
                 isPrintable,
                 authorizationType,
                 printDocTitle,
                 doQAnalyticsReplication,
                 notes,
                 insertedUserId,
                 insertedUserName,
                 insertedDateEpoch,
                 lasUpdatedUserId,
                 lasUpdatedUserName,
                 lasUpdatedDateEpoch,
                 containerDescription,
                 actionClassName,
                 docTypeCode,
                 docTypeShortName,
                 authorizationTypeDescription,
                 hasFileData,
                 lastUsageEpoch,
                 docTypeNameNormalized,
                 lasUpdatedUserNameNormalized,
                 defaultDocStateDescription,
                 recursiveInputMode,
                 fullscreenMode,
                 validFromEpochUTC,
                 validToEpochUTC,
                 readPermission,
                 createOrModifyPermission,
                 allAccessPermission,
                 printPermission,
                 insertedCacheEpochUTC,
                 isVirtual,
                usePrintNumberByImei,
                docRenderPDFAllowIncompleteDocument,
                docRenderPDFImages,
                docRenderPDFImageResolutionCompression,
                docRenderPDFImageQualityLevel,
                copyAllowed,
                copyAttachments,
                 copyLinkToOriginalDoc);
    }
}
