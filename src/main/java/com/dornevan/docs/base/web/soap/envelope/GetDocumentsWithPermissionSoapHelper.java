/*
 * Builds the body of the GetDocumentsWithPermissionsPost SOAP call from values fixed in the
 * constructor. getSoapEnvelope turns each value into text, adds it as a child of one complex
 * element and hands that element to SoapBuilder. The superclass gets the ApplicationPreferences
 * singleton, whose best token is read each time an envelope is built. Dates go from milliseconds
 * to seconds, and results are always asked for in ascending order of LastUpdatedDateEpochUTC.
 */
package com.dornevan.docs.base.web.soap.envelope;

import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.web.activeColumnsEnums.DocumentGetActiveColumns;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.system.QuatenusSystem;
import com.dornevan.utils.ArrayUtils;

public class GetDocumentsWithPermissionSoapHelper extends QuatenusSoapHelper
{

	private final boolean isLocalOnly;
	private final int companyId;
	private final String mFilter;
	private final QDocStateEnum[] mDocStates;
	private final Long				mStartDateEpochUTC;		// В миллисекундах
	private final Long				mFinishDateEpochUTC;	// В миллисекундах
	private final long				mActiveColumns;
	private final long				mActiveColumns2;
	private final String 			docTypeIds;
	private Integer mCurrentPage;
	private Integer mPageSize;
	private final String 			mApplicationName;
	private PermissionFlag 			mPermissionFlag;
	private final boolean 			myDocumentsOnly;
	private final long[] 			docIds;


	/**
	 * Each constant holds one bit, but the helper keeps a single flag and sends only that flag's
	 * mask, so masks are never combined here.
	 */
	public enum PermissionFlag
	{
		None(0),
		ReadPermission(1),
		CreateOrModifyPermission(1 << 1),
		AllAccessPermission(1 << 2),
		PrintPermission(1 << 3),
		All(0x8000_0000_0000_0000L); // только старший бит (Long.MIN_VALUE)

		private final long mask;

		PermissionFlag(long mask) {

			this.mask=mask;
		}

		public long getMask() {
			return mask;
		}
	}




	/**
	 * Arguments are stored without checks, and the docIds array is kept by reference, so changes
	 * the caller makes to it show up in envelopes built later.
	 */
	public GetDocumentsWithPermissionSoapHelper(String applicationName, String filter, PermissionFlag permissionFlag, String docTypeIds, QDocStateEnum[] docStates, Long startDateEpochUTC, Long finishDateEpochUTC, long activeColumns, long activeColumns2, Integer currentPage, Integer pageSize, boolean myDocumentsOnly, long[] docIds, boolean isLocalOnly, int companyId)
	{
		super(ApplicationPreferences.getInstance());
		this.isLocalOnly=isLocalOnly;
		this.companyId = companyId;

		mFilter = filter;
		mDocStates = docStates;
		mStartDateEpochUTC = startDateEpochUTC;
		mFinishDateEpochUTC = finishDateEpochUTC;
		mActiveColumns = activeColumns;
		mActiveColumns2 = activeColumns2;
		this.docTypeIds = docTypeIds;
		mCurrentPage = currentPage;
		mPageSize = pageSize;
		mApplicationName=applicationName;
		mPermissionFlag=permissionFlag;
		this.myDocumentsOnly = myDocumentsOnly;
		this.docIds = docIds;
	}

	@Override
	public String getSoapEnvelope() {
		SoapBuilder builder = new SoapBuilder();


		SoapComplexElement element = new SoapComplexElement("GetDocumentsWithPermissionsPost", "");
		element.addNamespace("http://www.w3.org/2001/XMLSchema-instance", "i");

		element.addSoapElement(new SoapSimpleElement("filter", "", mFilter, "i"));
		// The company id comes from the constructor argument, not from the preferences.
		element.addSoapElement(new SoapSimpleElement("companyId", "", String.valueOf(companyId), "i"));
		element.addSoapElement(new SoapSimpleElement("applicationName", "", mApplicationName, "i"));
		// Booleans are written as the literal strings "true" and "false".
		element.addSoapElement(new SoapSimpleElement("isLocalOnly","", isLocalOnly?"true":"false", "i"));
		element.addSoapElement(new SoapSimpleElement("myDocumentsOnly","", myDocumentsOnly?"true":"false", "i"));

		// A null flag sends a null value and None sends "0". All is printed as a signed long, so
		// it goes out as "-9223372036854775808".
		element.addSoapElement(new SoapSimpleElement("permissionFlags","", mPermissionFlag==null?null: String.valueOf(mPermissionFlag.getMask()), "i"));
		// A null array sends a null value; otherwise the ids are joined with commas.
		element.addSoapElement(new SoapSimpleElement("docIds", "", docIds==null?null: ArrayUtils.join(",",docIds), "i"));
		element.addSoapElement(new SoapSimpleElement("docTypeIds", "", docTypeIds, "i"));
		element.addSoapElement(new SoapSimpleElement("docStates", "", getDocStatesCodes(), "i"));
		// Integer division truncates toward zero, so 1500 ms becomes "1" and -1500 ms becomes
		// "-1".
		element.addSoapElement(new SoapSimpleElement("startDateEpochUTC", "", (mStartDateEpochUTC != null ? String.valueOf(mStartDateEpochUTC / 1000L) : null), "i"));
		element.addSoapElement(new SoapSimpleElement("finishDateEpochUTC", "", (mFinishDateEpochUTC != null ? String.valueOf(mFinishDateEpochUTC / 1000L) : null), "i"));
		element.addSoapElement(new SoapSimpleElement("selectedLanguage", "", QuatenusSystem.getCultureInfo(), "i"));
		element.addSoapElement(new SoapSimpleElement("timezoneOffset", "", "UTC", null));

		// Both column masks are primitives, so these two elements always carry a decimal value.
		element.addSoapElement(new SoapSimpleElement("activeColumns", "", String.valueOf(mActiveColumns), null));
		element.addSoapElement(new SoapSimpleElement("activeColumns2", "", String.valueOf(mActiveColumns2), null));
		element.addSoapElement(new SoapSimpleElement("currentPage", "", (mCurrentPage != null ? String.valueOf(mCurrentPage) : null), null));
		element.addSoapElement(new SoapSimpleElement("pageSize", "", (mPageSize != null ? String.valueOf(mPageSize) : null), null));
		element.addSoapElement(new SoapSimpleElement("sortColumnName", "", DocumentGetActiveColumns.LastUpdatedDateEpochUTC.name(), null));
		element.addSoapElement(new SoapSimpleElement("sortDirection", "", "ASC", null));
		element.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), "i"));

		return builder.buildSoap(element);
	}


	/**
	 * Joins the state codes with commas in array order and keeps duplicates, so codes "a", "b",
	 * "a" give "a,b,a". A null or empty array returns null, so the docStates element gets no
	 * value.
	 */
	private String getDocStatesCodes()
	{
		String codes = null;

		if (mDocStates != null && mDocStates.length > 0)
		{
			StringBuilder sb = new StringBuilder();
			sb.append(mDocStates[0].getCode());
			int size = mDocStates.length;
			for (int i = 1; i < size; i++)
			{

					sb.append(",").append(mDocStates[i].getCode());

			}

			codes = sb.toString();
		}

		return codes;
	}
}
