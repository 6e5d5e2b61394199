package com.dornevan.docs.base.contract;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.common.base.Function;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.ImageTargetType;
import com.dornevan.dialogs.MultilinePickerDialogItem;
import com.dornevan.docs.base.R;
import com.dornevan.docs.base.web.dal.GetDocumentTypeResult;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

import net.lingala.zip4j.Zip4jHelper;

import org.json.JSONObject;

/**
 * This class is a Wrapper of the GetDocumentTypeResult adding Hash tag fields.
 * It's the representation of the Document Type on the client side.
 */
public class QDocumentType implements MultilinePickerDialogItem {

	/**
	 * Name of the start page expected at the root of each extracted template archive.
	 */
	public static final String HTML_START_PAGE = "index.html";


	/**
	 * No constructor sets this value, so it stays 0 until setRowId is called.
	 */
	private long rowId;

	/**
	 * Gets or sets the document type id.
	 */
	private int id;

	/**
	 * Gets or sets the company identifier.
	 */
	private Integer companyId;

	/**
	 * Gets or sets the container identifier.
	 */
	private Integer containerId;

	/**
	 * Gets or sets the name of the document type.
	 */
	private String docTypeName;

	/**
	 * Returns where the docTypeName is normalized to be used as hashtag.
	 *
	 * @return The hash tag normalized version of the {@link #docTypeName}
	 */
	private String docTypeNameNormalized;

	/**
	 * Gets or sets a value indicating whether this document type is enabled.
	 */
	private Boolean isEnabled;

	/**
	 * Gets or sets the default document state.
	 */
	private String defaultDocState;

	/**
	 * Gets or sets the document type inquiry identifier.
	 */
	private String docTypeInquiryId;

	/**
	 * Gets or sets the document type inquiry version.
	 */
	private Integer docTypeInquiryVersion;

	/**
	 * Gets or sets the date of the document type creation.
	 */
	private Long docTypeCreationDateEpochUTC;

	/**
	 * Gets or sets the internal document reference field tag.
	 */
	private String internalDocRefFieldTag;

	/**
	 * Gets or sets the Doc KIT server's URL.
	 */
	private String docKITServerUrl;

	/**
	 * Gets or sets a value indicating whether this document type requires authorization from the supervisor.
	 */
	private Boolean requiresAuthorization;

	/**
	 * Gets or sets a value indicating whether this documents is printable.
	 */
	private Boolean isPrintable;

	/**
	 * Gets or sets the type of the authorization.
	 */
	private Integer authorizationType;

	/**
	 * Gets or sets the final print document title.
	 */
	private String printDocTitle;


	private Boolean doQAnalyticsReplication;

	/**
	 * Gets or sets the notes.
	 */
	private String notes;

	/**
	 * Gets or sets the inserted user identifier.
	 */
	private Integer insertedUserId;

	/**
	 * Gets or sets the name of the inserted user.
	 */
	private String insertedUserName;

	/**
	 * Gets or sets the inserted date.
	 */
	private Long insertedDateEpochUTC;

	/**
	 * Gets or sets the last updated user identifier.
	 */
	private Integer lastUpdatedUserId;

	/**
	 * Gets or sets the name of the last updated user.
	 */
	private String lastUpdatedUserName;

	/**
	 * Returns where the lastUpdatedUserName is normalized to be used as hashtag.
	 *
	 * @return The hash tag normalized version of the {@link #lastUpdatedUserName}
	 */
	private String lastUpdatedUserNameNormalized;

	/**
	 * Gets or sets the last updated date.
	 */
	private Long lastUpdatedDateEpochUTC;

	/**
	 * Gets or sets the container description.
	 */
	private String containerDescription;

	/**
	 * Gets or sets the name of the action class.
	 */
	private String actionClassName;

	private String docTypeCode;
	private String docTypeShortName;

	/**
	 * Gets or sets the description of the authorization type
	 */
	private String authorizationTypeDescription;

	/**
	 * Gets a value indicating whether this instance has file data.
	 */
	private boolean hasFileData;

	/**
	 * Gets the last usage epoch UTC in milliseconds.
	 */
	private Long lastUsageEpochUTC;

	/**
	 * Gets the description of the default document state
	 */
	private String defaultDocStateDescription;

	/**
	 * Gets a value indicating whether form is in recursive input mode
	 * or single input mode
	 */
	private boolean isRecursiveInputMode;

	/**
	 * Gets a value indicating whether form is shown on full screen
	 */
	private boolean isFullScreenMode;

	private String dateWithVersion;

	private Long validFromEpochUTC;

	private Long validToEpochUTC;

	private boolean readPermission;


	private boolean createOrModifyPermission;

	private boolean allAccessPermission;

	private boolean printPermission;

	private Long insertedCacheEpochUTC;

	private boolean isVirtual;

	private boolean usePrintNumberByImei;

	private boolean docRenderPDFAllowIncompleteDocument;

	private boolean docRenderPDFImages;

	private Integer docRenderPDFImageResolutionCompression;

	private Integer docRenderPDFImageQualityLevel;

	private boolean copyAllowed;

	private boolean copyAttachments;

	private boolean copyLinkToOriginalDoc;

	/**
	 * Placeholder instance: id -1, with all four permission flags true and every other boolean
	 * false. Nullable fields are left null, so the getters returning Boolean, Integer or Long may
	 * return null.
	 */
	public QDocumentType() {
		this(-1, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, false, null, null, null, null, false, false, null, null,
				true, true, true, true, null, false, false, false, false, null, null, false, false, false);
	}

