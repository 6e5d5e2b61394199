/*
 * Holds one document row as a mutable result object, with public fields and a getter and setter
 * for each, and every setter returns the same instance so calls can chain. Most date values come
 * in pairs, a UTC field and a plain epoch field, and each has two setters: one stores the given
 * value as is, the other takes seconds and stores milliseconds. Two insertion-ordered maps keyed
 * by QDocDataKey hold document data strings and attachment ids, and a list holds
 * DocumentLinkResult entries. The fields are public, so code can write them directly and skip the
 * seconds conversion.
 */
package com.dornevan.docs.base.web.dal;

import com.dornevan.docs.base.contract.QDocDataKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Apart from mDocId, the scalar fields use boxed types, so each one stays null until it is set,
 * and null is a value a caller can read back.
 */
public class GetDocumentsResult
{
    /**
     * This is a primitive long, so an unset id reads as 0 rather than null, unlike the other id
     * fields.
     */
    public long mDocId;

    public Integer mDocTypeId;

    public Integer mCompanyId;

    public Integer mContainerId;

    public String mRefNumber;

    public String appSource;

    public String appSourceVersion;


    /**
     * The boxed Character can be null, and callers that unbox it into a char will throw
     * NullPointerException on an unset state.
     */
    public Character mDocState;

    public Long mLocationId;

    /**
     * The UTC and plain location dates are separate fields that no method keeps in step, so
     * setting one leaves the other unchanged.
     */
    public Long mLocationDateEpochUTC;

    public Long mLocationDateEpoch;

    public Integer mDeviceId;

    public Integer mUserId;

    public String mUserName;

    public Integer mOwnerUserId;

    public String mOwnerUserName;

    public String mDocAnswerId;

    public String mDocInquiryId;

    public Integer mDocInquiryVersion;

    public String mDocPublicationId;

    public Long mDocCreationDateEpochUTC;

    public Long mDocCreationDateEpoch;

    public String mDocCreationUserName;

    public Long mDocStartAnswerDateEpochUTC;

    public Long mDocStartAnswerDateEpoch;

    public Long mDocEndAnswerDateEpochUTC;

    public Long mDocEndAnswerDateEpoch;

    public String mDocDeviceImei;

    public Integer mDocAnswerCount;

    public Double mDocLocationLatitude;

    public Double mDocLocationLongitude;

    public Integer mDocLocationPrecision;

    public String mDocNotes1;

    public String mDocNotes2;

    public String mDocInternalNotes;

    public Integer mAuthorizationPercentage;

    public Integer mInsertedUserId;

    public String mInsertedUserName;

    public Long mInsertedDateEpochUTC;

    public Long mInsertedDateEpoch;

    public Integer mLastUpdatedUserId;

    public String mLastUpdatedUserName;

    public Long mLastUpdatedDateEpochUTC;

    public Long mLastUpdatedDateEpoch;

    /**
     * Starts as an empty LinkedHashMap, so getDocData returns an empty map rather than null until
     * setDocData replaces it. Keys are kept in insertion order, which is the order callers see
     * when they iterate.
     */
    private LinkedHashMap<QDocDataKey, String> mDocData = new LinkedHashMap<QDocDataKey, String>();

    /**
     * Read through getDocAttachments and written through setDocDigitalDocuments. The two method
     * names differ, but both use this same field.
     */
    private LinkedHashMap<QDocDataKey, Long> mDocDigitalDocuments = new LinkedHashMap<QDocDataKey, Long>();

	public String mDocNotes3;

	public String mDocNotes4;

	public String mDocNotes5;

	public String mDocNotes6;

	public String mDocNotes7;

	public String mDocNotes8;

	public String mDocNotes9;

	public String mDocNotes10;

	/**
	 * A nullable Long, so null means no default object id was set.
	 */
	public Long mDefaultDigitalObjectId;

    public String mDocTypeName;

    /**
     * The Boolean can be null, which is a third state besides true and false that callers must
     * handle before unboxing.
     */
    public Boolean isVirtual;

    /**
     * Starts as an empty ArrayList, so getDocumentLinks never returns null unless setDocumentLinks
     * is given null.
     */
    private List<DocumentLinkResult> documentLinks = new ArrayList<>();

    public String docPrintNumber;

    public long getDocId()
    {
        return mDocId;
    }

    /**
     * Returns this so setters can chain, for example new
     * GetDocumentsResult().setDocId(5).setRefNumber("A") builds and fills the object in one
     * expression.
     */
    public GetDocumentsResult setDocId(long value)
    {
        mDocId = value;
        return this;
    }

