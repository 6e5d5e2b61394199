/*
 * Holds one document type's settings as a mutable bean: identity and container, enablement and
 * default state, inquiry reference, print, authorization, PDF rendering and copy options, audit
 * users and times, the validity window, four permission flags and a list of field labels. Callers
 * fill it through the all-fields constructor or by chaining setters, since every setter but the
 * field-label one returns this. Creation, inserted and last-updated times are stored in
 * milliseconds, and paired seconds accessors convert by a factor of 1000 on each read and write.
 * The validity window keeps its text and epoch forms side by side without linking them.
 */
package com.dornevan.docs.base.web.dal;

import com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel;

import java.util.List;

/**
 * There is no equals, hashCode or toString override, so two instances with identical values still
 * compare unequal and print in Object's default form.
 */
public class GetDocumentTypeResult {

	/**
	 * Unlike every other field, this one is a primitive int and can never be null, which is why
	 * the no-arg constructor puts -1 here instead of null.
	 */
	private int mId;
	private Integer mCompanyId;
	private Integer mContainerId;
	private String mDocTypeName;
	private Boolean mIsEnabled;
	private String mDefaultDocState;
	private String mDocTypeInquiryId;
	private Integer mDocTypeInquiryVersion;
	/**
	 * Stored in milliseconds. The ...Millis accessors read and write it unchanged, and the
	 * ...Seconds accessors divide or multiply by 1000 on each call; no seconds value is kept
	 * separately.
	 */
	private Long mDocTypeCreationDateEpochUTC;
	private String mInternalDocRefFieldTag;
	private String mDocKITServerUrl;
	private Boolean mRequiresAuthorization;
	private Boolean mIsPrintable;
	private Integer mAuthorizationType;
	private String mPrintDocTitle;
	private Boolean mDoQAnalyticsReplication;
	private String mNotes;
	private Integer mInsertedUserId;
	private String mInsertedUserName;
	/**
	 * Stored in milliseconds, with the same Millis and Seconds accessor pair as the creation date.
	 */
	private Long mInsertedDateEpochUTC;
	private Integer mLastUpdatedUserId;
	private String mLastUpdatedUserName;
	/**
	 * Stored in milliseconds, with the same Millis and Seconds accessor pair as the creation date.
	 */
	private Long mLastUpdatedDateEpochUTC;
	private String mContainerDescription;
	private String mActionClassName;
	private String mDocTypeCode;
	private String mDocTypeShortName;
	private String mAuthorizationTypeDescription;
	private Boolean mIsRecursiveInputMode;
	private Boolean mIsFullScreenMode;
	private String mDefaultDocStateDescription;
	/**
	 * The start of validity is held in three independent forms: text, a UTC epoch and a plain
	 * epoch. Each has its own setter and none is derived from another, so updating one leaves the
	 * others as they were until they are set too.
	 */
	private String mValidFromDate;
	private Long mValidFromEpochUtc;
	private Long mValidFromEpoch;
	/**
	 * The end of validity follows the same three-form rule as the start, with no link between the
	 * text and the two epochs.
	 */
	private String mValidToDate;
	private Long mValidToEpochUtc;
	private Long mValidToEpoch;
	private Boolean mReadPermission;
	private Boolean mCreateOrModifyPermission;
	private Boolean mAllAccessPermission;
	private Boolean mPrintPermission;
	/**
	 * Unlike the audit timestamps, this one has no seconds or millis accessor pair, so it holds
	 * whatever unit the caller stores.
	 */
	private Long insertedCacheEpochUTC;
	private Boolean isVirtual;
	private Boolean usePrintNumberByImei;
	/**
	 * Kept by reference: both the constructor and the setter store the given list object itself,
	 * so later changes made through the caller's reference are visible here, and the reverse.
	 */
	private List<DocumentTypeFieldLabel> documentTypeFieldLabelList;
	private Boolean docRenderPDFAllowIncompleteDocument;
	private Boolean docRenderPDFImages;
	private Integer docRenderPDFImageResolutionCompression;
	private Integer docRenderPDFImageQualityLevel;
	private Boolean copyAllowed;
	private Boolean copyAttachments;
	private Boolean copyLinkToOriginal;