	/**
	 * Nullable server flags are turned into primitives with fixed defaults. A missing permission
	 * means allowed (true), while a missing mode, virtual, print-number, PDF or copy flag means
	 * false. hasFileData starts false and lastUsageEpochUTC starts null, because those are
	 * client-side values. enabled, requiresAuthorization and printable are kept as nullable
	 * Booleans. A null docTypeInfo throws.
	 */
	public QDocumentType(GetDocumentTypeResult docTypeInfo) {
		this(docTypeInfo.getId(), docTypeInfo.getCompanyId(), docTypeInfo.getContainerId(), docTypeInfo.getDocTypeName(),
				docTypeInfo.isEnabled(), docTypeInfo.getDefaultDocState(), docTypeInfo.getDocTypeInquiryId(),
				docTypeInfo.getDocTypeInquiryVersion(), docTypeInfo.getDocTypeCreationDateEpochUTCMillis(),
				docTypeInfo.getInternalDocRefFieldTag(), docTypeInfo.getDocKITServerUrl(), docTypeInfo.isRequiresAuthorization(),
				docTypeInfo.isIsPrintable(), docTypeInfo.getAuthorizationType(), docTypeInfo.getPrintDocTitle(),
				docTypeInfo.isDoQAnalyticsReplication(), docTypeInfo.getNotes(), docTypeInfo.getInsertedUserId(),
				docTypeInfo.getInsertedUserName(), docTypeInfo.getInsertedDateEpochUTCMillis(), docTypeInfo.getLastUpdatedUserId(),
				docTypeInfo.getLastUpdatedUserName(), docTypeInfo.getLastUpdatedDateEpochUTCMillis(), docTypeInfo.getContainerDescription(),
				docTypeInfo.getActionClassName(), docTypeInfo.getDocTypeCode(), docTypeInfo.getDocTypeShortName(), docTypeInfo.getAuthorizationTypeDescription(),
				false, null, null, null, docTypeInfo.getDefaultDocStateDescription(),
				docTypeInfo.isRecursiveInputMode() == null ? false : docTypeInfo.isRecursiveInputMode(),
				docTypeInfo.isFullScreenMode() == null ? false : docTypeInfo.isFullScreenMode(),
				docTypeInfo.getValidFromEpochUtc(), docTypeInfo.getValidToEpochUtc(),
				docTypeInfo.getReadPermission() == null ? true : docTypeInfo.getReadPermission(),
				docTypeInfo.getCreateOrModifyPermission() == null ? true : docTypeInfo.getCreateOrModifyPermission(),
				docTypeInfo.getAllAccessPermission() == null ? true : docTypeInfo.getAllAccessPermission(),
				docTypeInfo.getPrintPermission() == null ? true : docTypeInfo.getPrintPermission(),
				docTypeInfo.getInsertedCacheEpochUTC(),
				docTypeInfo.getVirtual() == null ? false : docTypeInfo.getVirtual(),
				docTypeInfo.getUsePrintNumberByImei() == null ? false : docTypeInfo.getUsePrintNumberByImei(),
				docTypeInfo.getDocRenderPDFAllowIncompleteDocument() == null ? false : docTypeInfo.getDocRenderPDFAllowIncompleteDocument(),
				docTypeInfo.getDocRenderPDFImages() == null ? false : docTypeInfo.getDocRenderPDFImages(),
				docTypeInfo.getDocRenderPDFImageResolutionCompression(), docTypeInfo.getDocRenderPDFImageQualityLevel(),
				docTypeInfo.getCopyAllowed() != null && docTypeInfo.getCopyAllowed(),
				docTypeInfo.getCopyAttachments() != null && docTypeInfo.getCopyAttachments(),
				docTypeInfo.getCopyLinkToOriginal() != null && docTypeInfo.getCopyLinkToOriginal());
	}