    public Integer getDocTypeId()
    {
        return mDocTypeId;
    }

    public GetDocumentsResult setDocTypeId(Integer value)
    {
        mDocTypeId = value;
        return this;
    }

    public Integer getCompanyId()
    {
        return mCompanyId;
    }

    public GetDocumentsResult setCompanyId(Integer value)
    {
        mCompanyId = value;
        return this;
    }

    public Integer getContainerId()
    {
        return mContainerId;
    }

    public GetDocumentsResult setContainerId(Integer value)
    {
        mContainerId = value;
        return this;
    }

    public String getRefNumber()
    {
        return mRefNumber;
    }

    public GetDocumentsResult setRefNumber(String value)
    {
        mRefNumber = value;
        return this;
    }

    public Character getDocState()
    {
        return mDocState;
    }

    public GetDocumentsResult setDocState(Character value)
    {
        mDocState = value;
        return this;
    }

    public Long getLocationId()
    {
        return mLocationId;
    }

    public GetDocumentsResult setLocationId(Long value)
    {
        mLocationId = value;
        return this;
    }

    public Long getLocationDateEpochUTC()
    {
        return mLocationDateEpochUTC;
    }

    /**
     * Stores the value unchanged. To match what setLocationDateEpochUTCSeconds produces, the
     * caller must pass milliseconds.
     */
    public GetDocumentsResult setLocationDateEpochUTC(Long value)
    {
        mLocationDateEpochUTC = value;
        return this;
    }

    /**
     * Takes seconds and stores milliseconds. For example, 1700000000 becomes 1700000000000, and
     * null stays null.
     */
    public GetDocumentsResult setLocationDateEpochUTCSeconds(Long value)
    {
        // The null check must come before the multiplication, because value * 1000L unboxes value
        // and would throw NullPointerException on null. Inputs above Long.MAX_VALUE / 1000 seconds
        // wrap silently under Java long arithmetic.
        mLocationDateEpochUTC = (value == null) ? null : value * 1000L;
        return this;
    }

    public Long getLocationDateEpoch()
    {
        return mLocationDateEpoch;
    }

    /**
     * Stores the value exactly as passed, with no unit conversion, unlike
     * setLocationDateEpochSeconds below.
     */
    public GetDocumentsResult setLocationDateEpoch(Long value)
    {
        mLocationDateEpoch = value;
        return this;
    }

    public GetDocumentsResult setLocationDateEpochSeconds(Long value)
    {
        // Works the same way as the UTC variant: null passes through, and 60 seconds is stored as
        // 60000.
        mLocationDateEpoch = (value == null) ? null : value * 1000L;
        return this;
    }

    public Integer getDeviceId()
    {
        return mDeviceId;
    }

    public GetDocumentsResult setDeviceId(Integer value)
    {
        mDeviceId = value;
        return this;
    }

    public Integer getUserId()
    {
        return mUserId;
    }

    public GetDocumentsResult setUserId(Integer value)
    {
        mUserId = value;
        return this;
    }

    public String getUserName()
    {
        return mUserName;
    }

    public GetDocumentsResult setUserName(String value)
    {
        mUserName = value;
        return this;
    }

    public Integer getOwnerUserId()
    {
        return mOwnerUserId;
    }

    public GetDocumentsResult setOwnerUserId(Integer value)
    {
        mOwnerUserId = value;
        return this;
    }

    public String getOwnerUserName()
    {
        return mOwnerUserName;
    }

    public GetDocumentsResult setOwnerUserName(String value)
    {
        mOwnerUserName = value;
        return this;
    }

    public String getDocAnswerId()
    {
        return mDocAnswerId;
    }

    public GetDocumentsResult setDocAnswerId(String value)
    {
        mDocAnswerId = value;
        return this;
    }

    public String getDocInquiryId()
    {
        return mDocInquiryId;
    }

    public GetDocumentsResult setDocInquiryId(String value)
    {
        mDocInquiryId = value;
        return this;
    }

    public Integer getDocInquiryVersion()
    {
        return mDocInquiryVersion;
    }

    public GetDocumentsResult setDocInquiryVersion(Integer value)
    {
        mDocInquiryVersion = value;
        return this;
    }

    public String getDocPublicationId()
    {
        return mDocPublicationId;
    }