	/**
	 * Produces an empty result for setter-based filling. mId becomes -1 because an int cannot be
	 * null, and every other field is null. Until isIsPrintable and isDoQAnalyticsReplication have
	 * values set, calling them throws.
	 */
	public GetDocumentTypeResult() {
		this(-1, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
	}

	/**
	 * Takes one argument per field in declaration order and assigns each one unchanged. The three
	 * audit date arguments are therefore treated as milliseconds, matching the ...Millis getters.
	 * With 52 positional parameters, many of the same type, swapped arguments still compile, so
	 * check the order against the field list when editing either one.
	 */
	public GetDocumentTypeResult(int mId, Integer mCompanyId, Integer mContainerId, String mDocTypeName, Boolean mIsEnabled, String mDefaultDocState, String mDocTypeInquiryId, Integer mDocTypeInquiryVersion,
			Long mDocTypeCreationDateEpochUTC, String mInternalDocRefFieldTag, String mDocKITServerUrl, Boolean mRequiresAuthorization, Boolean mIsPrintable, Integer mAuthorizationType, String mPrintDocTitle,
			Boolean mDoQAnalyticsReplication, String mNotes, Integer mInsertedUserId, String mInsertedUserName, Long mInsertedDateEpochUTC, Integer mLastUpdatedUserId, String mLastUpdatedUserName,
			Long mLastUpdatedDateEpochUTC, String mContainerDescription, String mActionClassName, String mDocTypeCode, String mDocTypeShortName, String mAuthorizationTypeDescription, Boolean mIsRecursiveInputMode,
			Boolean mIsFullScreenMode, String mDefaultDocStateDescription, String mValidFromDate, Long mValidFromEpochUtc, Long mValidFromEpoch, String mValidToDate, Long mValidToEpochUtc, Long mValidToEpoch,
			Boolean mReadPermission, Boolean mCreateOrModifyPermission, Boolean mAllAccessPermission, Boolean mPrintPermission, Long insertedCacheEpochUTC, Boolean isVirtual, Boolean usePrintNumberByImei,
			List<DocumentTypeFieldLabel> documentTypeFieldLabelList, Boolean docRenderPDFAllowIncompleteDocument, Boolean docRenderPDFImages, Integer docRenderPDFImageResolutionCompression,
			Integer docRenderPDFImageQualityLevel, Boolean copyAllowed, Boolean copyAttachments, Boolean copyLinkToOriginal) {
		this.mId = mId;
		this.mCompanyId = mCompanyId;
		this.mContainerId = mContainerId;
		this.mDocTypeName = mDocTypeName;
		this.mIsEnabled = mIsEnabled;
		this.mDefaultDocState = mDefaultDocState;
		this.mDocTypeInquiryId = mDocTypeInquiryId;
		this.mDocTypeInquiryVersion = mDocTypeInquiryVersion;
		this.mDocTypeCreationDateEpochUTC = mDocTypeCreationDateEpochUTC;
		this.mInternalDocRefFieldTag = mInternalDocRefFieldTag;
		this.mDocKITServerUrl = mDocKITServerUrl;
		this.mRequiresAuthorization = mRequiresAuthorization;
		this.mIsPrintable = mIsPrintable;
		this.mAuthorizationType = mAuthorizationType;
		this.mPrintDocTitle = mPrintDocTitle;
		this.mDoQAnalyticsReplication = mDoQAnalyticsReplication;
		this.mNotes = mNotes;
		this.mInsertedUserId = mInsertedUserId;
		this.mInsertedUserName = mInsertedUserName;
		this.mInsertedDateEpochUTC = mInsertedDateEpochUTC;
		this.mLastUpdatedUserId = mLastUpdatedUserId;
		this.mLastUpdatedUserName = mLastUpdatedUserName;
		this.mLastUpdatedDateEpochUTC = mLastUpdatedDateEpochUTC;
		this.mContainerDescription = mContainerDescription;
		this.mActionClassName = mActionClassName;
		this.mDocTypeCode = mDocTypeCode;
		this.mDocTypeShortName = mDocTypeShortName;
		this.mAuthorizationTypeDescription = mAuthorizationTypeDescription;
		this.mIsRecursiveInputMode = mIsRecursiveInputMode;
		this.mIsFullScreenMode = mIsFullScreenMode;
		this.mDefaultDocStateDescription = mDefaultDocStateDescription;
		this.mValidFromDate = mValidFromDate;
		this.mValidFromEpochUtc = mValidFromEpochUtc;
		this.mValidFromEpoch = mValidFromEpoch;
		this.mValidToDate = mValidToDate;
		this.mValidToEpochUtc = mValidToEpochUtc;
		this.mValidToEpoch = mValidToEpoch;
		this.mReadPermission = mReadPermission;
		this.mCreateOrModifyPermission = mCreateOrModifyPermission;
		this.mAllAccessPermission = mAllAccessPermission;
		this.mPrintPermission = mPrintPermission;
		this.insertedCacheEpochUTC = insertedCacheEpochUTC;
		this.isVirtual = isVirtual;
		this.usePrintNumberByImei = usePrintNumberByImei;
		this.documentTypeFieldLabelList = documentTypeFieldLabelList;
		this.docRenderPDFAllowIncompleteDocument = docRenderPDFAllowIncompleteDocument;
		this.docRenderPDFImages = docRenderPDFImages;
		this.docRenderPDFImageResolutionCompression = docRenderPDFImageResolutionCompression;
		this.docRenderPDFImageQualityLevel = docRenderPDFImageQualityLevel;
		this.copyAllowed = copyAllowed;
		this.copyAttachments = copyAttachments;
		this.copyLinkToOriginal = copyLinkToOriginal;
	}

	/**
	 * Returns the Boolean wrapper, so a result can be null when the flag was never set. A
	 * null-safe test is Boolean.TRUE.equals(getVirtual()).
	 */
	public Boolean getVirtual() {
		return isVirtual;
	}

	/**
	 * Returns this so that calls chain, for example new
	 * GetDocumentTypeResult().setVirtual(true).setId(7) sets both fields on the same instance.
	 */
	public GetDocumentTypeResult setVirtual(Boolean aVirtual) {
		isVirtual = aVirtual;
		return this;
	}

	public int getId() {
		return mId;
	}

	/**
	 * Takes a primitive int, so the id cannot be cleared back to null, only overwritten.
	 */
	public GetDocumentTypeResult setId(int mId) {
		this.mId = mId;
		return this;
	}

	public Integer getCompanyId() {
		return mCompanyId;
	}

	public GetDocumentTypeResult setCompanyId(Integer mCompanyId) {
		this.mCompanyId = mCompanyId;
		return this;
	}

	public Integer getContainerId() {
		return mContainerId;
	}

	public GetDocumentTypeResult setContainerId(Integer mContainerId) {
		this.mContainerId = mContainerId;
		return this;
	}

	public String getDocTypeName() {
		return mDocTypeName;
	}

	public GetDocumentTypeResult setDocTypeName(String mDocTypeName) {
		this.mDocTypeName = mDocTypeName;
		return this;
	}

	/**
	 * Returns the Boolean wrapper rather than boolean, so null must be handled before using the
	 * result in a condition.
	 */
	public Boolean isEnabled() {
		return mIsEnabled;
	}

	public GetDocumentTypeResult setEnabled(Boolean mIsEnabled) {
		this.mIsEnabled = mIsEnabled;
		return this;
	}

	public String getDefaultDocState() {
		return mDefaultDocState;
	}

	public GetDocumentTypeResult setDefaultDocState(String mDefaultDocState) {
		this.mDefaultDocState = mDefaultDocState;
		return this;
	}

	public String getDocTypeInquiryId() {
		return mDocTypeInquiryId;
	}

	public GetDocumentTypeResult setDocTypeInquiryId(String mDocTypeInquiryId) {
		this.mDocTypeInquiryId = mDocTypeInquiryId;
		return this;
	}

	public Integer getDocTypeInquiryVersion() {
		return mDocTypeInquiryVersion;
	}

	public GetDocumentTypeResult setDocTypeInquiryVersion(Integer mDocTypeInquiryVersion) {
		this.mDocTypeInquiryVersion = mDocTypeInquiryVersion;
		return this;
	}

	/**
	 * Returns the stored milliseconds unchanged, or null when unset.
	 */
	public Long getDocTypeCreationDateEpochUTCMillis() {
		return mDocTypeCreationDateEpochUTC;
	}

	public GetDocumentTypeResult setDocTypeCreationDateEpochUTCMillis(Long mDocTypeCreationDateEpochUTC) {
		this.mDocTypeCreationDateEpochUTC = mDocTypeCreationDateEpochUTC;
		return this;
	}

	/**
	 * Long division truncates toward zero: 1700000000999 ms gives 1700000000 s, and -1500 ms gives
	 * -1 s. A null field returns null rather than throwing.
	 */
	public Long getDocTypeCreationDateEpochUTCSeconds() {
		return mDocTypeCreationDateEpochUTC != null ? (mDocTypeCreationDateEpochUTC / 1000) : null;
	}

	/**
	 * Multiplies by 1000, so 1700000000 s is stored as 1700000000000 ms. A round trip through
	 * seconds drops any sub-second part. Inputs above Long.MAX_VALUE / 1000 overflow and wrap
	 * without any error.
	 */
	public GetDocumentTypeResult setDocTypeCreationDateEpochUTCSeconds(Long mDocTypeCreationDateEpochUTC) {
		this.mDocTypeCreationDateEpochUTC = mDocTypeCreationDateEpochUTC != null ? (mDocTypeCreationDateEpochUTC * 1000) : null;
		return this;
	}

	public String getInternalDocRefFieldTag() {
		return mInternalDocRefFieldTag;
	}

	public GetDocumentTypeResult setInternalDocRefFieldTag(String mInternalDocRefFieldTag) {
		this.mInternalDocRefFieldTag = mInternalDocRefFieldTag;
		return this;
	}

	public String getDocKITServerUrl() {
		return mDocKITServerUrl;
	}

	public GetDocumentTypeResult setDocKITServerUrl(String mDocKITServerUrl) {
		this.mDocKITServerUrl = mDocKITServerUrl;
		return this;
	}

	public Boolean isRequiresAuthorization() {
		return mRequiresAuthorization;
	}

	public GetDocumentTypeResult setRequiresAuthorization(Boolean mRequiresAuthorization) {
		this.mRequiresAuthorization = mRequiresAuthorization;
		return this;
	}

	/**
	 * Auto-unboxes the Boolean field to a primitive boolean, so the field must have been set to a
	 * non-null value first. If it is null, this throws NullPointerException.
	 */
	public boolean isIsPrintable() {
		return mIsPrintable;
	}

	/**
	 * Accepts null, which isIsPrintable then cannot unbox, so pass TRUE or FALSE when the getter
	 * will be called.
	 */
	public GetDocumentTypeResult setIsPrintable(Boolean mIsPrintable) {
		this.mIsPrintable = mIsPrintable;
		return this;
	}

	public Integer getAuthorizationType() {
		return mAuthorizationType;
	}

	public GetDocumentTypeResult setAuthorizationType(Integer mAuthorizationType) {
		this.mAuthorizationType = mAuthorizationType;
		return this;
	}

	public String getPrintDocTitle() {
		return mPrintDocTitle;
	}

	public GetDocumentTypeResult setPrintDocTitle(String mPrintDocTitle) {
		this.mPrintDocTitle = mPrintDocTitle;
		return this;
	}

	/**
	 * Auto-unboxes to a primitive boolean, so a null field, which is the state after the no-arg
	 * constructor, throws NullPointerException here.
	 */
	public boolean isDoQAnalyticsReplication() {
		return mDoQAnalyticsReplication;
	}

	/**
	 * Accepts null, which makes isDoQAnalyticsReplication throw when it unboxes; pass a non-null
	 * value if that getter will be read.
	 */
	public GetDocumentTypeResult setDoQAnalyticsReplication(Boolean mDoQAnalyticsReplication) {
		this.mDoQAnalyticsReplication = mDoQAnalyticsReplication;
		return this;
	}

	public String getNotes() {
		return mNotes;
	}

	public GetDocumentTypeResult setNotes(String mNotes) {
		this.mNotes = mNotes;
		return this;
	}

	public Integer getInsertedUserId() {
		return mInsertedUserId;
	}

	public GetDocumentTypeResult setInsertedUserId(Integer mInsertedUserId) {
		this.mInsertedUserId = mInsertedUserId;
		return this;
	}

	public String getInsertedUserName() {
		return mInsertedUserName;
	}

	public GetDocumentTypeResult setInsertedUserName(String mInsertedUserName) {
		this.mInsertedUserName = mInsertedUserName;
		return this;
	}

	/**
	 * Returns the raw milliseconds, or null.
	 */
	public Long getInsertedDateEpochUTCMillis() {
		return mInsertedDateEpochUTC;
	}

	public GetDocumentTypeResult setInsertedDateEpochUTCMillis(Long mInsertedDateEpochUTC) {
		this.mInsertedDateEpochUTC = mInsertedDateEpochUTC;
		return this;
	}

	/**
	 * Truncating division by 1000, with null passed through, exactly as for the creation date.
	 */
	public Long getInsertedDateEpochUTCSeconds() {
		return mInsertedDateEpochUTC != null ? mInsertedDateEpochUTC / 1000 : null;
	}

	/**
	 * Multiplies by 1000 with null passed through. Large inputs overflow in the same way as the
	 * creation-date setter.
	 */
	public GetDocumentTypeResult setInsertedDateEpochUTCSeconds(Long mInsertedDateEpochUTC) {
		this.mInsertedDateEpochUTC = mInsertedDateEpochUTC != null ? mInsertedDateEpochUTC * 1000 : null;
		return this;
	}

	public Integer getLastUpdatedUserId() {
		return mLastUpdatedUserId;
	}

	public GetDocumentTypeResult setLastUpdatedUserId(Integer mLastUpdatedUserId) {
		this.mLastUpdatedUserId = mLastUpdatedUserId;
		return this;
	}

	public String getLastUpdatedUserName() {
		return mLastUpdatedUserName;
	}

	public GetDocumentTypeResult setLastUpdatedUserName(String mLastUpdatedUserName) {
		this.mLastUpdatedUserName = mLastUpdatedUserName;
		return this;
	}

	/**
	 * Returns the raw milliseconds, or null.
	 */
	public Long getLastUpdatedDateEpochUTCMillis() {
		return mLastUpdatedDateEpochUTC;
	}

	/**
	 * Truncating division by 1000, with null passed through; 999 ms reads as 0 s.
	 */
	public Long getLastUpdatedDateEpochUTCSeconds() {
		return mLastUpdatedDateEpochUTC != null ? mLastUpdatedDateEpochUTC / 1000 : null;
	}

	public GetDocumentTypeResult setLastUpdatedDateEpochUTCMillis(Long mLastUpdatedDateEpochUTC) {
		this.mLastUpdatedDateEpochUTC = mLastUpdatedDateEpochUTC;
		return this;
	}

	/**
	 * Multiplies by 1000 with null passed through; it stores 5 s as 5000 ms.
	 */
	public GetDocumentTypeResult setLastUpdatedDateEpochUTCSeconds(Long mLastUpdatedDateEpochUTC) {
		this.mLastUpdatedDateEpochUTC = mLastUpdatedDateEpochUTC != null ? mLastUpdatedDateEpochUTC * 1000 : null;
		return this;
	}

	public String getContainerDescription() {
		return mContainerDescription;
	}

	public GetDocumentTypeResult setContainerDescription(String mContainerDescription) {
		this.mContainerDescription = mContainerDescription;
		return this;
	}

	public String getActionClassName() {
		return mActionClassName;
	}

	public GetDocumentTypeResult setActionClassName(String mActionClassName) {
		this.mActionClassName = mActionClassName;
		return this;
	}

	public String getDocTypeCode() {
		return mDocTypeCode;
	}

	public GetDocumentTypeResult setDocTypeCode(String mDocTypeCode) {
		this.mDocTypeCode = mDocTypeCode;
		return this;
	}

	public String getDocTypeShortName() {
		return mDocTypeShortName;
	}

	public GetDocumentTypeResult setDocTypeShortName(String mDocTypeShortName) {
		this.mDocTypeShortName = mDocTypeShortName;
		return this;
	}

	public String getAuthorizationTypeDescription() {
		return mAuthorizationTypeDescription;
	}

	public GetDocumentTypeResult setAuthorizationTypeDescription(String mAuthorizationTypeDescription) {
		this.mAuthorizationTypeDescription = mAuthorizationTypeDescription;
		return this;
	}

	/**
	 * Returns the wrapper, so null is possible when the mode was never set.
	 */
	public Boolean isRecursiveInputMode() {
		return mIsRecursiveInputMode;
	}

	/**
	 * The setter name keeps the Is prefix while the getter is isRecursiveInputMode; both act on
	 * the same field.
	 */
	public GetDocumentTypeResult setIsRecursiveInputMode(Boolean mIsRecursiveInputMode) {
		this.mIsRecursiveInputMode = mIsRecursiveInputMode;
		return this;
	}

	/**
	 * Returns the wrapper, so null is possible when the mode was never set.
	 */
	public Boolean isFullScreenMode() {
		return mIsFullScreenMode;
	}

	public GetDocumentTypeResult setIsFullScreenMode(Boolean mIsFullScreenMode) {
		this.mIsFullScreenMode = mIsFullScreenMode;
		return this;
	}

	public String getDefaultDocStateDescription() {
		return mDefaultDocStateDescription;
	}

	public GetDocumentTypeResult setDefaultDocStateDescription(String mDefaultDocStateDescription) {
		this.mDefaultDocStateDescription = mDefaultDocStateDescription;
		return this;
	}

	public String getValidFromDate() {
		return mValidFromDate;
	}

	public GetDocumentTypeResult setValidFromDate(String mValidFromDate) {
		this.mValidFromDate = mValidFromDate;
		return this;
	}

	/**
	 * No conversion is applied: the value is returned exactly as stored by the setter or the
	 * constructor.
	 */
	public Long getValidFromEpochUtc() {
		return mValidFromEpochUtc;
	}

	public GetDocumentTypeResult setValidFromEpochUtc(Long mValidFromEpochUtc) {
		this.mValidFromEpochUtc = mValidFromEpochUtc;
		return this;
	}

	/**
	 * Independent of getValidFromEpochUtc; no offset is applied between the two.
	 */
	public Long getValidFromEpoch() {
		return mValidFromEpoch;
	}

	public GetDocumentTypeResult setValidFromEpoch(Long mValidFromEpoch) {
		this.mValidFromEpoch = mValidFromEpoch;
		return this;
	}

	public String getValidToDate() {
		return mValidToDate;
	}

	public GetDocumentTypeResult setValidToDate(String mValidToDate) {
		this.mValidToDate = mValidToDate;
		return this;
	}

	/**
	 * Returned as stored, with no unit conversion and no link to the text form or the plain epoch.
	 */
	public Long getValidToEpochUtc() {
		return mValidToEpochUtc;
	}

	public GetDocumentTypeResult setValidToEpochUtc(Long mValidToEpochUtc) {
		this.mValidToEpochUtc = mValidToEpochUtc;
		return this;
	}

	/**
	 * Independent of getValidToEpochUtc; nothing here keeps the two in step.
	 */
	public Long getValidToEpoch() {
		return mValidToEpoch;
	}

	public GetDocumentTypeResult setValidToEpoch(Long mValidToEpoch) {
		this.mValidToEpoch = mValidToEpoch;
		return this;
	}

	/**
	 * Each of the four permission getters returns a nullable Boolean, and no rule here ties them
	 * together; for example, setting all-access does not change the read flag.
	 */
	public Boolean getReadPermission() {
		return mReadPermission;
	}

	public GetDocumentTypeResult setReadPermission(Boolean mReadPermission) {
		this.mReadPermission = mReadPermission;
		return this;
	}

	public Boolean getCreateOrModifyPermission() {
		return mCreateOrModifyPermission;
	}

	public GetDocumentTypeResult setCreateOrModifyPermission(Boolean mCreateOrModifyPermission) {
		this.mCreateOrModifyPermission = mCreateOrModifyPermission;
		return this;
	}

	public Boolean getAllAccessPermission() {
		return mAllAccessPermission;
	}

	public GetDocumentTypeResult setAllAccessPermission(Boolean mAllAccessPermission) {
		this.mAllAccessPermission = mAllAccessPermission;
		return this;
	}

	public Boolean getPrintPermission() {
		return mPrintPermission;
	}

	public GetDocumentTypeResult setPrintPermission(Boolean mPrintPermission) {
		this.mPrintPermission = mPrintPermission;
		return this;
	}

	/**
	 * Returned exactly as stored; no seconds conversion is offered for this field.
	 */
	public Long getInsertedCacheEpochUTC() {
		return insertedCacheEpochUTC;
	}

	public GetDocumentTypeResult setInsertedCacheEpochUTC(Long insertedCacheEpochUTC) {
		this.insertedCacheEpochUTC = insertedCacheEpochUTC;
		return this;
	}

	/**
	 * Nullable wrapper, so null means the flag was not supplied.
	 */
	public Boolean getUsePrintNumberByImei() {
		return usePrintNumberByImei;
	}

	public GetDocumentTypeResult setUsePrintNumberByImei(Boolean usePrintNumberByImei) {
		this.usePrintNumberByImei = usePrintNumberByImei;
		return this;
	}

	/**
	 * Returns the same list instance that is held internally, so the caller's changes to it alter
	 * this object's state.
	 */
	public List<DocumentTypeFieldLabel> getDocumentTypeFieldLabelList() {
		return documentTypeFieldLabelList;
	}

	/**
	 * Returns void, unlike the other setters, so it cannot sit inside a setter chain and must be
	 * called as its own statement.
	 */
	public void setDocumentTypeFieldLabelList(List<DocumentTypeFieldLabel> documentTypeFieldLabelList) {
		this.documentTypeFieldLabelList = documentTypeFieldLabelList;
	}

	public Boolean getDocRenderPDFAllowIncompleteDocument() {
		return docRenderPDFAllowIncompleteDocument;
	}

	public GetDocumentTypeResult setDocRenderPDFAllowIncompleteDocument(Boolean docRenderPDFAllowIncompleteDocument) {
		this.docRenderPDFAllowIncompleteDocument = docRenderPDFAllowIncompleteDocument;
		return this;
	}

	public Boolean getDocRenderPDFImages() {
		return docRenderPDFImages;
	}

	public GetDocumentTypeResult setDocRenderPDFImages(Boolean docRenderPDFImages) {
		this.docRenderPDFImages = docRenderPDFImages;
		return this;
	}

	/**
	 * Stored without any range check, so whatever integer is passed, including null or a negative
	 * value, is returned as is.
	 */
	public Integer getDocRenderPDFImageResolutionCompression() {
		return docRenderPDFImageResolutionCompression;
	}

	public GetDocumentTypeResult setDocRenderPDFImageResolutionCompression(Integer docRenderPDFImageResolutionCompression) {
		this.docRenderPDFImageResolutionCompression = docRenderPDFImageResolutionCompression;
		return this;
	}

	/**
	 * Stored without any range check, in the same way as the resolution compression value.
	 */
	public Integer getDocRenderPDFImageQualityLevel() {
		return docRenderPDFImageQualityLevel;
	}

	public GetDocumentTypeResult setDocRenderPDFImageQualityLevel(Integer docRenderPDFImageQualityLevel) {
		this.docRenderPDFImageQualityLevel = docRenderPDFImageQualityLevel;
		return this;
	}

	public Boolean getCopyAllowed() {
		return copyAllowed;
	}

	/**
	 * The three copy flags are stored independently; setting copyAttachments or copyLinkToOriginal
	 * here does not check or change copyAllowed.
	 */
	public GetDocumentTypeResult setCopyAllowed(Boolean copyAllowed) {
		this.copyAllowed = copyAllowed;
		return this;
	}

	public Boolean getCopyAttachments() {
		return copyAttachments;
	}

	public GetDocumentTypeResult setCopyAttachments(Boolean copyAttachments) {
		this.copyAttachments = copyAttachments;
		return this;
	}

	public Boolean getCopyLinkToOriginal() {
		return copyLinkToOriginal;
	}

	/**
	 * Last fluent setter; like the others, it stores the value unchanged and returns this.
	 */
	public GetDocumentTypeResult setCopyLinkToOriginal(Boolean copyLinkToOriginal) {
		this.copyLinkToOriginal = copyLinkToOriginal;
		return this;
	}

}