    public QDocumentType(int id, Integer companyId, Integer containerId, String docTypeName,
                         Boolean enabled, String defaultDocState, String docTypeInquiryId,
                         Integer docTypeInquiryVersion, Long docTypeCreationDateEpochUTC,
                         String internalDocRefFieldTag, String docKITServerUrl, Boolean requiresAuthorization,
                         Boolean isPrintable, Integer authorizationType, String printDocTitle,
                         Boolean doQAnalyticsReplication, String notes, Integer insertedUserId,
                         String insertedUserName, Long insertedDateEpochUTC, Integer lastUpdatedUserId,
                         String lastUpdatedUserName, Long lastUpdatedDateEpochUTC, String containerDescription,
                         String actionClassName, String docTypeCode, String docTypeShortName,
                         String authorizationTypeDescription, boolean hasFileData, Long lastUsageEpochUTC,
                         String docTypeNameNormalized, String lastUpdatedUserNameNormalized, String defaultDocStateDescription,
                         boolean isRecursiveInputMode, boolean isFullScreenMode, Long validFromEpochUTC, Long validToEpochUTC,
                         boolean readPermission, boolean createOrModifyPermission, boolean allAccessPermission,
                         boolean printPermission, Long insertedCacheEpochUTC, boolean isVirtual,
						 boolean usePrintNumberByImei, boolean docRenderPDFAllowIncompleteDocument, boolean docRenderPDFImages,
						 Integer docRenderPDFImageResolutionCompression, Integer docRenderPDFImageQualityLevel, boolean copyAllowed,
                         boolean copyAttachments, boolean copyLinkToOriginalDoc) {
        this.id = id;
        this.companyId = companyId;
        this.containerId = containerId;
        this.docTypeName = docTypeName;
        this.isEnabled = enabled;
        this.defaultDocState = defaultDocState;
        this.docTypeInquiryId = docTypeInquiryId;
        this.docTypeInquiryVersion = docTypeInquiryVersion;
        this.docTypeCreationDateEpochUTC = docTypeCreationDateEpochUTC;
        this.internalDocRefFieldTag = internalDocRefFieldTag;
        this.docKITServerUrl = docKITServerUrl;
        this.requiresAuthorization = requiresAuthorization;
        this.isPrintable = isPrintable;
        this.authorizationType = authorizationType;
        this.printDocTitle = printDocTitle;
        this.doQAnalyticsReplication = doQAnalyticsReplication;
        this.notes = notes;
        this.insertedUserId = insertedUserId;
        this.insertedUserName = insertedUserName;
        this.insertedDateEpochUTC = insertedDateEpochUTC;
        this.lastUpdatedUserId = lastUpdatedUserId;
        this.lastUpdatedUserName = lastUpdatedUserName;
        this.lastUpdatedDateEpochUTC = lastUpdatedDateEpochUTC;
        this.containerDescription = containerDescription;
        this.actionClassName = actionClassName;
        this.docTypeCode = docTypeCode;
        this.docTypeShortName = docTypeShortName;
        this.authorizationTypeDescription = authorizationTypeDescription;
        this.hasFileData = hasFileData;
        this.lastUsageEpochUTC = lastUsageEpochUTC;
        // The normalized names are always derived from the raw names here, so they match from the
        // start. A null name leaves its normalized copy null.
        this.docTypeNameNormalized = docTypeName == null ? null : StringUtils.normalizeString(docTypeName);
        this.lastUpdatedUserNameNormalized = lastUpdatedUserName == null ? null : StringUtils.normalizeString(lastUpdatedUserName);
        this.defaultDocStateDescription = defaultDocStateDescription;
        this.isRecursiveInputMode = isRecursiveInputMode;
        this.isFullScreenMode = isFullScreenMode;
		// Always null at construction, so getSecondaryText builds the text lazily on first use.
		this.dateWithVersion = null;
        this.validFromEpochUTC = validFromEpochUTC;
        this.validToEpochUTC = validToEpochUTC;
		this.readPermission = readPermission;
		this.createOrModifyPermission = createOrModifyPermission;
		this.allAccessPermission = allAccessPermission;
		this.printPermission = printPermission;
		this.insertedCacheEpochUTC = insertedCacheEpochUTC;
		this.isVirtual = isVirtual;
		this.usePrintNumberByImei = usePrintNumberByImei;
		this.docRenderPDFAllowIncompleteDocument = docRenderPDFAllowIncompleteDocument;
		this.docRenderPDFImages = docRenderPDFImages;
		this.docRenderPDFImageResolutionCompression = docRenderPDFImageResolutionCompression;
		this.docRenderPDFImageQualityLevel = docRenderPDFImageQualityLevel;
        this.copyAllowed = copyAllowed;
        this.copyAttachments = copyAttachments;
        this.copyLinkToOriginalDoc = copyLinkToOriginalDoc;
    }

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	/**
	 * Gets the document type identifier.
	 *
	 * @return The identifier.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the document type identifier.
	 *
	 * @param id The new identifier.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Gets the company identifier.
	 *
	 * @return The company identifier.
	 */
	public Integer getCompanyId() {
		return companyId;
	}

	/**
	 * Sets the company identifier.
	 *
	 * @param newValue The new value of the company identifier.
	 */
	public void setCompanyId(Integer newValue) {
		this.companyId = newValue;
	}

	/**
	 * Gets the container identifier.
	 *
	 * @return The container identifier.
	 */
	public Integer getContainerId() {
		return containerId;
	}

	/**
	 * Sets the container identifier.
	 *
	 * @param containerId The new container identifier.
	 */
	public void setContainerId(Integer containerId) {
		this.containerId = containerId;
	}

	/**
	 * Gets the name of the document type.
	 *
	 * @return The document type name.
	 */
	public String getDocTypeName() {
		return docTypeName;
	}

	/**
	 * Sets the name of the document type.
	 *
	 * @param value The new document type name.
	 */
	public void setDocTypeName(String value) {
		docTypeName = value;
		// The normalized copy is refreshed on every name change. Calling setDocTypeNameNormalized
		// directly can make it differ from the name.
		setDocTypeNameNormalized(StringUtils.normalizeString(value));
	}

	/**
	 * Returns where the docTypeName is normalized to be used as hashtag.
	 *
	 * @return The hash tag normalized version of the {@link #docTypeName}
	 */
	public String getDocTypeNameNormalized() {
		return docTypeNameNormalized;
	}

	/**
	 * Sets the normalized document type name.
	 *
	 * @param value The new value of the normalized document type name.
	 */
	public void setDocTypeNameNormalized(String value) {
		docTypeNameNormalized = value;
	}

	/**
	 * Gets a value indicating whether this document type is enabled.
	 *
	 * @return True, if it is enabled; otherwise false.
	 */
	public Boolean getEnabled() {
		return isEnabled;
	}

	/**
	 * Sets a value indicating whether this document type is enabled.
	 *
	 * @param value True or false.
	 */
	public void setEnabled(Boolean value) {
		isEnabled = value;
	}

	/**
	 * Gets the default state of the document.
	 *
	 * @return The default document state.
	 */
	public String getDefaultDocState() {
		return defaultDocState;
	}

	/**
	 * Sets the default state of the document.
	 *
	 * @param value The default document state.
	 */
	public void setDefaultDocState(String value) {
		defaultDocState = value;
	}

	/**
	 * Gets the document type inquiry identifier.
	 *
	 * @return The inquiry identifier.
	 */
	public String getDocTypeInquiryId() {
		return docTypeInquiryId;
	}

	/**
	 * Sets the document type inquiry identifier.
	 *
	 * @param value The new inquiry identifier.
	 */
	public void setDocTypeInquiryId(String value) {
		docTypeInquiryId = value;
	}

	/**
	 * Gets the document type inquiry version.
	 *
	 * @return The inquiry version.
	 */
	public Integer getDocTypeInquiryVersion() {
		return docTypeInquiryVersion;
	}

	/**
	 * Sets the document type inquiry version.
	 *
	 * @param value The inquiry version.
	 */
	public void setDocTypeInquiryVersion(Integer value) {
		docTypeInquiryVersion = value;
	}

	/**
	 * Gets the date of the document type creation.
	 *
	 * @return The date of creation.
	 */
	public Long getDocTypeCreationDateEpochUTC() {
		return docTypeCreationDateEpochUTC;
	}