    public GetDocumentsResult setDocPublicationId(String value)
    {
        mDocPublicationId = value;
        return this;
    }

    public Long getDocCreationDateEpochUTC()
    {
        return mDocCreationDateEpochUTC;
    }

    public GetDocumentsResult setDocCreationDateEpochUTC(Long value)
    {
        mDocCreationDateEpochUTC = value;
        return this;
    }

    /**
     * Converts seconds to milliseconds for the creation UTC field. For example, 2 becomes 2000,
     * and null clears the field.
     */
    public GetDocumentsResult setDocCreationDateEpochUTCSeconds(Long value)
    {
        mDocCreationDateEpochUTC = (value == null) ? null : value * 1000L;
        return this;
    }

    public Long getDocCreationDateEpoch()
    {
        return mDocCreationDateEpoch;
    }

    public GetDocumentsResult setDocCreationDateEpoch(Long value)
    {
        mDocCreationDateEpoch = value;
        return this;
    }

    /**
     * Stores the plain creation date in milliseconds. It does not touch mDocCreationDateEpochUTC,
     * so a caller filling both must call both setters.
     */
    public GetDocumentsResult setDocCreationDateEpochSeconds(Long value)
    {
        mDocCreationDateEpoch = (value == null) ? null : value * 1000L;
        return this;
    }

    public String getDocCreationUserName()
    {
        return mDocCreationUserName;
    }

    public GetDocumentsResult setDocCreationUserName(String value)
    {
        mDocCreationUserName = value;
        return this;
    }

    public Long getDocStartAnswerDateEpochUTC()
    {
        return mDocStartAnswerDateEpochUTC;
    }

    public GetDocumentsResult setDocStartAnswerDateEpochUTC(Long value)
    {
        mDocStartAnswerDateEpochUTC = value;
        return this;
    }

    /**
     * Converts the answer start time from seconds to milliseconds, and passes null through as
     * null.
     */
    public GetDocumentsResult setDocStartAnswerDateEpochUTCSeconds(Long value)
    {
        mDocStartAnswerDateEpochUTC = (value == null) ? null : value * 1000L;
        return this;
    }

    public Long getDocStartAnswerDateEpoch()
    {
        return mDocStartAnswerDateEpoch;
    }

    public GetDocumentsResult setDocStartAnswerDateEpoch(Long value)
    {
        mDocStartAnswerDateEpoch = value;
        return this;
    }

    public GetDocumentsResult setDocStartAnswerDateEpochSeconds(Long value)
    {
        mDocStartAnswerDateEpoch = (value == null) ? null : value * 1000L;
        return this;
    }

    public Long getDocEndAnswerDateEpochUTC()
    {
        return mDocEndAnswerDateEpochUTC;
    }

    public GetDocumentsResult setDocEndAnswerDateEpochUTC(Long value)
    {
        mDocEndAnswerDateEpochUTC = value;
        return this;
    }

    /**
     * Converts the answer end time from seconds to milliseconds. This keeps it in the same unit as
     * the start time when both come from seconds.
     */
    public GetDocumentsResult setDocEndAnswerDateEpochUTCSeconds(Long value)
    {
        mDocEndAnswerDateEpochUTC = (value == null) ? null : value * 1000L;
        return this;
    }

    public Long getDocEndAnswerDateEpoch()
    {
        return mDocEndAnswerDateEpoch;
    }

    public GetDocumentsResult setDocEndAnswerDateEpoch(Long value)
    {
        mDocEndAnswerDateEpoch = value;
        return this;
    }

    public GetDocumentsResult setDocEndAnswerDateEpochSeconds(Long value)
    {
        mDocEndAnswerDateEpoch = (value == null) ? null : value * 1000L;
        return this;
    }

    public String getDocDeviceImei()
    {
        return mDocDeviceImei;
    }

    public GetDocumentsResult setDocDeviceImei(String value)
    {
        mDocDeviceImei = value;
        return this;
    }

    public Integer getDocAnswerCount()
    {
        return mDocAnswerCount;
    }

    public GetDocumentsResult setDocAnswerCount(Integer value)
    {
        mDocAnswerCount = value;
        return this;
    }

    public Double getDocLocationLatitude()
    {
        return mDocLocationLatitude;
    }

    public GetDocumentsResult setDocLocationLatitude(Double value)
    {
        mDocLocationLatitude = value;
        return this;
    }

    public Double getDocLocationLongitude()
    {
        return mDocLocationLongitude;
    }

