/*
 * Requests document types for a named application, together with permission and field-label data,
 * from the documents-get service, one page at a time. All constructors pass through the
 * seven-argument one. It fills a missing start page, step and page size from defaults and always
 * turns paging on. getStartingPageIndex and getPageReadIndexStep give the start index and step to
 * the inherited loader. The inner helper reads the inherited pageNumber and pageSize fields when
 * it writes the paging elements into the envelope.
 */
package com.dornevan.docs.base.web.loader;

import android.content.Context;
import android.net.Uri;

import com.dornevan.docs.base.web.dal.GetDocumentTypeResult;
import com.dornevan.docs.base.web.xml.GetDocumentTypesXMLHandler;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.system.QuatenusSystem;
import com.dornevan.web.loaders.OnPageRead;
import com.dornevan.web.loaders.QuatenusWSPostLoader;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

public class GetDocumentTypesWithPermissionPostLoader extends
		QuatenusWSPostLoader<GetDocumentTypeResult> {

	/**
	 * Defaults used when a constructor gets null: start at page 0, advance one page per read, and
	 * ask for 100 items per page.
	 */
	private static final int DEFAULT_START_PAGE_INDEX = 0;
	private static final int DEFAULT_PAGE_INDEX_STEP = 1;
	private static final int DEFAULT_PAGE_SIZE = 100;

	/**
	 * Each single permission is its own power of two, so flags can be OR-ed together; for example,
	 * ReadPermission | PrintPermission gives 9. All uses Long.MIN_VALUE, which sets only the sign
	 * bit and so does not overlap the four permission bits.
	 */
	public enum PermissionFlags {

		None(0L), ReadPermission(1L), CreateOrModifyPermission(2L), AllAccessPermission(
				4L), PrintPermission(8L), All(Long.MIN_VALUE);

		private final long mask;

		private PermissionFlags(final long mask) {
			this.mask = mask;
		}

		public long getMask() {
			return mask;
		}
	}

	private final String mApplicationName;
	private final String mFilter;

	/**
	 * These are stored as primitives once the defaults are applied, so the two getters never unbox
	 * a null.
	 */
	private final int mStartingPageIndex;
	private final int mPageIndexStep;

	private final Long mStartDateEpochUtcMillis;

	/**
	 * Filter-only form: no start date and no callback, with default paging.
	 */
	public GetDocumentTypesWithPermissionPostLoader(
			final String applicationName, final String filter) {
		this(applicationName, null, null, filter, null, null, null);
	}

	public GetDocumentTypesWithPermissionPostLoader(
			final String applicationName, final Long startDateEpochUtcMillis,
			final OnPageRead<GetDocumentTypeResult> onRead) {
		this(applicationName, startDateEpochUtcMillis, onRead, null, null,
				null, null);
	}

	/**
	 * A null start index or step falls back to 0 and 1 in the main constructor.
	 */
	public GetDocumentTypesWithPermissionPostLoader(
			final String applicationName,
			final OnPageRead<GetDocumentTypeResult> onRead,
			final Integer startingPageIndex, final Integer pageIndexStep) {
		this(applicationName, null, onRead, null, startingPageIndex,
				pageIndexStep, null);
	}

	/**
	 * This is the main constructor. Since every other constructor delegates here, paging is
	 * enabled for every instance of this loader.
	 */
	public GetDocumentTypesWithPermissionPostLoader(
			final String applicationName,
			final Long startDateEpochUtcMillis,
			final OnPageRead<GetDocumentTypeResult> onRead, final String filter,
			final Integer startingPageIndex, final Integer pageIndexStep,
			final Integer pageSize) {

		super(onRead);

		mStartDateEpochUtcMillis = startDateEpochUtcMillis;
		mApplicationName = applicationName;
		mFilter = filter;
		mStartingPageIndex = startingPageIndex == null ? DEFAULT_START_PAGE_INDEX
				: startingPageIndex.intValue();
		mPageIndexStep = pageIndexStep == null ? DEFAULT_PAGE_INDEX_STEP
				: pageIndexStep.intValue();
		// pageSize and isPagingEnabled are inherited fields. For example, passing 25 asks for 25
		// items per page, while passing null asks for 100.
		this.pageSize = pageSize == null ? DEFAULT_PAGE_SIZE : pageSize
				.intValue();
		isPagingEnabled = true;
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
		return new GetDocumentTypesXMLHandler(collection,
				new QuatenusEncryptedResult());
	}

	@Override
	protected QuatenusSoapHelper getSoap(final ApplicationPreferences prefs) {
		return new GetDocumentsTypeSoapHelper(prefs, this);
	}

	@Override
	protected String getSoapAction() {
		// The quoted action names the same operation as the root element built below, so the two
		// must be changed together.
		return "\"urn:ISrvDocumentsGet/GetDocumentTypesWithPermissionsPost\"";
	}

	private class GetDocumentsTypeSoapHelper extends QuatenusSoapHelper {
		private final GetDocumentTypesWithPermissionPostLoader mLoader;

		public GetDocumentsTypeSoapHelper(
				final ApplicationPreferences preferences,
				final GetDocumentTypesWithPermissionPostLoader loader) {
			super(preferences);
			mLoader = loader;
		}

		@Override
		public String getSoapEnvelope() {
			final String xmlns = "i";
			final SoapBuilder soapBuilder = new SoapBuilder();
			final SoapComplexElement ws = new SoapComplexElement(
					"GetDocumentTypesWithPermissionsPost", "");
			ws.addNamespace("http://www.w3.org/2001/XMLSchema-instance", xmlns);
			// Unlike the document-type loader above, this one passes the xmlns variable, which
			// holds the same "i" prefix.
			ws.addSoapElement(new SoapSimpleElement("filter", "", mLoader.mFilter, xmlns));
			ws.addSoapElement(new SoapSimpleElement("companyId", "",
					String.valueOf(getPreferences().getCompanyId()), xmlns));
			// isLocalOnly is fixed to "false" and includeDocTypeFieldLabels to "true". No
			// constructor can change either value.
			ws.addSoapElement(new SoapSimpleElement("isLocalOnly", "", "false", xmlns));
			ws.addSoapElement(new SoapSimpleElement(
					"includeDocTypeFieldLabels", "", "true", xmlns));
			// The start date is converted from milliseconds to seconds the same way, and a null
			// start date gives a null value.
			ws.addSoapElement(new SoapSimpleElement("startDateEpochUTC", "",
					mLoader.mStartDateEpochUtcMillis != null ? String
							.valueOf((mLoader.mStartDateEpochUtcMillis.longValue() / 1000L))
							: null,
					xmlns));
			ws.addSoapElement(new SoapSimpleElement("finishDateEpochUTC", "",
					null, xmlns));
			ws.addSoapElement(new SoapSimpleElement("applicationName", "",
					mLoader.mApplicationName, xmlns));
			ws.addSoapElement(new SoapSimpleElement("selectedLanguage", "",
					QuatenusSystem.getCultureInfo(), xmlns));
			ws.addSoapElement(new SoapSimpleElement("timezoneOffset", "",
					"UTC", xmlns));
			// pageNumber is read when the envelope is built, so each request carries the page the
			// inherited loader has reached by then. These two elements get null as their last
			// argument, where the other elements get "i".
			ws.addSoapElement(new SoapSimpleElement("currentPage", "",
					String.valueOf(pageNumber), null));
			ws.addSoapElement(new SoapSimpleElement("pageSize", "",
					String.valueOf(pageSize), null));
			ws.addSoapElement(new SoapSimpleElement("token", "",
					preferences.getBestToken().getToken(), xmlns));
			return soapBuilder.buildSoap(ws);
		}

	}
}