	/**
	 * Sets the date of document type creation.
	 *
	 * @param docTypeCreationDateEpochUTC The date of creation.
	 */
	public void setDocTypeCreationDateEpochUTC(Long docTypeCreationDateEpochUTC) {
		this.docTypeCreationDateEpochUTC = docTypeCreationDateEpochUTC;
	}

	/**
	 * Gets the internal document reference field tag.
	 *
	 * @return The field tag.
	 */
	public String getInternalDocRefFieldTag() {
		return internalDocRefFieldTag;
	}

	/**
	 * Sets the internal document reference field tag.
	 *
	 * @param value The field tag.
	 */
	public void setInternalDocRefFieldTag(String value) {
		internalDocRefFieldTag = value;
	}

	/**
	 * Gets the Doc KIT server's URL.
	 *
	 * @return The URL.
	 */
	public String getDocKITServerUrl() {
		return docKITServerUrl;
	}

	/**
	 * Sets the Doc KIT server's URL.
	 *
	 * @param value The URL.
	 */
	public void setDocKITServerUrl(String value) {
		docKITServerUrl = value;
	}

	/**
	 * Gets a value indicating whether this document type requires authorization from the supervisor.
	 *
	 * @return True, if it requires authorization; otherwise false.
	 */
	public Boolean getRequiresAuthorization() {
		return requiresAuthorization;
	}

	/**
	 * Sets a value indicating whether this document type requires authorization from the supervisor.
	 *
	 * @param value True or false.
	 */
	public void setRequiresAuthorization(Boolean value) {
		requiresAuthorization = value;
	}

	/**
	 * Gets a value indicating whether this documents is printable.
	 *
	 * @return True, if it is printable; otherwise false.
	 */
	public Boolean getPrintable() {
		return isPrintable;
	}

	/**
	 * Sets a value indicating whether this documents is printable.
	 *
	 * @param value True or false.
	 */
	public void setPrintable(Boolean value) {
		isPrintable = value;
	}

	/**
	 * Gets the authorization type.
	 *
	 * @return The authorization type.
	 */
	public Integer getAuthorizationType() {
		return authorizationType;
	}

	/**
	 * Sets the authorization type.
	 *
	 * @param value The authorization type.
	 */
	public void setAuthorizationType(Integer value) {
		authorizationType = value;
	}

	/**
	 * Gets the final print document title.
	 *
	 * @return The document title.
	 */
	public String getPrintDocTitle() {
		return printDocTitle;
	}

	/**
	 * Sets the final print document title.
	 *
	 * @param value The document title.
	 */
	public void setPrintDocTitle(String value) {
		printDocTitle = value;
	}

	/**
	 * Gets a value indicating whether documents drawn from this document type are replicated for Analytic.
	 *
	 * @return True, if they are; otherwise false.
	 */
	public Boolean getDoQAnalyticsReplication() {
		return doQAnalyticsReplication;
	}

	/**
	 * Sets a value indicating whether documents drawn from this document type are replicated for Analytic.
	 *
	 * @param value True to replicate; otherwise false for not.
	 */
	public void setDoQAnalyticsReplication(Boolean value) {
		doQAnalyticsReplication = value;
	}

	/**
	 * Gets the additional notes.
	 *
	 * @return The notes.
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * Sets the additional notes.
	 *
	 * @param value The notes.
	 */
	public void setNotes(String value) {
		notes = value;
	}

	/**
	 * Gets the identifier of the user who inserted the document type.
	 *
	 * @return The user identifier.
	 */
	public Integer getInsertedUserId() {
		return insertedUserId;
	}

	/**
	 * Sets the identifier of the user who inserted the document type.
	 *
	 * @param value The user identifier.
	 */
	public void setInsertedUserId(Integer value) {
		insertedUserId = value;
	}

	/**
	 * Gets the name of the user who inserted the document type.
	 *
	 * @return The name.
	 */
	public String getInsertedUserName() {
		return insertedUserName;
	}

	/**
	 * Sets the name of the user who inserted the document type.
	 *
	 * @param value The user name.
	 */
	public void setInsertedUserName(String value) {
		insertedUserName = value;
	}

	/**
	 * Gets  the insertion date of the document type.
	 *
	 * @return The insertion date.
	 */
	public Long getInsertedDateEpochUTC() {
		return insertedDateEpochUTC;
	}

	/**
	 * Sets  the insertion date of the document type.
	 *
	 * @param value The insertion date.
	 */
	public void setInsertedDateEpochUTC(Long value) {
		insertedDateEpochUTC = value;
	}

	/**
	 * Gets the identifier of the last user who has updated the document type.
	 *
	 * @return The user identifier.
	 */
	public Integer getLastUpdatedUserId() {
		return lastUpdatedUserId;
	}

	/**
	 * Sets the identifier of the last user who has updated the document type.
	 *
	 * @param value The user identifier.
	 */
	public void setLastUpdatedUserId(Integer value) {
		lastUpdatedUserId = value;
	}

	/**
	 * Gets the name of the last user who has updated the document type.
	 *
	 * @return The name.
	 */
	public String getLastUpdatedUserName() {
		return lastUpdatedUserName;
	}

	/**
	 * Sets the name of the last user who has updated the document type.
	 *
	 * @param value The name.
	 */
	public void setLastUpdatedUserName(String value) {
		lastUpdatedUserName = value;
		// This keeps the normalized copy in step with the name, in the same way as setDocTypeName.
		setLastUpdatedUserNameNormalized(StringUtils.normalizeString(value));
	}

	/**
	 * Returns where the lastUpdatedUserName is normalized to be used as hashtag.
	 *
	 * @return The hash tag normalized version of the {@link #lastUpdatedUserName}
	 */
	public String getLastUpdatedUserNameNormalized() {
		return lastUpdatedUserNameNormalized;
	}

	/**
	 * Sets the name of the last user who has updated the document type,
	 * normalized to be used as hash tag.
	 *
	 * @param value The name.
	 */
	public void setLastUpdatedUserNameNormalized(String value) {
		lastUpdatedUserNameNormalized = value;
	}

