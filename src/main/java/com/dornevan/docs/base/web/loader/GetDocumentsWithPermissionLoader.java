package com.dornevan.docs.base.web.loader;

import android.content.Context;
import android.net.Uri;

import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.web.activeColumnsEnums.DocumentGetActiveColumns;
import com.dornevan.docs.base.web.activeColumnsEnums.DocumentGetActiveColumns2;
import com.dornevan.docs.base.web.dal.GetDocumentsResult;
import com.dornevan.docs.base.web.soap.envelope.GetDocumentsWithPermissionSoapHelper;
import com.dornevan.docs.base.web.xml.GetDocumentsXMLHandler;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.web.loaders.OnPageRead;
import com.dornevan.web.loaders.QuatenusWSPostLoader;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

/**
 * Loads documents for a named application from the documents-get service, narrowed by an optional
 * permission flag, document-type ids, states, a time window, specific document ids and a "my
 * documents only" switch. Every constructor ends in the eighteen-argument one, which stores the
 * values and fills both column masks with their ALL defaults when they are null. getSoap passes
 * all of these values, plus the inherited pageNumber and pageSize, to a new
 * GetDocumentsWithPermissionSoapHelper. The reply is parsed into the inherited collection.
 */
public class GetDocumentsWithPermissionLoader extends
		QuatenusWSPostLoader<GetDocumentsResult> {

	/**
	 * Defaults used by the shorter constructors: 250 items per page, starting at page 0, one page
	 * per step.
	 */
	private static final int DEFAULT_PAGE_SIZE = 250;
	private static final int DEFAULT_PAGE_START = 0;
	private static final int DEFAULT_PAGE_STEP = 1;

	private final String mApplicationName;

	/**
	 * Null unless the fifteen- or eighteen-argument constructor is given one; it is forwarded to
	 * the helper as is.
	 */
	private final GetDocumentsWithPermissionSoapHelper.PermissionFlag mPermissionFlag;
	private final boolean myDocumentsOnly;

	/**
	 * A single string rather than an array. It is forwarded unchanged to the helper.
	 */
	private final String docTypeIds;

	private final QDocStateEnum[] mDocStates;

	private final Long mStartDateEpochUTC;
	private final Long mFinishDateEpochUTC;

	private String mFilter;

	/**
	 * Both masks are non-final because the constructor replaces null with the ALL bit of the
	 * matching enum. Neither is null after construction.
	 */
	private Long mColumns;
	private Long mColumns2;

	private final boolean isLocalOnly;

	private final int mStartingPageIndex;
	private final int mPageIndexStep;

	/**
	 * Captured once at construction. Constructors that take no company read it from the
	 * preferences singleton at that moment, so a later change in preferences does not reach this
	 * loader.
	 */
	private final int companyId;

	private final long[] docIds;

	/**
	 * Start-date form: paging on, 250 per page, no filter or document ids, local-only true, and
	 * the current company from preferences.
	 */
	public GetDocumentsWithPermissionLoader(
			final String applicationName,
			final Long startDateEpochUTC,
			final int startingPageIndex,
			final int pageIndexStep,
			final OnPageRead<GetDocumentsResult> onPageRead,
			final boolean myDocumentsOnly) {
		this(applicationName, null, null, null, null, startDateEpochUTC, null,
				null, null, startingPageIndex, pageIndexStep,
				DEFAULT_PAGE_SIZE, true, onPageRead, myDocumentsOnly);
	}

	/**
	 * Document-id form: it uses the caller's company and local-only flag and skips the preferences
	 * lookup. Paging is on and myDocumentsOnly is false.
	 */
	public GetDocumentsWithPermissionLoader(final String applicationName,
			final int startingPageIndex, final int pageIndexStep,
			final OnPageRead<GetDocumentsResult> onPageRead, final long[] docIds, 
			final boolean isLocalOnly, final int companyId) {
		this(applicationName, null, null, null, null, null, null, null, null,
				startingPageIndex, pageIndexStep, DEFAULT_PAGE_SIZE, true,
				onPageRead, false, docIds, isLocalOnly, companyId);
	}

	/**
	 * Filter form: paging off, no page callback, start page 0 and a page step of 0.
	 */
	public GetDocumentsWithPermissionLoader(
			final String applicationName, final String filter,
			final int pageSize, final boolean myDocumentsOnly) {
		this(applicationName, filter, null, null, null, null, null, null, null,
				DEFAULT_PAGE_START, 0, pageSize, false, null,
				myDocumentsOnly);
	}

	/**
	 * Fills in no document ids, local-only true and the company id from
	 * ApplicationPreferences.getInstance().
	 */
	public GetDocumentsWithPermissionLoader(
			final String applicationName,
			final String filter,
			final GetDocumentsWithPermissionSoapHelper.PermissionFlag permissionFlag,
			final String docTypeIds,
			final QDocStateEnum[] docStates,
			final Long startDateEpochUTC,
			final Long finishDateEpochUTC,
			final Long columns,
			final Long columns2,
			final int startingPageIndex,
			final int pageIndexStep,
			final int pageSize,
			final boolean isPagingEnabled,
			final OnPageRead<GetDocumentsResult> onPageRead,
			final boolean myDocumentsOnly) {
		this(applicationName, filter, permissionFlag, docTypeIds, docStates,
				startDateEpochUTC, finishDateEpochUTC, columns, columns2,
				startingPageIndex, pageIndexStep, pageSize, isPagingEnabled,
				onPageRead, myDocumentsOnly, null, true, ApplicationPreferences
						.getInstance().getCompanyId());
	}

	/**
	 * Main constructor. Values are stored as given except the two column masks, which are
	 * defaulted below when null.
	 */
	public GetDocumentsWithPermissionLoader(
			final String applicationName,
			final String filter,
			final GetDocumentsWithPermissionSoapHelper.PermissionFlag permissionFlag,
			final String docTypeIds,
			final QDocStateEnum[] docStates,
			final Long startDateEpochUTC,
			final Long finishDateEpochUTC,
			final Long columns,
			final Long columns2,
			final int startingPageIndex,
			final int pageIndexStep,
			final int pageSize,
			final boolean isPagingEnabled,
			final OnPageRead<GetDocumentsResult> onPageRead,
			final boolean myDocumentsOnly,
			final long[] docIds,
			final boolean isLocalOnly, final int companyId) {

		super(onPageRead);

		mApplicationName = applicationName;
		mFilter = filter;
		mPermissionFlag = permissionFlag;
		this.docTypeIds = docTypeIds;
		mDocStates = docStates;
		mStartDateEpochUTC = startDateEpochUTC;
		mFinishDateEpochUTC = finishDateEpochUTC;
		mColumns = columns;
		mColumns2 = columns2;

		this.pageSize = pageSize;
		this.isPagingEnabled = isPagingEnabled;
		this.myDocumentsOnly = myDocumentsOnly;
		this.docIds = docIds;
		this.isLocalOnly = isLocalOnly;
		this.companyId = companyId;

		mStartingPageIndex = startingPageIndex;
		mPageIndexStep = pageIndexStep;

		// The defaults are applied after every field is set, so getSoap always gets non-null masks
		// from both column enums.
		if (mColumns == null) {
			mColumns = getDefaultActiveColumns1();
		}

		if (mColumns2 == null) {
			mColumns2 = getDefaultActiveColumns2();
		}

	}

	@Override
	protected int getPageReadIndexStep() {
		return mPageIndexStep;
	}

	@Override
	protected int getStartingPageIndex() {
		return mStartingPageIndex;
	}

	@Override
	protected String getUrl(final Context context,
			final ApplicationPreferences preferences) {
		final Uri.Builder uri = Uri
				.parse(preferences.getUrl()
						+ "/Quatenus10/QDats/SrvDocumentsGet.svc/soap")
				.buildUpon();
		return uri.build().toString();
	}

	@Override
	protected QuatenusDefaultHandler getXMLParser() {
		return new GetDocumentsXMLHandler(collection,
				new QuatenusEncryptedResult());
	}

	private Long getDefaultActiveColumns1() {
		return DocumentGetActiveColumns.ALL.getBit();
	}

	private Long getDefaultActiveColumns2() {
		return DocumentGetActiveColumns2.ALL.getBit();
	}

	@Override
	protected QuatenusSoapHelper getSoap(final ApplicationPreferences prefs) {

		// A new helper is built per call, so each page request carries the current pageNumber
		// along with every filter unchanged.
		final GetDocumentsWithPermissionSoapHelper soapHelper = new GetDocumentsWithPermissionSoapHelper(
				mApplicationName, mFilter, mPermissionFlag, docTypeIds,
				mDocStates, mStartDateEpochUTC, mFinishDateEpochUTC, mColumns,
				mColumns2, pageNumber, pageSize, myDocumentsOnly, docIds,
				isLocalOnly, companyId);

		return soapHelper;
	}

	@Override
	protected String getSoapAction() {
		// Quoted SOAP action for the permission-aware document query on the same endpoint as the
		// other document loaders.
		return "\"urn:ISrvDocumentsGet/GetDocumentsWithPermissionsPost\"";
	}
}