    public GetDocumentsResult setDocLocationLongitude(Double value)
    {
        mDocLocationLongitude = value;
        return this;
    }

    public Integer getDocLocationPrecision()
    {
        return mDocLocationPrecision;
    }

    public GetDocumentsResult setDocLocationPrecision(Integer value)
    {
        mDocLocationPrecision = value;
        return this;
    }

    public String getDocNotes1()
    {
        return mDocNotes1;
    }

    public GetDocumentsResult setDocNotes1(String value)
    {
        mDocNotes1 = value;
        return this;
    }

    public String getDocNotes2()
    {
        return mDocNotes2;
    }

    public GetDocumentsResult setDocNotes2(String value)
    {
        mDocNotes2 = value;
        return this;
    }

    public String getDocInternalNotes()
    {
        return mDocInternalNotes;
    }

    public GetDocumentsResult setDocInternalNotes(String value)
    {
        mDocInternalNotes = value;
        return this;
    }

    public Integer getAuthorizationPercentage()
    {
        return mAuthorizationPercentage;
    }

    public GetDocumentsResult setAuthorizationPercentage(Integer value)
    {
        mAuthorizationPercentage = value;
        return this;
    }

    public Integer getInsertedUserId()
    {
        return mInsertedUserId;
    }

    public GetDocumentsResult setInsertedUserId(Integer value)
    {
        mInsertedUserId = value;
        return this;
    }

    public String getInsertedUserName()
    {
        return mInsertedUserName;
    }

    public GetDocumentsResult setInsertedUserName(String value)
    {
        mInsertedUserName = value;
        return this;
    }

    public Long getInsertedDateEpochUTC()
    {
        return mInsertedDateEpochUTC;
    }

    public GetDocumentsResult setInsertedDateEpochUTC(Long value)
    {
        mInsertedDateEpochUTC = value;
        return this;
    }

    /**
     * Converts the insertion time from seconds, for example 5 becomes 5000 ms, and keeps null as
     * null.
     */
    public GetDocumentsResult setInsertedDateEpochUTCSeconds(Long value)
    {
        mInsertedDateEpochUTC = (value == null) ? null : value * 1000L;
        return this;
    }

    public Long getInsertedDateEpoch()
    {
        return mInsertedDateEpoch;
    }

    public GetDocumentsResult setInsertedDateEpoch(Long value)
    {
        mInsertedDateEpoch = value;
        return this;
    }

    public GetDocumentsResult setInsertedDateEpochSeconds(Long value)
    {
        mInsertedDateEpoch = (value == null) ? null : value * 1000L;
        return this;
    }

    public Integer getLastUpdatedUserId()
    {
        return mLastUpdatedUserId;
    }

    public GetDocumentsResult setLastUpdatedUserId(Integer value)
    {
        mLastUpdatedUserId = value;
        return this;
    }

    public String getLastUpdatedUserName()
    {
        return mLastUpdatedUserName;
    }

    public GetDocumentsResult setLastUpdatedUserName(String value)
    {
        mLastUpdatedUserName = value;
        return this;
    }

    public Long getLastUpdatedDateEpochUTC()
    {
        return mLastUpdatedDateEpochUTC;
    }

    public GetDocumentsResult setLastUpdatedDateEpochUTC(Long value)
    {
        mLastUpdatedDateEpochUTC = value;
        return this;
    }

    /**
     * Converts the last update time from seconds to milliseconds, leaving null unchanged so an
     * absent update stays absent.
     */
    public GetDocumentsResult setLastUpdatedDateEpochUTCSeconds(Long value)
    {
        mLastUpdatedDateEpochUTC = (value == null) ? null : value * 1000L;
        return this;
    }

    public Long getLastUpdatedDateEpoch()
    {
        return mLastUpdatedDateEpoch;
    }

    public GetDocumentsResult setLastUpdatedDateEpoch(Long value)
    {
        mLastUpdatedDateEpoch = value;
        return this;
    }

    public GetDocumentsResult setLastUpdatedDateEpochSeconds(Long value)
    {
        mLastUpdatedDateEpoch = (value == null) ? null : value * 1000L;
        return this;
    }

    /**
     * Returns the field's own map rather than a copy. Entries a caller adds or removes change this
     * object's data directly.
     */
    public  Map<QDocDataKey, String> getDocData()
    {
        return mDocData;
    }

    /**
     * Returns the same map object that setDocDigitalDocuments stored, so changes made through this
     * reference change this object's attachments.
     */
    public Map<QDocDataKey, Long> getDocAttachments()
    {
        return mDocDigitalDocuments;
    }