	/**
	 * Gets the date of the last update of the document type.
	 *
	 * @return The date of the last update.
	 */
	public Long getLastUpdatedDateEpochUTC() {
		return lastUpdatedDateEpochUTC;
	}

	/**
	 * Sets the date of the last update of the document type.
	 *
	 * @param value The date of the last update.
	 */
	public void setLastUpdatedDateEpochUTC(Long value) {
		lastUpdatedDateEpochUTC = value;
	}

	/**
	 * Gets the container description.
	 *
	 * @return The description.
	 */
	public String getContainerDescription() {
		return containerDescription;
	}

	/**
	 * Sets the container description.
	 *
	 * @param value The description.
	 */
	public void setContainerDescription(String value) {
		containerDescription = value;
	}

	/**
	 * Gets the name of the action class.
	 *
	 * @return The name of the class.
	 */
	public String getActionClassName() {
		return actionClassName;
	}

	/**
	 * Sets the name of the action class.
	 *
	 * @param value The new name of the class.
	 */
	public void setActionClassName(String value) {
		actionClassName = value;
	}

	public String getDocTypeCode() {
		return docTypeCode;
	}

	public void setDocTypeCode(String docTypeCode) {
		this.docTypeCode = docTypeCode;
	}

	public String getDocTypeShortName() {
		return docTypeShortName;
	}

	public void setDocTypeShortName(String docTypeShortName) {
		this.docTypeShortName = docTypeShortName;
	}

	/**
	 * Gets the description of the authorization type.
	 *
	 * @return The description of the authorization type.
	 */
	public String getAuthorizationTypeDescription() {
		return authorizationTypeDescription;
	}

	/**
	 * Sets the description of the authorization type.
	 *
	 * @param value The description of the authorization type.
	 */
	public void setAuthorizationTypeDescription(String value) {
		authorizationTypeDescription = value;
	}

	/**
	 * Gets a value indicating whether this instance has file data.
	 *
	 * @return True if it has file data
	 */
	public boolean isHasFileData() {
		return hasFileData;
	}

	/**
	 * Sets a value indicating whether this instance has file data.
	 *
	 * @param hasFileData True if it has file data
	 */
	public void setHasFileData(boolean hasFileData) {
		this.hasFileData = hasFileData;
	}

	/**
	 * Gets the last usage of the document type.
	 *
	 * @return The last usage.
	 */
	public Long getLastUsageEpochUTC() {
		return lastUsageEpochUTC;
	}

	/**
	 * Sets the last usage of the document type
	 *
	 * @param lastUsageEpochUTC The last usage of the document type
	 */
	public void setLastUsageEpochUTC(Long lastUsageEpochUTC) {
		this.lastUsageEpochUTC = lastUsageEpochUTC;
	}

	/**
	 * Gets description of the default state of the document created.
	 *
	 * @return The Default document state description
	 */
	public String getDefaultDocStateDescription() {
		return defaultDocStateDescription;
	}

	/**
	 * Sets the description of the default document state.
	 *
	 * @param defaultDocStateDescription description of default document state
	 */
	public void setDefaultDocStateDescription(String defaultDocStateDescription) {
		this.defaultDocStateDescription = defaultDocStateDescription;
	}

	/**
	 * Gets a value indicating whether form is in recursive input mode
	 * or single input mode
	 *
	 * @return true for recursive input mode and false for single input mode
	 */

	public boolean isRecursiveInputMode() {
		return isRecursiveInputMode;
	}

	/**
	 * Sets a value indicating whether form is in recursive input mode
	 * or single input mode
	 *
	 * @param recursiveInputMode the recursive input mode or single input mode
	 */
	public void setRecursiveInputMode(boolean recursiveInputMode) {
		isRecursiveInputMode = recursiveInputMode;
	}

	/**
	 * Gets a value indicating whether form is in full screen mode.
	 *
	 * @return true for FullScreen mode otherwise false.
	 */
	public boolean isFullScreenMode() {
		return isFullScreenMode;
	}

	/**
	 * Sets the form to full screen mode
	 *
	 * @param fullScreenMode the full screen mode yes or no
	 */
	public void setFullScreenMode(boolean fullScreenMode) {
		isFullScreenMode = fullScreenMode;
	}

	/**
	 * Gets the start of the validity period in UTC.
	 *
	 * @return the validFromEpochUTC
	 */
	public Long getValidFromEpochUTC() {
		return validFromEpochUTC;
	}

	/**
	 * Sets the start of the validity period in UTC.
	 *
	 * @param validFromEpochUTC the validFromEpochUTC to set
	 */
	public void setValidFromEpochUTC(Long validFromEpochUTC) {
		this.validFromEpochUTC = validFromEpochUTC;
	}

	/**
	 * Gets the end of the validity period in UTC.
	 *
	 * @return the validToEpochUTC
	 */
	public Long getValidToEpochUTC() {
		return validToEpochUTC;
	}

	/**
	 * Sets the end of the validity period in UTC.
	 *
	 * @param validToEpochUTC the validToEpochUTC to set
	 */
	public void setValidToEpochUTC(Long validToEpochUTC) {
		this.validToEpochUTC = validToEpochUTC;
	}

	/**
	 * Gets a value indicating whether the current user has permission to read
	 * documents with this document type.
	 *
	 * @return The ReadPermission.
	 */
	public boolean isReadPermission() {
		return readPermission;
	}

	/**
	 * Sets a value indicating whether the current user has permission to read
	 * documents with this document type.
	 *
	 * @param readPermission the ReadPermission to set
	 */
	public void setReadPermission(boolean readPermission) {
		this.readPermission = readPermission;
	}

	/**
	 * Gets a value indicating whether the current user has permission to create/modify
	 * documents with this document type.
	 *
	 * @return The CreateOrModifyPermission.
	 */
	public boolean isCreateOrModifyPermission() {
		return createOrModifyPermission;
	}

