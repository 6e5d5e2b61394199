/*
 * Holds one form document on the device: header values such as ids, a state code, owner and audit
 * fields and ten note slots, plus two insertion-ordered maps keyed by QDocDataKey, one with answer
 * values as strings and one with attachment ids. Four constructors (copy, new local document,
 * local document for a given type and row, and one built from a server GetDocumentsResult) all
 * hand their values to the full field-by-field constructor. The two maps are written to strings
 * and read back in a three-array JSON layout (ids, tags, values) by instance methods, the nested
 * converter classes and static helpers, all sharing the index constants. The remaining methods
 * derive titles, dates, file names and a JSON object of answers from the stored fields.
 */
package com.dornevan.docs.base.contract;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.annotations.Expose;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.R;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.enums.QDocTypeEnum;
import com.dornevan.docs.base.utils.DocsJsonUtils;
import com.dornevan.docs.base.web.dal.GetDocumentsResult;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.DateUtils;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.StringUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QDocument {
    /**
     * Name of the subfolder under the application cache directory that getPath returns.
     */
    private static final String FILES_FOLDER = "QDocument";
    /**
     * Positions inside the outer JSON array used by every map serializer and parser in this class:
     * ids at 0, tags at 1, values at 2. Changing one makes strings written with the old layout
     * read back with ids, tags and values mixed up.
     */
    private static final int JSON_ARRAY_DATA_ID_INDEX = 0;
    private static final int JSON_ARRAY_DATA_TAG_INDEX = 1;
    private static final int JSON_ARRAY_DATA_VALUE_INDEX = 2;
    /**
     * Tag that getCardIdNumber looks for among the data keys when docPrintNumber is empty; it is
     * also compared with the key id to decide when the scan stops.
     */
    public static final String CARD_ID_NUMBER = "card_id_number";

    /**
     * Row identifier kept apart from docId. The full constructor has no parameter for it, so it
     * stays 0 unless setRowId is called, as the copy and type/row constructors do after
     * delegating.
     */
    @Expose
    private long rowId;
    /**
     * Negative values mark local documents through isLocal; the no-arg constructor uses -1 and the
     * type/row constructor the negated row id. equals and hashCode depend on this value alone.
     */
    @Expose
    private long docId;
    @Expose
    private Integer docTypeId;
    @Expose
    private Integer companyId;
    @Expose
    private Integer containerId;
    @Expose
    private String refNumber;
    /**
     * Single-character state code compared with QDocStateEnum codes by isOpen and isFinalized;
     * both unbox it, so it must be non-null when they run. New documents start with the Open code.
     */
    @Expose
    private Character docState;
    @Expose
    private Long locationId;
    @Expose
    private Long locationDateEpochUTC;
    @Expose
    private Integer deviceId;
    @Expose
    private Integer userId;
    @Expose
    private String userName;
    @Expose
    private Integer ownerUserId;
    @Expose
    private String ownerUserName;
    /**
     * Set to a fresh random UUID string by the no-arg and type/row constructors; getPdfFileName
     * uses it when the type name is not a valid file name.
     */
    @Expose
    private String docAnswerId;
    @Expose
    private String docInquiryId;
    @Expose
    private Integer docInquiryVersion;
    @Expose
    private String docPublicationId;
    @Expose
    private Long docCreationDateEpochUTC;
    @Expose
    private String docCreationUserName;
    @Expose
    private Long docStartAnswerDateEpochUTC;
    @Expose
    private Long docEndAnswerDateEpochUTC;
    @Expose
    private String docDeviceImei;
    @Expose
    private Integer docAnswerCount;
    @Expose
    private Double docLocationLatitude;
    @Expose
    private Double docLocationLongitude;
    @Expose
    private Integer docLocationPrecision;
    @Expose
    private String docNotes1;
    @Expose
    private String docNotes2;
    @Expose
    private String docNotes3;
    @Expose
    private String docNotes4;
    @Expose
    private String docNotes5;
    /**
     * getQDocTypeEnum reads this slot to pick the QDocTypeEnum, which then drives getFilename,
     * getDocTitle and so the displayed title.
     */
    @Expose
    private String docNotes6;
    @Expose
    private String docNotes7;
    /**
     * Source for docNotes8Normalized; the constructors derive the normalized copy from it, but
     * setDocNotes8 does not.
     */
    @Expose
    private String docNotes8;
    @Expose
    private String docNotes9;
    @Expose
    private String docNotes10;
    @Expose
    private String docInternalNotes;
    @Expose
    private Integer authorizationPercentage;
    @Expose
    private Integer insertedUserId;
    @Expose
    private String insertedUserName;
    @Expose
    private Long insertedDateEpochUTC;
    @Expose
    private Integer lastUpdatedUserId;
    @Expose
    private String lastUpdatedUserName;
    @Expose
    private Long lastUpdatedDateEpochUTC;
    @Expose
    private String docTypeName;
    /**
     * Answer values keyed by QDocDataKey. LinkedHashMap keeps insertion order, which the JSON
     * serializers preserve and orderQDocDataKeys rewrites.
     */
    @Expose
    private LinkedHashMap<QDocDataKey, String> docDataMap;
    /**
     * Attachment ids per data key, stored by putDocAttachment from the attachment's id. A key
     * present here makes getDocDataAsJSON turn the matching data value into a file URL.
     */
    @Expose
    private LinkedHashMap<QDocDataKey, Long> docAttachments;
    @Expose
    private Long defaultDocAttachmentId;
    /**
     * True only when built from a GetDocumentsResult or copied from a document that had it; the
     * other constructors start it false.
     */
    @Expose
    private boolean isDirtyDownload;
    @Expose
    private String docNotes8Normalized;
    @Expose
    private boolean isDirty;
    /**
     * Starts at 0 in every constructor except the copy, which carries the source's value over.
     */
    @Expose
    private long docTimerEpoch;
    /**
     * Not a constructor argument: the full constructor resets it to null, so only the type/row
     * constructor and setContainerDescription ever give it a value.
     */
    @Expose
    private String containerDescription;
    @Expose
    private boolean isVirtual;
    @Expose
    private String appSource;
    @Expose
    private String appSourceVersion;
    @Expose
    private String docPrintNumber;
    @Expose
    private String originalDocAnswerId;
    /**
     * New documents get a fresh QDocumentStatistics; the copy constructor passes the source's
     * object, so both documents then share the same statistics instance.
     */
    @Expose
    private QDocumentStatistics statistics;

    /**
     * Copies every field the full constructor accepts from the source. Both maps are
     * shallow-copied into new LinkedHashMaps, so later puts or removals on one document do not
     * reach the other, while keys, values and statistics stay shared objects. The source maps must
     * be non-null, because the LinkedHashMap copy constructor throws NullPointerException on null.
     */
    public QDocument(QDocument qDocument) {
        this(qDocument.getDocId(), qDocument.getDocTypeId(),
                qDocument.getCompanyId(), qDocument.getContainerId(),
                qDocument.getRefNumber(), qDocument.getDocState(),
                qDocument.getLocationId(), qDocument.getLocationDateEpochUTC(),
                qDocument.getDeviceId(), qDocument.getUserId(),
                qDocument.getUserName(), qDocument.getOwnerUserId(),
                qDocument.getOwnerUserName(), qDocument.getDocAnswerId(),
                qDocument.getDocInquiryId(), qDocument.getDocInquiryVersion(),
                qDocument.getDocPublicationId(),
                qDocument.getDocCreationDateEpochUTC(),
                qDocument.getDocCreationUserName(),
                qDocument.getDocStartAnswerDateEpochUTC(),
                qDocument.getDocEndAnswerDateEpochUTC(),
                qDocument.getDocDeviceImei(), qDocument.getDocAnswerCount(),
                qDocument.getDocLocationLatitude(),
                qDocument.getDocLocationLongitude(),
                qDocument.getDocLocationPrecision(), qDocument.getDocNotes1(),
                qDocument.getDocNotes2(), qDocument.getDocNotes3(),
                qDocument.getDocNotes4(), qDocument.getDocNotes5(),
                qDocument.getDocNotes6(), qDocument.getDocNotes7(),
                qDocument.getDocNotes8(), qDocument.getDocNotes9(),
                qDocument.getDocNotes10(), qDocument.getDocInternalNotes(),
                qDocument.getAuthorizationPercentage(),
                qDocument.getInsertedUserId(),
                qDocument.getInsertedUserName(),
                qDocument.getInsertedDateEpochUTC(),
                qDocument.getLastUpdatedUserId(),
                qDocument.getLastUpdatedUserName(),
                qDocument.getLastUpdatedDateEpochUTC(),
                qDocument.getDocTypeName(),
                new LinkedHashMap<>(qDocument.docDataMap),
                new LinkedHashMap<>(qDocument.docAttachments),
                qDocument.getDefaultDocAttachmentId(),
                qDocument.isDirtyDownload(), qDocument.getDocNotes8Normalized(),
                qDocument.isDirty(), qDocument.getDocTimerEpoch(),
                qDocument.isVirtual(), qDocument.getAppSource(),
                qDocument.getAppSourceVersion(), qDocument.getDocPrintNumber(),
                qDocument.getOriginalDocAnswerId(),
                qDocument.getStatistics());
        // rowId has no constructor parameter, so it is copied here; without this line the copy
        // would keep rowId 0.
        this.setRowId(qDocument.getRowId());
    }

    /**
     * Starts a new local document: docId, docTypeId and containerId are -1, the state is Open, the
     * user, owner, inserted and last-updated users come from ApplicationPreferences, the answer id
     * is a new UUID, the publication id is "-", creation, start-answer, inserted and last-updated
     * times are the current time in milliseconds, and the device IMEI comes from DeviceUtils. User
     * names go through getPrefsUserName except the creation user name, which takes the preference
     * user name directly. Both maps start empty and all flags false.
     */
    public QDocument() {
        this(-1L, Integer.valueOf(-1),
                null, Integer.valueOf(-1),
                null, Character.valueOf(QDocStateEnum.Open.getCode()),
                null, null, null,
                Integer.valueOf(ApplicationPreferences.getInstance().getUserId()), getPrefsUserName(),
                Integer.valueOf(ApplicationPreferences.getInstance().getUserId()),
                getPrefsUserName(),
                UUID.randomUUID().toString(),
                null, null, "-",
                Long.valueOf(System.currentTimeMillis()), ApplicationPreferences.getInstance().getUserName(),
                Long.valueOf(System.currentTimeMillis()), null, DeviceUtils.getDeviceIMEI(QuatenusBaseApplication.get().getApplicationContext()),
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null,
                Integer.valueOf(ApplicationPreferences.getInstance().getUserId()), getPrefsUserName(),
                Long.valueOf(System.currentTimeMillis()),
                Integer.valueOf(ApplicationPreferences.getInstance().getUserId()), getPrefsUserName(),
                Long.valueOf(System.currentTimeMillis()), null, new LinkedHashMap<>(),
                new LinkedHashMap<>(), null,
                false, null, false, 0, false,
                null, null, null, null,
                new QDocumentStatistics());
    }

    /**
     * Same defaults as the no-arg constructor, but the type id and type name come from
     * documentType, the container id is the argument, and the row id and container description are
     * filled in after delegation.
     */
    public QDocument(QDocumentType documentType, long rowId,
                     int containerId, String containerDescription) {
        // docId is the negated row id: rowId 7 gives docId -7, so isLocal() is true; rowId 0 would
        // give docId 0, which isLocal treats as not local.
        this(-rowId, Integer.valueOf(documentType.getId()),
                null, Integer.valueOf(containerId),
                null, Character.valueOf(QDocStateEnum.Open.getCode()),
                null, null, null,
                Integer.valueOf(ApplicationPreferences.getInstance().getUserId()), getPrefsUserName(),
                Integer.valueOf(ApplicationPreferences.getInstance().getUserId()),
                getPrefsUserName(),
                UUID.randomUUID().toString(),
                null, null, "-",
                Long.valueOf(System.currentTimeMillis()), ApplicationPreferences.getInstance().getUserName(),
                Long.valueOf(System.currentTimeMillis()), null, DeviceUtils.getDeviceIMEI(QuatenusBaseApplication.get().getApplicationContext()),
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null,
                Integer.valueOf(ApplicationPreferences.getInstance().getUserId()), getPrefsUserName(),
                Long.valueOf(System.currentTimeMillis()),
                Integer.valueOf(ApplicationPreferences.getInstance().getUserId()), getPrefsUserName(),
                Long.valueOf(System.currentTimeMillis()),
                documentType.getDocTypeName(),
                new LinkedHashMap<>(), new LinkedHashMap<>(), null,
                false, null, false, 0, false,
                null, null, null, null,
                new QDocumentStatistics());
        // Both values are set after delegation because the full constructor has no rowId parameter
        // and forces containerDescription to null.
        this.setRowId(rowId);
        this.setContainerDescription(containerDescription);
    }

    /**
     * Builds a document from server data: isDirtyDownload is true, isDirty false, the timer 0, a
     * null virtual flag becomes false, originalDocAnswerId starts null and statistics start fresh.
     * getDocData and getDocAttachments must return non-null maps, since each is copied into a new
     * LinkedHashMap.
     */
    public QDocument(GetDocumentsResult getDocumentResult) {
        this(getDocumentResult.getDocId(),
                getDocumentResult.getDocTypeId(),
                getDocumentResult.getCompanyId(),
                getDocumentResult.getContainerId(),
                getDocumentResult.getRefNumber(),
                getDocumentResult.getDocState(),
                getDocumentResult.getLocationId(),
                getDocumentResult.getLocationDateEpochUTC(),
                getDocumentResult.getDeviceId(),
                getDocumentResult.getUserId(),
                getDocumentResult.getUserName(),
                getDocumentResult.getOwnerUserId(),
                getDocumentResult.getOwnerUserName(),
                getDocumentResult.getDocAnswerId(),
                getDocumentResult.getDocInquiryId(),
                getDocumentResult.getDocInquiryVersion(),
                getDocumentResult.getDocPublicationId(),
                getDocumentResult.getDocCreationDateEpochUTC(),
                getDocumentResult.getDocCreationUserName(),
                getDocumentResult.getDocStartAnswerDateEpochUTC(),
                getDocumentResult.getDocEndAnswerDateEpochUTC(),
                getDocumentResult.getDocDeviceImei(),
                getDocumentResult.getDocAnswerCount(),
                getDocumentResult.getDocLocationLatitude(),
                getDocumentResult.getDocLocationLongitude(),
                getDocumentResult.getDocLocationPrecision(),
                getDocumentResult.getDocNotes1(),
                getDocumentResult.getDocNotes2(),
                getDocumentResult.getDocNotes3(),
                getDocumentResult.getDocNotes4(),
                getDocumentResult.getDocNotes5(),
                getDocumentResult.getDocNotes6(),
                getDocumentResult.getDocNotes7(),
                getDocumentResult.getDocNotes8(),
                getDocumentResult.getDocNotes9(),
                getDocumentResult.getDocNotes10(),
                getDocumentResult.getDocInternalNotes(),
                getDocumentResult.getAuthorizationPercentage(),
                getDocumentResult.getInsertedUserId(),
                getDocumentResult.getInsertedUserName(),
                getDocumentResult.getInsertedDateEpochUTC(),
                getDocumentResult.getLastUpdatedUserId(),
                getDocumentResult.getLastUpdatedUserName(),
                getDocumentResult.getLastUpdatedDateEpochUTC(),
                getDocumentResult.getDocTypeName(),
                new LinkedHashMap<>(getDocumentResult.getDocData()),
                new LinkedHashMap<>(getDocumentResult.getDocAttachments()),
                getDocumentResult.getDefaultDigitalObjectId(),
                true, getDocumentResult.getDocNotes8() == null
                ? null : StringUtils.normalizeString(getDocumentResult.getDocNotes8()),
                false, 0,
                getDocumentResult.getVirtual() == null ? false : getDocumentResult.getVirtual().booleanValue(),
                getDocumentResult.getAppSource(), getDocumentResult.getAppSourceVersion(),
                getDocumentResult.getDocPrintNumber(), null,
                new QDocumentStatistics());
    }

    /**
     * Assigns each argument to the field of the same name. The maps and statistics are stored as
     * passed, not copied, so a caller that keeps its own reference shares that state with the
     * document. rowId is not set here and stays 0 until setRowId.
     */
    public QDocument(long docId, Integer docTypeId,
                     Integer companyId, Integer containerId,
                     String refNumber, Character docState,
                     Long locationId, Long locationDateEpochUTC,
                     Integer deviceId, Integer userId,
                     String userName, Integer ownerUserId,
                     String ownerUserName, String docAnswerId,
                     String docInquiryId, Integer docInquiryVersion,
                     String docPublicationId, Long docCreationDateEpochUTC,
                     String docCreationUserName, Long docStartAnswerDateEpochUTC,
                     Long docEndAnswerDateEpochUTC, String docDeviceImei,
                     Integer docAnswerCount, Double docLocationLatitude,
                     Double docLocationLongitude, Integer docLocationPrecision,
                     String docNotes1, String docNotes2,
                     String docNotes3, String docNotes4,
                     String docNotes5, String docNotes6,
                     String docNotes7, String docNotes8,
                     String docNotes9, String docNotes10,
                     String docInternalNotes, Integer authorizationPercentage,
                     Integer insertedUserId, String insertedUserName,
                     Long insertedDateEpochUTC, Integer lastUpdatedUserId,
                     String lastUpdatedUserName, Long lastUpdatedDateEpochUTC,
                     String docTypeName, LinkedHashMap<QDocDataKey, String> docDataMap,
                     LinkedHashMap<QDocDataKey, Long> docAttachments,
                     Long defaultDocAttachmentId, boolean isDirtyDownload,
                     String docNotes8Normalized, boolean isDirty, long docTimerEpoch,
                     boolean isVirtual, String appSource, String appSourceVersion,
                     String docPrintNumber, String originalDocAnswerId,
                     QDocumentStatistics statistics) {
        this.docId = docId;
        this.docTypeId = docTypeId;
        this.companyId = companyId;
        this.containerId = containerId;
        this.refNumber = refNumber;
        this.docState = docState;
        this.locationId = locationId;
        this.locationDateEpochUTC = locationDateEpochUTC;
        this.deviceId = deviceId;
        this.userId = userId;
        this.userName = userName;
        this.ownerUserId = ownerUserId;
        this.ownerUserName = ownerUserName;
        this.docAnswerId = docAnswerId;
        this.docInquiryId = docInquiryId;
        this.docInquiryVersion = docInquiryVersion;
        this.docPublicationId = docPublicationId;
        this.docCreationDateEpochUTC = docCreationDateEpochUTC;
        this.docCreationUserName = docCreationUserName;
        this.docStartAnswerDateEpochUTC = docStartAnswerDateEpochUTC;
        this.docEndAnswerDateEpochUTC = docEndAnswerDateEpochUTC;
        this.docDeviceImei = docDeviceImei;
        this.docAnswerCount = docAnswerCount;
        this.docLocationLatitude = docLocationLatitude;
        this.docLocationLongitude = docLocationLongitude;
        this.docLocationPrecision = docLocationPrecision;
        this.docNotes1 = docNotes1;
        this.docNotes2 = docNotes2;
        this.docNotes3 = docNotes3;
        this.docNotes4 = docNotes4;
        this.docNotes5 = docNotes5;
        this.docNotes6 = docNotes6;
        this.docNotes7 = docNotes7;
        this.docNotes8 = docNotes8;
        this.docNotes9 = docNotes9;
        this.docNotes10 = docNotes10;
        this.docInternalNotes = docInternalNotes;
        this.authorizationPercentage = authorizationPercentage;
        this.insertedUserId = insertedUserId;
        this.insertedUserName = insertedUserName;
        this.insertedDateEpochUTC = insertedDateEpochUTC;
        this.lastUpdatedUserId = lastUpdatedUserId;
        this.lastUpdatedUserName = lastUpdatedUserName;
        this.lastUpdatedDateEpochUTC = lastUpdatedDateEpochUTC;
        this.docTypeName = docTypeName;
        this.docDataMap = docDataMap;
        this.docAttachments = docAttachments;
        this.defaultDocAttachmentId = defaultDocAttachmentId;
        this.isDirtyDownload = isDirtyDownload;
        // Derived from docNotes8 here, so the two fields agree right after construction; null
        // notes give a null normalized value.
        this.docNotes8Normalized = (docNotes8 == null)
                ? null
                : StringUtils.normalizeString(docNotes8);
        this.isDirty = isDirty;
        this.docTimerEpoch = docTimerEpoch;
        // Always null when this constructor finishes; the type/row constructor assigns it
        // afterwards.
        this.containerDescription = null;
        this.isVirtual = isVirtual;
        this.appSource = appSource;
        this.appSourceVersion = appSourceVersion;
        this.docPrintNumber = docPrintNumber;
        this.originalDocAnswerId = originalDocAnswerId;
        this.statistics = statistics;
    }

    public QDocumentStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(QDocumentStatistics statistics) {
        this.statistics = statistics;
    }

    /**
     * Example: -1 from the no-arg constructor or -7 from row 7 is local; 0 and any positive id are
     * not.
     */
    public boolean isLocal() {
        return this.getDocId() < 0;
    }

    public boolean isFinalized() {
        // Unboxes docState, so a null state throws NullPointerException. A state that is neither
        // the Finalized nor the Open code makes both this and isOpen return false.
        return this.getDocState().charValue() == QDocStateEnum.Finalized.getCode();
    }

    public boolean isOpen() {
        return this.getDocState().charValue() == QDocStateEnum.Open.getCode();
    }

    private static String getPrefsUserName() {
        // Prefers the display name from ApplicationPreferences and falls back to the login user
        // name when the display name is null or empty, since TextUtils.isEmpty covers both.
        return TextUtils.isEmpty(ApplicationPreferences.getInstance().getUserDisplayName())
                ? ApplicationPreferences.getInstance().getUserName() : ApplicationPreferences.getInstance().getUserDisplayName();
    }

    /**
     * @param rowId new doc rowId
     */
    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    /**
     * @param docId new doc docId
     */
    public void setDocId(long docId) {
        this.docId = docId;
    }

    /**
     * @param docTypeId new doc docTypeId
     */
    public void setDocTypeId(Integer docTypeId) {
        this.docTypeId = docTypeId;
    }

    /**
     * @param companyId new doc companyId
     */
    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    /**
     * @param containerId new doc containerId
     */
    public void setContainerId(Integer containerId) {
        this.containerId = containerId;
    }

    /**
     * @param refNumber new doc refNumber
     */
    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    /**
     * @param docState new doc docState
     */
    public void setDocState(Character docState) {
        this.docState = docState;
    }

    /**
     * @param locationId new doc locationId
     */
    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    /**
     * @param locationDateEpochUTC new doc locationDateEpochUTC
     */
    public void setLocationDateEpochUTC(Long locationDateEpochUTC) {
        this.locationDateEpochUTC = locationDateEpochUTC;
    }

    /**
     * @param deviceId new doc deviceId
     */
    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @param userId new doc userId
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * @param userName new doc userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @param ownerUserId new doc ownerUserId
     */
    public void setOwnerUserId(Integer ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    /**
     * @param ownerUserName new doc ownerUserName
     */
    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    /**
     * @param docAnswerId new doc docAnswerId
     */
    public void setDocAnswerId(String docAnswerId) {
        this.docAnswerId = docAnswerId;
    }

    /**
     * @param docInquiryId new doc docInquiryId
     */
    public void setDocInquiryId(String docInquiryId) {
        this.docInquiryId = docInquiryId;
    }

    /**
     * @param docInquiryVersion new doc docInquiryVersion
     */
    public void setDocInquiryVersion(Integer docInquiryVersion) {
        this.docInquiryVersion = docInquiryVersion;
    }

    /**
     * @param docPublicationId new doc docPublicationId
     */
    public void setDocPublicationId(String docPublicationId) {
        this.docPublicationId = docPublicationId;
    }

    /**
     * @param docCreationDateEpochUTC new doc docCreationDateEpochUTC
     */
    public void setDocCreationDateEpochUTC(Long docCreationDateEpochUTC) {
        this.docCreationDateEpochUTC = docCreationDateEpochUTC;
    }

    /**
     * @param docCreationUserName new doc docCreationUserName
     */
    public void setDocCreationUserName(String docCreationUserName) {
        this.docCreationUserName = docCreationUserName;
    }

    /**
     * @param docStartAnswerDateEpochUTC new doc docStartAnswerDateEpochUTC
     */
    public void setDocStartAnswerDateEpochUTC(Long docStartAnswerDateEpochUTC) {
        this.docStartAnswerDateEpochUTC = docStartAnswerDateEpochUTC;
    }

    /**
     * @param docEndAnswerDateEpochUTC new doc docEndAnswerDateEpochUTC
     */
    public void setDocEndAnswerDateEpochUTC(Long docEndAnswerDateEpochUTC) {
        this.docEndAnswerDateEpochUTC = docEndAnswerDateEpochUTC;
    }

    /**
     * @param docDeviceImei the docDeviceImei to set
     */
    public void setDocDeviceImei(String docDeviceImei) {
        this.docDeviceImei = docDeviceImei;
    }

    /**
     * @param docAnswerCount new doc docAnswerCount
     */
    public void setDocAnswerCount(Integer docAnswerCount) {
        this.docAnswerCount = docAnswerCount;
    }

    /**
     * @param docLocationLatitude new doc docLocationLatitude
     */
    public void setDocLocationLatitude(Double docLocationLatitude) {
        this.docLocationLatitude = docLocationLatitude;
    }

    /**
     * @param docLocationLongitude new doc docLocationLongitude
     */
    public void setDocLocationLongitude(Double docLocationLongitude) {
        this.docLocationLongitude = docLocationLongitude;
    }

    /**
     * @param docLocationPrecision the docLocationPrecision to set
     */
    public void setDocLocationPrecision(Integer docLocationPrecision) {
        this.docLocationPrecision = docLocationPrecision;
    }

    /**
     * @param docNotes1 new doc docNotes1
     */
    public void setDocNotes1(String docNotes1) {
        this.docNotes1 = docNotes1;
    }

    /**
     * @param docNotes2 new doc docNotes2
     */
    public void setDocNotes2(String docNotes2) {
        this.docNotes2 = docNotes2;
    }

    /**
     * @param docNotes3 new doc docNotes3
     */
    public void setDocNotes3(String docNotes3) {
        this.docNotes3 = docNotes3;
    }

    /**
     * @param docNotes4 new doc docNotes4
     */
    public void setDocNotes4(String docNotes4) {
        this.docNotes4 = docNotes4;
    }

    /**
     * @param docNotes5 new doc docNotes5
     */
    public void setDocNotes5(String docNotes5) {
        this.docNotes5 = docNotes5;
    }

    /**
     * @param docNotes6 new doc docNotes6
     */
    public void setDocNotes6(String docNotes6) {
        this.docNotes6 = docNotes6;
    }

    /**
     * @param docNotes7 new doc docNotes7
     */
    public void setDocNotes7(String docNotes7) {
        this.docNotes7 = docNotes7;
    }

    /**
     * @param docNotes8 new doc docNotes8
     */
    public void setDocNotes8(String docNotes8) {
        // Does not update docNotes8Normalized, which only the constructors derive from this value,
        // so the two can differ after this call until setDocNotes8Normalized is also called.
        this.docNotes8 = docNotes8;
    }

    /**
     * @param docNotes8Normalized new doc docNotes8Normalized
     */
    public void setDocNotes8Normalized(String docNotes8Normalized) {
        this.docNotes8Normalized = docNotes8Normalized;
    }

    /**
     * @param docNotes9 new doc docNotes9
     */
    public void setDocNotes9(String docNotes9) {
        this.docNotes9 = docNotes9;
    }

    /**
     * @param docNotes10 new doc docNotes10
     */
    public void setDocNotes10(String docNotes10) {
        this.docNotes10 = docNotes10;
    }

    /**
     * @param docInternalNotes new doc docInternalNotes
     */
    public void setDocInternalNotes(String docInternalNotes) {
        this.docInternalNotes = docInternalNotes;
    }

    /**
     * @param authorizationPercentage new doc authorizationPercentage
     */
    public void setAuthorizationPercentage(Integer authorizationPercentage) {
        this.authorizationPercentage = authorizationPercentage;
    }

    /**
     * @param insertedUserId new doc insertedUserId
     */
    public void setInsertedUserId(Integer insertedUserId) {
        this.insertedUserId = insertedUserId;
    }

    /**
     * @param insertedUserName new doc insertedUserName
     */
    public void setInsertedUserName(String insertedUserName) {
        this.insertedUserName = insertedUserName;
    }

    /**
     * @param insertedDateEpochUTC new doc insertedDateEpochUTC
     */
    public void setInsertedDateEpochUTC(Long insertedDateEpochUTC) {
        this.insertedDateEpochUTC = insertedDateEpochUTC;
    }

    /**
     * @param lastUpdatedUserId new doc lastUpdatedUserId
     */
    public void setLastUpdatedUserId(Integer lastUpdatedUserId) {
        this.lastUpdatedUserId = lastUpdatedUserId;
    }

    /**
     * @param lastUpdatedUserName new doc lastUpdatedUserName
     */
    public void setLastUpdatedUserName(String lastUpdatedUserName) {
        this.lastUpdatedUserName = lastUpdatedUserName;
    }

    /**
     * @param lastUpdatedDateEpochUTC new doc lastUpdatedDateEpochUTC
     */
    public void setLastUpdatedDateEpochUTC(Long lastUpdatedDateEpochUTC) {
        this.lastUpdatedDateEpochUTC = lastUpdatedDateEpochUTC;
    }

    /**
     * @param docTypeName the docTypeName to set
     */
    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
    }

    /**
     * @param isDirtyDownload the isDirtyDownload to set
     */
    public void setDirtyDownload(boolean isDirtyDownload) {
        this.isDirtyDownload = isDirtyDownload;
    }

    /**
     * @param isDirty the isDirty to set
     */
    public void setDirty(boolean isDirty) {
        this.isDirty = isDirty;
    }

    /**
     * @param docDataMap the docDataMap to set
     */
    public void setDocDataMap(LinkedHashMap<QDocDataKey, String> docDataMap) {
        // Stores the given map itself, so later changes by the caller show up in the document.
        // After a null here, putDocDataValue, remDocDataValue and orderQDocDataKeys create a new
        // map, while getDocDataValue, getDocDataKeys, the JSON methods and clearDocData would
        // throw NullPointerException.
        this.docDataMap = docDataMap;
    }

    /**
     * @param docAttachments the docAttachments to set
     */
    public void setDocAttachments(LinkedHashMap<QDocDataKey, Long> docAttachments) {
        // Stores the given map itself. After a null here, putDocAttachment, remDocAttachment and
        // orderQDocDataKeys create a new map, while getDocAttachmentValue, getDocAttachmentsKeys
        // and getDocAttachmentsJSONArrayString would throw.
        this.docAttachments = docAttachments;
    }

    /**
     * @param defaultDocAttachmentId the defaultDocAttachmentId to set
     */
    public void setDefaultDocAttachmentId(Long defaultDocAttachmentId) {
        this.defaultDocAttachmentId = defaultDocAttachmentId;
    }

    /**
     * @param docTimerEpoch the docTimerEpoch to set
     */
    public void setDocTimerEpoch(long docTimerEpoch) {
        this.docTimerEpoch = docTimerEpoch;
    }

    /**
     * @return the docId
     */
    public long getDocId() {
        return this.docId;
    }

    /**
     * @return the docTypeId
     */
    public Integer getDocTypeId() {
        return this.docTypeId;
    }

    /**
     * @return the companyId
     */
    public Integer getCompanyId() {
        return this.companyId;
    }

    /**
     * @return the containerId
     */
    public Integer getContainerId() {
        return this.containerId;
    }

    /**
     * @return the refNumber
     */
    public String getRefNumber() {
        return this.refNumber;
    }

    /**
     * @return the docState
     */
    public Character getDocState() {
        return this.docState;
    }

    /**
     * @return the locationId
     */
    public Long getLocationId() {
        return this.locationId;
    }

    /**
     * @return the locationDateEpochUTC
     */
    public Long getLocationDateEpochUTC() {
        return this.locationDateEpochUTC;
    }

    /**
     * @return the deviceId
     */
    public Integer getDeviceId() {
        return this.deviceId;
    }

    /**
     * @return the userId
     */
    public Integer getUserId() {
        return this.userId;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return this.userName;
    }

    /**
     * @return the ownerUserId
     */
    public Integer getOwnerUserId() {
        return this.ownerUserId;
    }

    /**
     * @return the ownerUserName
     */
    public String getOwnerUserName() {
        return this.ownerUserName;
    }

    /**
     * @return the docAnswerId
     */
    public String getDocAnswerId() {
        return this.docAnswerId;
    }

    /**
     * @return the docInquiryId
     */
    public String getDocInquiryId() {
        return this.docInquiryId;
    }

    /**
     * @return the docInquiryVersion
     */
    public Integer getDocInquiryVersion() {
        return this.docInquiryVersion;
    }

    /**
     * @return the docPublicationId
     */
    public String getDocPublicationId() {
        return this.docPublicationId;
    }

    /**
     * @return the docCreationDateEpochUTC
     */
    public Long getDocCreationDateEpochUTC() {
        return this.docCreationDateEpochUTC;
    }

    /**
     * @return the docCreationUserName
     */
    public String getDocCreationUserName() {
        return this.docCreationUserName;
    }

    /**
     * @return the docStartAnswerDateEpochUTC
     */
    public Long getDocStartAnswerDateEpochUTC() {
        return this.docStartAnswerDateEpochUTC;
    }

    /**
     * @return the docEndAnswerDateEpochUTC
     */
    public Long getDocEndAnswerDateEpochUTC() {
        return this.docEndAnswerDateEpochUTC;
    }

    /**
     * @return the isDirty
     */
    public boolean isDirty() {
        return this.isDirty;
    }

    /**
     * @return the docDeviceImei
     */
    public String getDocDeviceImei() {
        return this.docDeviceImei;
    }

    /**
     * @return the docAnswerCount
     */
    public Integer getDocAnswerCount() {
        return this.docAnswerCount;
    }

    /**
     * @return the docLocationLatitude
     */
    public Double getDocLocationLatitude() {
        return this.docLocationLatitude;
    }

    /**
     * @return the docLocationLongitude
     */
    public Double getDocLocationLongitude() {
        return this.docLocationLongitude;
    }

    /**
     * @return the docLocationPrecision
     */
    public Integer getDocLocationPrecision() {
        return this.docLocationPrecision;
    }

    /**
     * @return the docNotes1
     */
    public String getDocNotes1() {
        return this.docNotes1;
    }

    /**
     * @return the docNotes2
     */
    public String getDocNotes2() {
        return this.docNotes2;
    }

    /**
     * @return the docNotes3
     */
    public String getDocNotes3() {
        return this.docNotes3;
    }

    /**
     * @return the docNotes4
     */
    public String getDocNotes4() {
        return this.docNotes4;
    }

    /**
     * @return the docNotes5
     */
    public String getDocNotes5() {
        return this.docNotes5;
    }

    /**
     * @return the docNotes6
     */
    public String getDocNotes6() {
        return this.docNotes6;
    }

    /**
     * @return the docNotes7
     */
    public String getDocNotes7() {
        return this.docNotes7;
    }

    /**
     * @return the docNotes8
     */
    public String getDocNotes8() {
        return this.docNotes8;
    }

    /**
     * @return the docNotes8Normalized
     */
    public String getDocNotes8Normalized() {
        return this.docNotes8Normalized;
    }

    /**
     * @return the docNotes9
     */
    public String getDocNotes9() {
        return this.docNotes9;
    }

    /**
     * @return the docNotes10
     */
    public String getDocNotes10() {
        return this.docNotes10;
    }

    /**
     * @return the docInternalNotes
     */
    public String getDocInternalNotes() {
        return this.docInternalNotes;
    }

    /**
     * @return the authorizationPercentage
     */
    public Integer getAuthorizationPercentage() {
        return this.authorizationPercentage;
    }

    /**
     * @return the insertedUserId
     */
    public Integer getInsertedUserId() {
        return this.insertedUserId;
    }

    /**
     * @return the insertedUserName
     */
    public String getInsertedUserName() {
        return this.insertedUserName;
    }

    /**
     * @return the insertedDateEpochUTC
     */
    public Long getInsertedDateEpochUTC() {
        return this.insertedDateEpochUTC;
    }

    /**
     * @return the lastUpdatedUserId
     */
    public Integer getLastUpdatedUserId() {
        return this.lastUpdatedUserId;
    }

    /**
     * @return the lastUpdatedUserName
     */
    public String getLastUpdatedUserName() {
        return this.lastUpdatedUserName;
    }

    /**
     * @return the lastUpdatedDateEpochUTC
     */
    public Long getLastUpdatedDateEpochUTC() {
        return this.lastUpdatedDateEpochUTC;
    }

    /**
     * @return the defaultDocAttachmentId
     */
    public Long getDefaultDocAttachmentId() {
        return this.defaultDocAttachmentId;
    }

    /**
     * @return the docTypeName
     */
    public String getDocTypeName() {
        return this.docTypeName;
    }

    /**
     * @return the isDirtyDownload
     */
    public boolean isDirtyDownload() {
        return this.isDirtyDownload;
    }

    /**
     * @return the rowId
     */
    public long getRowId() {
        return this.rowId;
    }

    /**
     * @return the isVirtual
     */
    public boolean isVirtual() {
        return this.isVirtual;
    }

    /**
     * @param isVirtual the isVirtual to set
     */
    public void setVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    /**
     * @return the appSource
     */
    public String getAppSource() {
        return appSource;
    }

    /**
     * @param appSource the appSource to set
     */
    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    /**
     * @return the appSourceVersion
     */
    public String getAppSourceVersion() {
        return appSourceVersion;
    }

    /**
     * @param appSourceVersion the appSourceVersion to set
     */
    public void setAppSourceVersion(String appSourceVersion) {
        this.appSourceVersion = appSourceVersion;
    }

    /**
     * @return the containerDescription
     */
    public String getContainerDescription() {
        return containerDescription;
    }

    /**
     * @param containerDescription the containerDescription to set
     */
    public void setContainerDescription(String containerDescription) {
        this.containerDescription = containerDescription;
    }

    /**
     * @return the docPrintNumber
     */
    public String getDocPrintNumber() {
        return docPrintNumber;
    }

    /**
     * @param docPrintNumber the docPrintNumber to set
     */
    public void setDocPrintNumber(String docPrintNumber) {
        this.docPrintNumber = docPrintNumber;
    }

    /**
     * @return the originalDocAnswerId
     */
    public String getOriginalDocAnswerId() {
        return originalDocAnswerId;
    }

    /**
     * @param originalDocAnswerId the originalDocAnswerId to set
     */
    public void setOriginalDocAnswerId(String originalDocAnswerId) {
        this.originalDocAnswerId = originalDocAnswerId;
    }


    public String getFilename() {
        // The MIME type comes from the type enum chosen by docNotes6, so two documents with the
        // same docId but different types get different extensions.
        final QDocTypeEnum temp = this.getQDocTypeEnum();
        // MimeTypeMap returns null for an unknown MIME type. Example: a type whose MIME type maps
        // to "pdf" with docId 42 yields "42.pdf"; a null result yields "42".
        String fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(temp.getMimeType());
        if (fileExtension != null && fileExtension.length() > 0) {
            fileExtension = "." + fileExtension;
        }
        // An empty extension is not prefixed with a dot and appends nothing, so it also yields the
        // bare id.
        return String.valueOf(this.getDocId()) + (fileExtension == null ? "" : fileExtension);
    }

    public QDocTypeEnum getQDocTypeEnum() {
        // Derives the type from the free-text notes slot 6; QDocTypeEnum.from decides what an
        // unknown or null value maps to.
        return QDocTypeEnum.from(this.getDocNotes6());
    }

    /**
     * @return docDataKeyValue
     */
    public String getDocDataValue(QDocDataKey docDataKey) {
        // Returns null both when the key is absent and when it maps to null; expects docDataMap to
        // be non-null.
        return this.docDataMap.get(docDataKey);
    }

    public void putDocDataValue(QDocDataKey docDataKey, String docValue) {
        // Creates the map on demand, so this works even after setDocDataMap(null).
        if (this.docDataMap == null) {
            this.docDataMap = new LinkedHashMap<QDocDataKey, String>();
        }
        this.docDataMap.put(docDataKey, docValue);
    }

    public void remDocDataValue(QDocDataKey docDataKey) {
        // Same on-demand creation as putDocDataValue, so removing from a missing map leaves an
        // empty map rather than throwing.
        if (this.docDataMap == null) {
            this.docDataMap = new LinkedHashMap<QDocDataKey, String>();
        }
        this.docDataMap.remove(docDataKey);
    }

    public void putDocAttachment(QDocDataKey docDataKey, DocAttachment attachment) {
        if (this.docAttachments == null) {
            this.docAttachments = new LinkedHashMap<QDocDataKey, Long>();
        }
        // Only the attachment's id is kept, so attachment must be non-null; a second put for the
        // same key replaces the id and keeps the key's original position.
        this.docAttachments.put(docDataKey, attachment.getId());
    }

    public void remDocAttachment(QDocDataKey docDataKey) {
        if (this.docAttachments == null) {
            this.docAttachments = new LinkedHashMap<QDocDataKey, Long>();
        }
        this.docAttachments.remove(docDataKey);
    }

    public long getDocTimerEpoch() {
        return docTimerEpoch;
    }

    public Long getDocAttachmentValue(QDocDataKey docDataKey) {
        // Returns null when the key has no attachment; getDocDataAsJSON relies on that to leave
        // plain answers unchanged.
        return this.docAttachments.get(docDataKey);
    }


    public Set<QDocDataKey> getDocDataKeys() {
        // Live key view of the map: removing through it removes entries from the document, and
        // iteration follows the map's insertion order.
        return docDataMap.keySet();
    }

    public Set<QDocDataKey> getDocAttachmentsKeys() {
        // Live key view of the attachment map, with the same removal and ordering behavior as
        // getDocDataKeys.
        return docAttachments.keySet();
    }

    /**
     * Writes the answer map as an outer array of three parallel arrays, ids at position 0, tags at
     * 1 and values at 2, in map order. Example: one key with id "a", tag "t" and value "v" gives
     * [["a"],["t"],["v"]]; an empty map gives [[],[],[]]. fromDocDataJSONArrayString and
     * DocDataConverter.stringToLinkedHashMap read this form back.
     */
    public String getDocDataJSONArrayString() {
        final JSONArray json = new JSONArray();
        final JSONArray jsonArrayIds = new JSONArray();
        final JSONArray jsonArrayTags = new JSONArray();
        final JSONArray jsonArrayValues = new JSONArray();
        final Set<QDocDataKey> keys = docDataMap.keySet();
        for (QDocDataKey docDataKey : keys) {
            jsonArrayIds.put(docDataKey.getId());
            jsonArrayTags.put(docDataKey.getTag());
            jsonArrayValues.put(docDataMap.get(docDataKey));
        }
        try {
            json.put(JSON_ARRAY_DATA_ID_INDEX, jsonArrayIds);
            json.put(JSON_ARRAY_DATA_TAG_INDEX, jsonArrayTags);
            json.put(JSON_ARRAY_DATA_VALUE_INDEX, jsonArrayValues);
        } catch (JSONException e) {
            // A JSONException is printed and the array built so far is still returned, so callers
            // never see an exception from this method.
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Same three-array layout as getDocDataJSONArrayString, but the value array holds attachment
     * ids as numbers; fromDocAttachmentsJSONArrayString reads it back.
     */
    public String getDocAttachmentsJSONArrayString() {
        final JSONArray json = new JSONArray();
        final JSONArray jsonArrayIds = new JSONArray();
        final JSONArray jsonArrayTags = new JSONArray();
        final JSONArray jsonArrayValues = new JSONArray();
        final Set<QDocDataKey> keys = docAttachments.keySet();
        for (QDocDataKey docDataKey : keys) {
            jsonArrayIds.put(docDataKey.getId());
            jsonArrayTags.put(docDataKey.getTag());
            jsonArrayValues.put(docAttachments.get(docDataKey));
        }
        try {
            json.put(JSON_ARRAY_DATA_ID_INDEX, jsonArrayIds);
            json.put(JSON_ARRAY_DATA_TAG_INDEX, jsonArrayTags);
            json.put(JSON_ARRAY_DATA_VALUE_INDEX, jsonArrayValues);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Static converters for an answer map that use the same three-array layout as
     * getDocDataJSONArrayString, so a string written by either side can be read by the other; they
     * take the map as an argument instead of using a document.
     */
    public static class DocDataConverter {
        /**
         * docDataMap must be non-null; entries are written in the map's iteration order, which the
         * reader restores because it fills a LinkedHashMap.
         */
        public static String stringFromLinkedHashMap(LinkedHashMap<QDocDataKey, String> docDataMap) {

            final JSONArray json = new JSONArray();
            final JSONArray jsonArrayIds = new JSONArray();
            final JSONArray jsonArrayTags = new JSONArray();
            final JSONArray jsonArrayValues = new JSONArray();
            final Set<QDocDataKey> keys = docDataMap.keySet();
            for (QDocDataKey docDataKey : keys) {
                jsonArrayIds.put(docDataKey.getId());
                jsonArrayTags.put(docDataKey.getTag());
                jsonArrayValues.put(docDataMap.get(docDataKey));
            }
            try {
                json.put(JSON_ARRAY_DATA_ID_INDEX, jsonArrayIds);
                json.put(JSON_ARRAY_DATA_TAG_INDEX, jsonArrayTags);
                json.put(JSON_ARRAY_DATA_VALUE_INDEX, jsonArrayValues);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        /**
         * Returns an empty map for null or empty input. Otherwise it parses the outer array, takes
         * the id, tag and value arrays at their fixed positions and rebuilds one QDocDataKey per
         * row from the id and tag strings, keeping the stored order.
         */
        public static LinkedHashMap<QDocDataKey, String> stringToLinkedHashMap(String docDataString) {
            final LinkedHashMap<QDocDataKey, String> docDataMap = new LinkedHashMap<>();
            JSONArray json;
            if (docDataString != null && docDataString.length() > 0) {
                try {
                    json = new JSONArray(docDataString);
                    // getJSONArray throws JSONException when a position is missing or holds no
                    // array, so input without all three inner arrays ends in the catch below with
                    // an empty map.
                    final JSONArray keyIds = json.getJSONArray(JSON_ARRAY_DATA_ID_INDEX);
                    final JSONArray keyTags = json.getJSONArray(JSON_ARRAY_DATA_TAG_INDEX);
                    final JSONArray keyValues = json.getJSONArray(JSON_ARRAY_DATA_VALUE_INDEX);
                    if (keyIds != null && keyTags != null) {
                        int rows = keyIds.length();
                        if (rows == (keyIds.length() & keyTags.length() & keyValues.length())) {
                            for (int j = 0; j < rows; j++) {
                                final String keyId = keyIds.getString(j);
                                final String keyTag = keyTags.getString(j);
                                final String keyValue = keyValues.getString(j);
                                docDataMap.put(new QDocDataKey(keyId, keyTag), keyValue);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On malformed input the stack trace is printed and whatever rows were added
                    // before the failure are returned, so callers get a possibly partial map
                    // rather than an exception.
                    e.printStackTrace();
                }
            }
            return docDataMap;
        }
    }

    /**
     * Attachment-map counterpart of DocDataConverter: same layout on writing, with values read
     * back as longs.
     */
    public static class DocAttachmentsConverter {
        /**
         * docAttachmentsMap must be non-null; a key mapped to null adds a JSON null to the value
         * array.
         */
        public static String stringFromLinkedHashMap(LinkedHashMap<QDocDataKey, Long> docAttachmentsMap) {

            final JSONArray json = new JSONArray();
            final JSONArray jsonArrayIds = new JSONArray();
            final JSONArray jsonArrayTags = new JSONArray();
            final JSONArray jsonArrayValues = new JSONArray();
            final Set<QDocDataKey> keys = docAttachmentsMap.keySet();
            for (QDocDataKey docDataKey : keys) {
                jsonArrayIds.put(docDataKey.getId());
                jsonArrayTags.put(docDataKey.getTag());
                jsonArrayValues.put(docAttachmentsMap.get(docDataKey));
            }
            try {
                json.put(JSON_ARRAY_DATA_ID_INDEX, jsonArrayIds);
                json.put(JSON_ARRAY_DATA_TAG_INDEX, jsonArrayTags);
                json.put(JSON_ARRAY_DATA_VALUE_INDEX, jsonArrayValues);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        /**
         * Returns an empty map for null or empty input; otherwise rebuilds keys from the id and
         * tag strings and reads each value with getLong, keeping the stored order.
         */
        public static LinkedHashMap<QDocDataKey, Long> stringToLinkedHashMap(String docAttachmentsString) {
            final LinkedHashMap<QDocDataKey, Long> docAttachmentsMap = new LinkedHashMap<>();
            JSONArray json;
            if (docAttachmentsString != null && docAttachmentsString.length() > 0) {
                try {
                    json = new JSONArray(docAttachmentsString);
                    final JSONArray keyIds = json.getJSONArray(JSON_ARRAY_DATA_ID_INDEX);
                    final JSONArray keyTags = json.getJSONArray(JSON_ARRAY_DATA_TAG_INDEX);
                    final JSONArray keyValues = json.getJSONArray(JSON_ARRAY_DATA_VALUE_INDEX);
                    if (keyIds != null && keyTags != null) {
                        int rows = keyIds.length();
                        if (rows == (keyIds.length() & keyTags.length() & keyValues.length())) {
                            for (int j = 0; j < rows; j++) {
                                final String keyId = keyIds.getString(j);
                                final String keyTag = keyTags.getString(j);
                                // A value that cannot be read as a long throws JSONException,
                                // which ends parsing at that row and returns the rows read so far.
                                final Long keyValue = keyValues.getLong(j);
                                docAttachmentsMap.put(new QDocDataKey(keyId, keyTag), keyValue);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // As in the data converter, the failure is only printed and the possibly
                    // partial map is returned.
                    e.printStackTrace();
                }
            }
            return docAttachmentsMap;
        }
    }

    /**
     * Reads the string produced by getDocDataJSONArrayString with the same steps as
     * DocDataConverter.stringToLinkedHashMap: null or empty input gives an empty map, and a parse
     * failure gives the rows read before it.
     */
    public static LinkedHashMap<QDocDataKey, String> fromDocDataJSONArrayString(String docDataJSONArrayString) {
        final LinkedHashMap<QDocDataKey, String> docDataMap = new LinkedHashMap<>();
        JSONArray json;
        if (docDataJSONArrayString != null && docDataJSONArrayString.length() > 0) {
            try {
                json = new JSONArray(docDataJSONArrayString);
                final JSONArray keyIds = json.getJSONArray(JSON_ARRAY_DATA_ID_INDEX);
                final JSONArray keyTags = json.getJSONArray(JSON_ARRAY_DATA_TAG_INDEX);
                final JSONArray keyValues = json.getJSONArray(JSON_ARRAY_DATA_VALUE_INDEX);
                if (keyIds != null && docDataJSONArrayString != null && keyTags != null) {
                    int rows = keyIds.length();
                    if (rows == (keyIds.length() & keyTags.length() & keyValues.length())) {
                        for (int j = 0; j < rows; j++) {
                            final String keyId = keyIds.getString(j);
                            final String keyTag = keyTags.getString(j);
                            final String keyValue = keyValues.getString(j);
                            docDataMap.put(new QDocDataKey(keyId, keyTag), keyValue);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return docDataMap;
    }

    /**
     * Reads the string produced by getDocAttachmentsJSONArrayString with the same steps as
     * DocAttachmentsConverter.stringToLinkedHashMap, values as longs.
     */
    public static LinkedHashMap<QDocDataKey, Long> fromDocAttachmentsJSONArrayString(String docAttachmentsJSONArrayString) {
        final LinkedHashMap<QDocDataKey, Long> docAttachmentsMap = new LinkedHashMap<>();
        JSONArray json;
        if (docAttachmentsJSONArrayString != null && docAttachmentsJSONArrayString.length() > 0) {
            try {
                json = new JSONArray(docAttachmentsJSONArrayString);
                final JSONArray keyIds = json.getJSONArray(JSON_ARRAY_DATA_ID_INDEX);
                final JSONArray keyTags = json.getJSONArray(JSON_ARRAY_DATA_TAG_INDEX);
                final JSONArray keyValues = json.getJSONArray(JSON_ARRAY_DATA_VALUE_INDEX);
                if (keyIds != null && docAttachmentsJSONArrayString != null && keyTags != null) {
                    int rows = keyIds.length();
                    if (rows == (keyIds.length() & keyTags.length() & keyValues.length())) {
                        for (int j = 0; j < rows; j++) {
                            final String keyId = keyIds.getString(j);
                            final String keyTag = keyTags.getString(j);
                            final Long keyValue = keyValues.getLong(j);
                            docAttachmentsMap.put(new QDocDataKey(keyId, keyTag), keyValue);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return docAttachmentsMap;
    }

    /**
     * @return the document title
     */
    public String getDocTitle() {
        // For QDocTypeEnum.None the title is refNumber, or null when refNumber is null or empty;
        // for any other type the enum builds the title from this document.
        final QDocTypeEnum qDocTypeEnum = this.getQDocTypeEnum();
        return this.getQDocTypeEnum() == QDocTypeEnum.None
                ? TextUtils.isEmpty(this.refNumber)
                ? null : this.refNumber : qDocTypeEnum.getDocTitle(this);
    }

    public static String getPath() {
        // Force cache folder base path
        final File path = new File(QuatenusBaseApplication.get().getApplicationContext().getCacheDir(), FILES_FOLDER);
        return path.getAbsolutePath();
    }

    /**
     * @return the docData file content mapped in JSON format
     */
    public String getDocDataAsJSON(String basePath) {
        // Builds a JSON object keyed by each data key's id, in map order. Values that look like a
        // JSON array are stored as arrays; others are escaped through DocsJsonUtils. A value whose
        // key also has an attachment id is replaced by a file URL under basePath. Every stored
        // value must be non-null, since startsWith is called on it.
        final JSONObject jsonDataFileContent = new JSONObject();
        final Set<QDocDataKey> keys = this.getDocDataKeys();
        for (QDocDataKey docDataKey : keys) {
            final String docDataKeyValue = this.getDocDataValue(docDataKey);
            String jsonValue = docDataKeyValue;
            // Only values that both start with "[" and end with "]" are tried as arrays; a
            // successful parse stores the array and skips the attachment check for that key.
            if (jsonValue.startsWith("[") && jsonValue.endsWith("]")) {
                try {
                    final JSONArray jsonArraValues = new JSONArray(jsonValue);
                    jsonDataFileContent.putOpt(docDataKey.getId(), jsonArraValues);
                    continue;
                } catch (JSONException e) {
                    // When parsing fails, the raw, unescaped value falls through to the attachment
                    // step and is stored as a string.
                    e.printStackTrace();
                }
            } else {
                // Escape characters
                jsonValue = DocsJsonUtils.escapeToJavaScript(this.getDocDataValue(docDataKey));
            }
            try {
                final Long docAttachmentsValue = this.getDocAttachmentValue(docDataKey);
                if (docAttachmentsValue != null) {
                    jsonValue = "file://" + new File(basePath,jsonValue).getAbsolutePath();
                }
                // putOpt skips the entry when the key id or value is null, so such keys are absent
                // from the output rather than written as JSON null.
                jsonDataFileContent.putOpt(docDataKey.getId(), jsonValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonDataFileContent.toString();
    }

    /**
     * Returns the internal map itself, so changes made through it change the document and reach
     * the serializers.
     */
    public LinkedHashMap<QDocDataKey, String> getDocDataMap() {
        return this.docDataMap;
    }

    public LinkedHashMap<QDocDataKey, Long> getDocAttachments() {
        // Returns the internal map itself, so edits through it also change hasAttachments and
        // getDocDataAsJSON.
        return this.docAttachments;
    }

    /**
     * @return displayable title
     */
    public String getTitleToDisplay() {
        // Uses the application context from QuatenusBaseApplication to read the fallback string
        // resource.
        return this.getTitleToDisplay(QuatenusBaseApplication.get().getApplicationContext());
    }

    /**
     * @return displayable title
     */
    public String getTitleToDisplay(Context context) {
        // Falls back in order: getDocTitle, then docTypeName, then the untitled_doc string, each
        // step taken only when the previous one is null or empty.
        String docTitleToDisplay = this.getDocTitle();
        if (TextUtils.isEmpty(docTitleToDisplay)) {
            docTitleToDisplay = this.getDocTypeName();
        }
        if (TextUtils.isEmpty(docTitleToDisplay)) {
            docTitleToDisplay = context.getString(R.string.untitled_doc);
        }
        return docTitleToDisplay;
    }

    /**
     * @return document id prefixed with a hash tag, or an empty string
     */
    public String getIdWithHashTag() {
        // Example: docId 42 gives "# 42"; local documents (negative ids) and id 0 give an empty
        // string.
        return this.docId > 0 ? String.format(Locale.getDefault(), "# %s", this.docId) : "";
    }

    /**
     * @return the document type name and inquiry version
     */
    public String getDocTypeNameAndVersion(String barcodeFormsPrefix) {
        // With a null version the type name is returned alone, possibly null. Example: type name
        // "Audit", prefix "F" and version 3 give "Audit - F3".
        return (this.docInquiryVersion == null) ? this.docTypeName :
                String.format(Locale.getDefault(), "%s - %s%d", this.docTypeName, barcodeFormsPrefix,this.docInquiryVersion.intValue());
    }

    /**
     * @return the last update date in string format
     */
    public String getFormattedDate(DateUtils.TimeAgoFormatter timeFormatter) {
        // Uses the later of the end-answer and last-updated times when both are set, otherwise
        // whichever one is set. Example: end 1000 and updated 2000 give 2000; end 1000 and updated
        // null give 1000; equal values give the end-answer time.
        Long docDate = this.docEndAnswerDateEpochUTC != null
                ? (this.lastUpdatedDateEpochUTC != null
                ? (this.lastUpdatedDateEpochUTC.longValue() > this.docEndAnswerDateEpochUTC.longValue()
                ? this.lastUpdatedDateEpochUTC : this.docEndAnswerDateEpochUTC)
                : this.docEndAnswerDateEpochUTC)
                : this.lastUpdatedDateEpochUTC;
        // When neither time is set, the creation time is used instead.
        docDate = docDate != null
                ? docDate
                : this.docCreationDateEpochUTC;
        // With all three times null, 0 is passed, so the formatter receives the epoch itself
        // rather than a null.
        return timeFormatter.formatEpochUTCMillis(docDate != null
                ? docDate.longValue() : 0L);
    }

    /**
     * @return the user name if a last updated user is set, otherwise the doc owner
     */
    public String getUserToDisplay() {
        // Tests lastUpdatedUserName for emptiness but returns the userName field when it is set,
        // so the value shown and the value tested come from different fields.
        return TextUtils.isEmpty(this.lastUpdatedUserName) ? this.ownerUserName : this.userName;
    }

    /**
     * Rebuilds both maps in the order of the given list. Keys absent from the list are dropped, as
     * are keys whose value is null, and a key listed twice keeps its first position. Example: data
     * {A, B, C} with list [C, A] becomes {C, A}. A null or empty list leaves both maps untouched.
     */
    public void orderQDocDataKeys(List<QDocDataKey> orderedDocDataKeys) {
        if (orderedDocDataKeys != null && !orderedDocDataKeys.isEmpty()) {
            // Missing maps are created first so the lookups below cannot throw.
            if (this.docDataMap == null) {
                this.docDataMap = new LinkedHashMap<QDocDataKey, String>();
            }
            if (this.docAttachments == null) {
                this.docAttachments = new LinkedHashMap<QDocDataKey, Long>();
            }
            final LinkedHashMap<QDocDataKey, String> orderedMapDocData = new LinkedHashMap<>();
            final LinkedHashMap<QDocDataKey, Long> orderedMapDocAttachments = new LinkedHashMap<>();
            for (QDocDataKey docDataKey : orderedDocDataKeys) {
                String keyValue = this.docDataMap.get(docDataKey);
                if (keyValue != null) {
                    orderedMapDocData.put(docDataKey, keyValue);
                }
                Long docAttachmentId = this.docAttachments.get(docDataKey);
                if (docAttachmentId != null) {
                    orderedMapDocAttachments.put(docDataKey, docAttachmentId);
                }
            }
            // clear and putAll keep the same map objects, so references obtained earlier through
            // getDocDataMap or getDocAttachments see the new order.
            this.docDataMap.clear();
            this.docDataMap.putAll(orderedMapDocData);

            this.docAttachments.clear();
            this.docAttachments.putAll(orderedMapDocAttachments);
        }
    }

    public String getCardIdNumber() {
        // docPrintNumber wins whenever it is non-empty; the data keys are scanned only otherwise.
        String cardIdNumber = this.docPrintNumber;
        if (TextUtils.isEmpty(cardIdNumber)) {
            final Set<QDocDataKey> keys = this.getDocDataKeys();
            for (QDocDataKey docDataKey : keys) {
                // Matches on the key's tag; a null key is skipped. With no matching key the result
                // stays the empty or null print number.
                if (docDataKey != null && CARD_ID_NUMBER.equals(docDataKey.getTag())) {
                    final String docDataKeyValue = this.getDocDataValue(docDataKey);
                    cardIdNumber = docDataKeyValue;
                    // The scan stops at the first matching key whose id differs from
                    // CARD_ID_NUMBER. Keys whose id equals it are only remembered, so a later
                    // match replaces their value. Example: (id card_id_number, value "1") then (id
                    // x7, value "2") returns "2".
                    if (!CARD_ID_NUMBER.equals(docDataKey.getId())) {
                        break;
                    }
                }
            }
        }
        return cardIdNumber;
    }

    public void clearDocData() {
        // Empties only the answer values; docAttachments keeps its entries and
        // defaultDocAttachmentId is unchanged.
        this.docDataMap.clear();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses docId alone, so two documents with the same id are equal whatever their
        // other fields; two made by the no-arg constructor both carry -1.
        if (!(obj instanceof QDocument)) {
            return false;
        }
        QDocument other = (QDocument) obj;
        return this.docId == other.docId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit docId into an int the same way Long.hashCode does, consistent with
        // equals; docId -1 gives 0.
        return (int) (this.docId ^ (this.docId >>> 32));
    }

    public String getPdfFileName() {
        // A type name that FileUtils rejects is replaced by docAnswerId, which must then be
        // non-null because it is trimmed.
        String docTypeName = this.getDocTypeName();
        if (!FileUtils.isFileNameValid(docTypeName)) {
            docTypeName = this.getDocAnswerId();
        }
        // Result is the docId, the trimmed name and the current date-time joined by " - ".
        // Example: docId 42 and type "Audit" give "42 - Audit - " followed by the timestamp; local
        // documents start with a negative id.
        return this.getDocId() + " - " + docTypeName.trim() + " - " + new DateUtils.TimeForFileFormatter(QuatenusBaseApplication.get().getApplicationContext()).formatCurrentDateTime();
    }

    public boolean hasAttachments() {
        // True when a default attachment id is set or the attachment map has any entry; a null map
        // counts as having no entries.
        return defaultDocAttachmentId != null || (!(docAttachments == null || docAttachments.isEmpty())) ;
    }
}