    /**
     * Keeps the passed reference rather than copying it, so later changes to that map show up
     * here. Passing null makes getDocData return null.
     */
    public GetDocumentsResult setDocData(LinkedHashMap<QDocDataKey, String> value){
        mDocData = value;
        return this;
    }

    /**
     * Replaces the attachments map with the caller's map. The parameter must be a LinkedHashMap,
     * which keeps the insertion-order guarantee that the getter's Map return type does not state.
     */
    public GetDocumentsResult setDocDigitalDocuments(LinkedHashMap<QDocDataKey, Long> value){
        mDocDigitalDocuments = value;
        return this;
    }

	public String getDocNotes3() {
		return mDocNotes3;
	}

    public GetDocumentsResult setDocNotes3(String value)
    {
        mDocNotes3 = value;
        return this;
    }

	public String getDocNotes4() {
		return mDocNotes4;
	}

    public GetDocumentsResult setDocNotes4(String value)
    {
        mDocNotes4 = value;
        return this;
    }

	public String getDocNotes5() {
		return mDocNotes5;
	}

    public GetDocumentsResult setDocNotes5(String value)
    {
        mDocNotes5 = value;
        return this;
    }

	public String getDocNotes6() {
		return mDocNotes6;
	}

    public GetDocumentsResult setDocNotes6(String value)
    {
        mDocNotes6 = value;
        return this;
    }

	public String getDocNotes7() {
		return mDocNotes7;
	}

    public GetDocumentsResult setDocNotes7(String value)
    {
        mDocNotes7 = value;
        return this;
    }

	public String getDocNotes8() {
		return mDocNotes8;
	}

    public GetDocumentsResult setDocNotes8(String value)
    {
        mDocNotes8 = value;
        return this;
    }

	public String getDocNotes9() {
		return mDocNotes9;
	}

    public GetDocumentsResult setDocNotes9(String value)
    {
        mDocNotes9 = value;
        return this;
    }

	public String getDocNotes10() {
		return mDocNotes10;
	}

    public GetDocumentsResult setDocNotes10(String value)
    {
        mDocNotes10 = value;
        return this;
    }

	public Long getDefaultDigitalObjectId() {
		return mDefaultDigitalObjectId;
	}

    public GetDocumentsResult setDefaultDigitalObjectId(Long value)
    {
        mDefaultDigitalObjectId = value;
        return this;
    }

    public String getDocTypeName() {
        return mDocTypeName;
    }

    public GetDocumentsResult setDocTypeName(String docTypeName) {
        this.mDocTypeName = docTypeName;
        return this;
    }

    /**
     * Returns the nullable Boolean as is, and a caller that unboxes it into a boolean throws on
     * null.
     */
    public Boolean getVirtual() {
        return isVirtual;
    }

    /**
     * Accepts null, which makes getVirtual return null instead of true or false.
     */
    public GetDocumentsResult setVirtual(Boolean aVirtual) {
        isVirtual = aVirtual;
        return this;
    }

    public String getAppSource() {
        return appSource;
    }

    /**
     * Assigns through this because the parameter shadows the public field of the same name.
     */
    public GetDocumentsResult setAppSource(String appSource) {
        this.appSource = appSource;
        return this;
    }

    public String getAppSourceVersion() {
        return appSourceVersion;
    }

    /**
     * Assigns through this because the parameter shadows the field, just as in setAppSource.
     */
    public GetDocumentsResult setAppSourceVersion(String appSourceVersion) {
        this.appSourceVersion = appSourceVersion;
        return this;
    }

    /**
     * Returns the live list, so callers can add links to it directly without calling
     * setDocumentLinks.
     */
    public List<DocumentLinkResult> getDocumentLinks() {
        return documentLinks;
    }

    /**
     * Stores the given list reference without copying it, so the caller and this object share it
     * from then on.
     */
    public GetDocumentsResult setDocumentLinks(List<DocumentLinkResult> documentLinks) {
        this.documentLinks = documentLinks;
        return this;
    }

    public String getDocPrintNumber() {
        return docPrintNumber;
    }

    /**
     * Assigns through this because the parameter shadows the public field, and returns the
     * instance so it can be chained.
     */
    public GetDocumentsResult setDocPrintNumber(String docPrintNumber) {
        this.docPrintNumber = docPrintNumber;
        return this;
    }
}