	/**
	 * Sets a value indicating whether the current user has permission to create/modify
	 * documents with this document type.
	 *
	 * @param createOrModifyPermission the CreateOrModifyPermission to set
	 */
	public void setCreateOrModifyPermission(boolean createOrModifyPermission) {
		this.createOrModifyPermission = createOrModifyPermission;
	}

	/**
	 * Gets a value indicating whether the current user has all access i.e., read,
	 * create, modify, delete, print, revert, export, link and close permissions for
	 * the documents with this document type.
	 *
	 * @return The AllAccessPermission.
	 */
	public boolean isAllAccessPermission() {
		return allAccessPermission;
	}

	/**
	 * Sets a value indicating whether the current user has all access i.e., read,
	 * create, modify, delete, print, revert, export, link and close permissions for
	 * the documents with this document type.
	 *
	 * @param allAccessPermission the AllAccessPermission to set
	 */
	public void setAllAccessPermission(boolean allAccessPermission) {
		this.allAccessPermission = allAccessPermission;
	}

	/**
	 * Gets a value indicating whether the current user has permission to print
	 * documents with this document type.
	 *
	 * @return The PrintPermission.
	 */
	public boolean isPrintPermission() {
		return printPermission;
	}

	/**
	 * Sets a value indicating whether the current user has permission to print
	 * documents with this document type.
	 *
	 * @param printPermission the PrintPermission to set
	 */
	public void setPrintPermission(boolean printPermission) {
		this.printPermission = printPermission;
	}

    public boolean isCopyAllowed() {
        return copyAllowed;
    }

    public void setCopyAllowed(boolean copyAllowed) {
        this.copyAllowed = copyAllowed;
    }

    public boolean isCopyAttachments() {
        return copyAttachments;
    }

    public void setCopyAttachments(boolean copyAttachments) {
        this.copyAttachments = copyAttachments;
    }

    public boolean isCopyLinkToOriginalDoc() {
        return copyLinkToOriginalDoc;
    }

    public void setCopyLinkToOriginalDoc(boolean copyLinkToOriginalDoc) {
        this.copyLinkToOriginalDoc = copyLinkToOriginalDoc;
    }

	/**
	 * Gets a value indicating whether this document type is virtual.
	 *
	 * @return The flag
	 */
	public boolean isVirtual() {
		return isVirtual;
	}

	/**
	 * Sets a value indicating whether this document type is virtual.
	 *
	 * @param virtual the virtual flag to set
	 */
	public void setVirtual(boolean virtual) {
		isVirtual = virtual;
	}

	/**
	 * Gets the UTC date where this document type was last cached.
	 *
	 * @return The cached date
	 */
	public Long getInsertedCacheEpochUTC() {
		return insertedCacheEpochUTC;
	}

	/**
	 * Sets the UTC date to a document type was last cached.
	 *
	 * @param insertedCacheEpochUTC the cached date to set
	 */
	public void setInsertedCacheEpochUTC(Long insertedCacheEpochUTC) {
		this.insertedCacheEpochUTC = insertedCacheEpochUTC;
	}

	/**
	 * Gets a value indicating whether the print number is generated by the IMEI of the device
	 *
	 * @return the usePrintNumberByImei
	 */
	public boolean isUsePrintNumberByImei() {
		return usePrintNumberByImei;
	}

	/**
	 * Sets a value indicating whether the print number is generated by the IMEI of the device
	 *
	 * @param usePrintNumberByImei the usePrintNumberByImei to set
	 */
	public void setUsePrintNumberByImei(boolean usePrintNumberByImei) {
		this.usePrintNumberByImei = usePrintNumberByImei;
	}

	public boolean isDocRenderPDFAllowIncompleteDocument() {
		return docRenderPDFAllowIncompleteDocument;
	}

	public void setDocRenderPDFAllowIncompleteDocument(boolean docRenderPDFAllowIncompleteDocument) {
		this.docRenderPDFAllowIncompleteDocument = docRenderPDFAllowIncompleteDocument;
	}

	public boolean isDocRenderPDFImages() {
		return docRenderPDFImages;
	}

	public void setDocRenderPDFImages(boolean docRenderPDFImages) {
		this.docRenderPDFImages = docRenderPDFImages;
	}

	public Integer getDocRenderPDFImageResolutionCompression() {
		return docRenderPDFImageResolutionCompression;
	}

	public void setDocRenderPDFImageResolutionCompression(Integer docRenderPDFImageResolutionCompression) {
		this.docRenderPDFImageResolutionCompression = docRenderPDFImageResolutionCompression;
	}

	public Integer getDocRenderPDFImageQualityLevel() {
		return docRenderPDFImageQualityLevel;
	}

	public void setDocRenderPDFImageQualityLevel(Integer docRenderPDFImageQualityLevel) {
		this.docRenderPDFImageQualityLevel = docRenderPDFImageQualityLevel;
	}

	/**
	 * This is the downloaded archive in the app's internal files folder. Example: companyId 7 and
	 * id 42 → "<files dir>/forms/7/42.zip".
	 */
	public File getCompressedFormFile(int companyId) {
		return new File(QDocumentType.getCompressedFormsPath(companyId), this.id + ".zip");
	}

	/**
	 * This is the extracted start page in the external cache. Example: "<external
	 * cache>/forms/7/42/index.html". Its parent folder is the per-type extraction folder, which is
	 * deleted and recreated on every decompression.
	 */
	public File getUncompressedFile(int companyId) {
		return new File(QDocumentType.getUncompressedFormsPath(companyId),
				this.id + File.separator + QDocumentType.HTML_START_PAGE);
	}

	/**
	 * The print page is in the same extraction folder as index.html. It exists only after a
	 * successful decompression.
	 */
	public File getUncompressedPrintFile(int companyId) {
		return new File(QDocumentType.getUncompressedFormsPath(companyId),
				this.id + File.separator + "print.html");
	}

