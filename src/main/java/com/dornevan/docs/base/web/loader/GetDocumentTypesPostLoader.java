/*
 * Builds and sends a SOAP request that asks the documents-get service for document types, then
 * parses the reply with the document-type XML handler. The loader holds an optional start time and
 * a text filter. Its overrides give the inherited web-service loader the endpoint, the quoted SOAP
 * action, the envelope helper and the parser. The inner helper reads the loader's fields only when
 * it builds the envelope. The start time is stored in milliseconds and sent as whole seconds, and
 * the finish time is always sent with a null value.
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

public class GetDocumentTypesPostLoader extends
		QuatenusWSPostLoader<GetDocumentTypeResult> {

	/**
	 * Null means no start date is sent; otherwise it holds milliseconds since the epoch in UTC,
	 * which are cut down to seconds in the envelope.
	 */
	private final Long mStartDateEpochUtcMillis;
	private final String mFilter;

	/**
	 * Filter-only form: it has no start date and no page callback.
	 */
	public GetDocumentTypesPostLoader(final String filter) {
		this(null, null, filter);
	}

	public GetDocumentTypesPostLoader(
			final OnPageRead<GetDocumentTypeResult> onRead) {
		this(null, onRead, null);
	}

	public GetDocumentTypesPostLoader(final Long startDateEpochUtcMillis,
			final OnPageRead<GetDocumentTypeResult> onRead) {
		this(startDateEpochUtcMillis, onRead, null);
	}

	/**
	 * Every other constructor ends up here, and any of the three arguments may be null.
	 */
	public GetDocumentTypesPostLoader(
			final Long startDateEpochUtcMillis,
			final OnPageRead<GetDocumentTypeResult> onRead,
			final String filter) {
		super(onRead);
		mStartDateEpochUtcMillis = startDateEpochUtcMillis;
		mFilter = filter;
	}

	@Override
	protected String getUrl(final Context context,
			final ApplicationPreferences preferences) {
		// Appends the fixed service path to the configured base URL. No query parameters are
		// added, so the result is just the joined string as parsed by Uri.
		final Uri.Builder uri = Uri
				.parse(preferences.getUrl()
						+ "/Quatenus10/QDats/SrvDocumentsGet.svc/soap")
				.buildUpon();
		return uri.build().toString();
	}

	@Override
	protected QuatenusDefaultHandler getXMLParser() {
		// Parsed items are written into the inherited collection field.
		return new GetDocumentTypesXMLHandler(collection,
				new QuatenusEncryptedResult());
	}

	@Override
	protected QuatenusSoapHelper getSoap(final ApplicationPreferences prefs) {
		// Passes this loader so the helper can read the private filter and start date when it
		// builds the envelope.
		return new GetDocumentsTypeSoapHelper(prefs, this);
	}

	@Override
	protected String getSoapAction() {
		// The action value keeps its literal double quotes, as SOAP 1.1 expects a quoted
		// SOAPAction header.
		return "\"urn:ISrvDocumentsGet/GetDocumentTypesPost\"";
	}

	private class GetDocumentsTypeSoapHelper extends QuatenusSoapHelper {
		private final GetDocumentTypesPostLoader mLoader;

		public GetDocumentsTypeSoapHelper(
				final ApplicationPreferences preferences,
				final GetDocumentTypesPostLoader loader) {
			super(preferences);
			mLoader = loader;
		}

		@Override
		public String getSoapEnvelope() {
			final String xmlns = "i";
			final SoapBuilder soapBuilder = new SoapBuilder();
			final SoapComplexElement ws = new SoapComplexElement(
					"GetDocumentTypesPost", "");
			// Declares the XML Schema instance namespace under the prefix "i", and each element
			// below is given that same prefix.
			ws.addNamespace("http://www.w3.org/2001/XMLSchema-instance", xmlns);
			ws.addSoapElement(new SoapSimpleElement("filter", "", mLoader.mFilter,
					"i"));
			ws.addSoapElement(new SoapSimpleElement("companyId", "",
					String.valueOf(getPreferences().getCompanyId()),
							"i"
					));
			// Integer division truncates the milliseconds, so 1700000000999 ms is sent as
			// "1700000000". A null start date gives a null element value.
			ws.addSoapElement(new SoapSimpleElement(
					"startDateEpochUTC",
					"" ,
					mLoader.mStartDateEpochUtcMillis != null ? String
							.valueOf((mLoader.mStartDateEpochUtcMillis.longValue() / 1000L))
							: null,
					"i"));
			ws.addSoapElement(new SoapSimpleElement(
					"finishDateEpochUTC",
					"" , null, "i"));
			ws.addSoapElement(new SoapSimpleElement(
					"selectedLanguage",
					"",
					QuatenusSystem.getCultureInfo(), "i"));
			ws.addSoapElement(new SoapSimpleElement(
					"timezoneOffset",
					"", "UTC", "i"));
			// If getBestToken() returns null, the getToken() call throws a NullPointerException
			// and no envelope is produced.
			ws.addSoapElement(new SoapSimpleElement(
					"token", "",
							preferences.getBestToken()
							.getToken(), "i"));
			return soapBuilder.buildSoap(ws);
		}

	}
}