	/**
	 * Extracted forms go to the external cache, which can be rebuilt from the zip at any time. The
	 * path ends with a slash so that callers can append names.
	 */
	public static String getUncompressedFormsPath(int companyId) {
		return QuatenusBaseApplication.get().getExternalCacheDir() + "/forms/" + companyId + "/";
	}

	/**
	 * Archives are kept in internal storage, because they are the source every extraction is
	 * rebuilt from.
	 */
	public static String getCompressedFormsPath(int companyId) {
		return QuatenusBaseApplication.get().getFilesDir() + "/forms/" + companyId + "/";
	}

	/**
	 * The new document keeps a reference to this type, together with the given user, company and
	 * answer id.
	 */
	public QDocument createNewDocument(long insertedUserId, int companyId, String createdAnswerId) {
		return new QDocument(this, insertedUserId, companyId, createdAnswerId);
	}

	public String getDateWithVersion() {
		return dateWithVersion;
	}

	public void setDateWithVersion(String dateWithVersion) {
		this.dateWithVersion = dateWithVersion;
	}

	/**
	 * Unlike getText, this always prefixes the id, even when it is -1.
	 */
	public String getTitleWithId() {
		return String.format(Locale.getDefault(), "%d - %s", id, docTypeName);
	}

	/**
	 * The first result is cached in dateWithVersion. Later calls return it unchanged, whatever
	 * format or labels they pass, until setDateWithVersion(null) clears it. Example: labels
	 * "Version" and "from", inquiry version 3 → "Version 3 from <formatted last update>".
	 * A null lastUpdatedDateEpochUTC leaves the date part empty.
	 */
	public String getDateWithVersion(DateFormat dateFormat, String version, String from) {
		if (dateWithVersion == null) {
			dateWithVersion = String.format(Locale.getDefault(), "%s %s %s %s",
					version, docTypeInquiryVersion,
					from,
					lastUpdatedDateEpochUTC == null ? "" : dateFormat.format(lastUpdatedDateEpochUTC));
		}
		return dateWithVersion;
	}

	/**
	 * For example, name "Invoice" and inquiry version 3 give "Invoice # 3". A null version prints
	 * as "null".
	 */
	public String getNameHashTagVersion() {
		return String.format(Locale.getDefault(), "%s # %s", docTypeName, docTypeInquiryVersion);
	}

	@Override
	public String getText() {
		// Placeholder types with id 0 or below, such as the default constructor's -1, show only
		// the name. Others show "42 - Invoice".
		return id > 0 ? String.format(Locale.getDefault(), "%d - %s", id, docTypeName) : docTypeName;
	}

	@Override
	public String getTextBelowImage() {
		return null;
	}

	@Override
	public String getSecondaryText() {
		// The text is built only once and only for real types (id > 0). For other ids this returns
		// whatever dateWithVersion holds, which is null unless it was set.
		if (dateWithVersion == null && id > 0) {
			final Context context = QuatenusBaseApplication.get().getApplicationContext();
			// Tablets get the long date style and phones the medium one, while the time is always
			// short. The device's default locale and time zone are used.
			DateFormat dateFormat = DateFormat.getDateTimeInstance(
					DeviceUtils.isTablet(context) ? DateFormat.LONG : DateFormat.MEDIUM,
					DateFormat.SHORT,
					Locale.getDefault());
			dateFormat.setTimeZone(TimeZone.getDefault());
			getDateWithVersion(dateFormat, context.getString(R.string.version), context.getString(R.string.from));
		}
		return dateWithVersion;
	}

	@Override
	public boolean hasImage() {
		return false;
	}

	@Override
	public Drawable getImage(Context context) {
		// Placeholder types get no image at all, not even the text fallback.
		if (this.id <= 0) {
			return null;
		}
		// Last updating user, else inserting user, else none
		int userId = lastUpdatedUserId != null ? lastUpdatedUserId :
				insertedUserId != null ? insertedUserId : -1;
		Drawable drawable = ImageUtils.getAndFetchQuatenusImage(context, 0, userId, ImageTargetType.USER, false);
		// If no user picture is available, the type name is drawn as a rounded text badge. A
		// fetched picture is rounded to match.
		if (drawable == null) {
			drawable = ImageUtils.getRoundedTextDrawable(docTypeName);
		} else {
			QuatenusBaseApplication application = QuatenusBaseApplication.get();
			drawable = ImageUtils.getRoundedDrawable(application.getApplicationContext(), drawable);
		}
		return drawable;

	}

	@Override
	public long getItemId() {
		return this.id;
	}

	/**
	 * Unzip the template html and scripts in application folder
	 *
	 * @param doc         The doc
	 * @param docType     The Doc type
	 * @param companyId   The company of the doc
	 * @param docBlobById The operation to get the doc attachment blob
	 * @return The error message (empty or null if successful) and the uncompressed start page file
	 */
	public static Pair<String, File> decompressFormTemplateOrError(QDocument doc,
	                                                               QDocumentType docType, int companyId,
	                                                               Function<Long, DocAttachment> docBlobById) {
		String error = null;
		File uncompressedFile = null;
		if (docType != null) {
			// This creates the per-answer folder as a side effect. When an older extraction
			// exists, the delete below removes the folder again, and it is recreated after
			// unzipping.
			File rootMediaFilesDir = getMediaFilesDirectory(companyId, doc, docType);
			File zippedFile = docType.getCompressedFormFile(companyId);
			if (zippedFile.exists()) {
				uncompressedFile = docType.getUncompressedFile(companyId);
				File uncompressedDir = uncompressedFile.getParentFile();
				if (uncompressedDir.exists()) {
					// The previous extraction is wiped before unzipping, so files from an older
					// template version cannot survive next to the new ones. This also erases media
					// files written for any earlier answer of this type.
					FileUtils.deleteDir(uncompressedDir);
				}

				// Success is signalled by a null or empty message, not by a flag.
				error = Zip4jHelper.unzipOrError(zippedFile.getAbsolutePath(), uncompressedDir.getAbsolutePath());
				if (TextUtils.isEmpty(error)) {
					// This mkdirs is needed even though getMediaFilesDirectory already created the
					// folder. The media folder sits inside uncompressedDir, so deleteDir above
					// removes it together with the old extraction.
					rootMediaFilesDir.mkdirs();
					// The archive can unzip cleanly but lack index.html at its root. In that case
					// the result is an error naming the expected path.
					if (uncompressedFile.exists()) {
						// If the media folder could not be created, attachments are skipped
						// silently and the result still counts as success.
						if (rootMediaFilesDir.exists()) {
							// For each attachment key, the attachment value holds the blob id and
							// the data value holds the target file name.
							for (QDocDataKey key : doc.getDocAttachmentsKeys()) {
								Long fileIdRaw = doc.getDocAttachmentValue(key);
								// Keys without a stored blob id, blobs the lookup cannot find, and
								// blobs without data are skipped without an error.
								if (fileIdRaw != null) {
									DocAttachment fileData = docBlobById.apply(fileIdRaw);
									if (fileData != null && fileData.getData() != null) {
										String docToFileName = doc.getDocDataValue(key);
										if (!TextUtils.isEmpty(docToFileName)) {
											File docMediaFile = new File(rootMediaFilesDir, docToFileName);
											// The file name comes from document data, so a name
											// such as "../index.html" could resolve outside the
											// per-answer folder. Such attachments are skipped and
											// no error is reported, so every write stays under
											// rootMediaFilesDir.
											if (!isInsideDirectory(rootMediaFilesDir, docMediaFile)) {
												continue;
											}
											// Any existing file is removed first, so the copy
											// always replaces the earlier content instead of
											// mixing with it.
											if (docMediaFile.exists()) {
												docMediaFile.delete();
											}
											try {
												docMediaFile.createNewFile();
												FileUtils.copyInputStreamToFile(new ByteArrayInputStream(fileData.getData()), docMediaFile);
											} catch (IOException e) {
												// A failed copy is only logged. The loop goes on
												// with the next attachment, and the overall result
												// stays successful.
												e.printStackTrace();
											}
										}
									}
								}
							}
						}
					} else {
						// The message and the missing path are separated by a newline, so they
						// show on two lines.
						error = QuatenusBaseApplication.get().getString(R.string.template_decompress_error_unzip_not_found) + "\n" + uncompressedFile.getAbsolutePath();
					}
				}
			} else {
				// The extracted file stays null in this case, so the caller receives no file.
				error = QuatenusBaseApplication.get().getString(R.string.template_decompress_error_zip_not_found) + "\n" + zippedFile.getAbsolutePath();
			}
		}
		// The file is null whenever docType is null or the zip is missing. When docType is null
		// the error is also null, so callers must check the file as well as the message.
		return new Pair<>(error, uncompressedFile);
	}

	private static boolean isInsideDirectory(File dir, File file) {
		try {
			// The separator is appended before the prefix test so that a sibling such as
			// "/forms/7/42/abc2" does not count as inside "/forms/7/42/abc". It also means the
			// directory itself never counts as inside. Canonical paths resolve ".." segments and
			// symbolic links before the comparison.
			String dirPath = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(dirPath);
		} catch (IOException e) {
			// If either path cannot be resolved, the file is treated as outside, so the caller
			// skips that attachment.
			return false;
		}
	}

	public static Pair<Boolean, File> decompressFormTemplate(QDocument doc,
	                                                         QDocumentType docType, int companyId,
	                                                         Function<Long, DocAttachment> docBlobById) {
		Pair<String, File> error = decompressFormTemplateOrError(doc, docType, companyId, docBlobById);
		// Success means the error is null or empty. This wrapper therefore also reports success
		// for a null docType, with a null file.
		return new Pair<>(TextUtils.isEmpty(error.first), error.second);
	}

	/**
	 * Returns the per-answer media folder inside the type's extraction folder, creating both
	 * folders. Example: companyId 7, type id 42 and answer id "a1" give "<external
	 * cache>/forms/7/42/a1". A null answer id makes the File constructor throw a
	 * NullPointerException.
	 */
	public static File getMediaFilesDirectory(int companyId, QDocument doc, QDocumentType docType) {
		File uncompressedFile = docType.getUncompressedFile(companyId);
		File uncompressedDir = uncompressedFile.getParentFile();
		uncompressedDir.mkdirs();
		File rootMediaFilesDir = new File(uncompressedDir, doc.getDocAnswerId());
		rootMediaFilesDir.mkdirs();
		return rootMediaFilesDir;
	}

	/**
	 * Unzips the template only to read card.json, then deletes the extraction folder on every
	 * path. This uses the same folder as decompressFormTemplateOrError, so calling it removes an
	 * extracted form and its media files for this type. It returns null when the zip is missing,
	 * unzipping fails, card.json is absent, or the file cannot be parsed.
	 */
	public JSONObject getPrintConfigurationFile(int companyId) {
		File zippedFile = getCompressedFormFile(companyId);
		JSONObject jsonObject = null;
		if (zippedFile.exists()) {
			File uncompressedDir = getUncompressedFile(companyId).getParentFile();
			// A stale extraction is removed first, so card.json is never read from an older
			// template version.
			if (uncompressedDir.exists()) {
				FileUtils.deleteDir(uncompressedDir);
			}

			boolean uncompressSuccess = Zip4jHelper.unzip(zippedFile.getAbsolutePath(), uncompressedDir.getAbsolutePath());
			if (uncompressSuccess) {
				File printConfFile = new File(uncompressedDir, "card.json");
				if (printConfFile.exists()) {
					jsonObject = FileUtils.getJsonFromFile(printConfFile);
				}
			}
			// The cleanup also runs after a failed unzip, so a partial extraction is not left
			// behind.
			if (uncompressedDir.exists()) {
				FileUtils.deleteDir(uncompressedDir);
			}
		}
		return jsonObject;
	}

}
