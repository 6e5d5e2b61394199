package com.dornevan.docs.base.web.soap.envelope;

import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.web.activeColumnsEnums.DocumentGetActiveColumns;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.system.QuatenusSystem;

/**
 * Произведит подготовку SOAP-конверта для вызова веб-сервиса GetDocuments
 */
public class GetDocumentsSoapHelper extends QuatenusSoapHelper
{
	private final String			mFilter;
	private final String			mDocTypes;
	private final QDocStateEnum[]	mDocStates;
	private final Long				mStartDateEpochUTC;		// В миллисекундах
	private final Long				mFinishDateEpochUTC;	// В миллисекундах
	private final long				mActiveColumns;
	private Integer					mCurrentPage;
	private Integer					mPageSize;


	/**
	 * @param  preferences        Настройки приложения. Используются для получения текущего токена
	 * @param  docTypes           Строка с идентификаторами типов документа (doctype_id)
	 * @param  docStates          Массив состояний документов
	 * @param  startDateEpochUTC  Начало периода дат в миллисекундах
	 * @param  finishDateEpochUTC Конец периода дат в милисекундах
	 * @param  activeColumns      Флаг, определяющий, какие данные возвращать с сервера
	 * @param  currentPage        Номер текущей страницы
	 * @param  pageSize           Размер страницы
	 */
	public GetDocumentsSoapHelper(
			ApplicationPreferences preferences, String docTypes, QDocStateEnum[] docStates,
			Long startDateEpochUTC, Long finishDateEpochUTC, long activeColumns, Integer currentPage, Integer pageSize)
	{
		// Delegates with a null filter, so the filter element is still sent, just without a value.
		this(null, preferences, docTypes, docStates, startDateEpochUTC, finishDateEpochUTC, activeColumns, currentPage, pageSize);
	}

	/**
	 * @param  filter             Фильтр, по которому осуществляется отбор документов
	 * @param  preferences        Настройки приложения. Используются для получения текущего токена
	 * @param  docTypes           Строка с идентификаторами типов документа (doctype_id)
	 * @param  docStates          Массив состояний документов
	 * @param  startDateEpochUTC  Начало периода дат в миллисекундах
	 * @param  finishDateEpochUTC Конец периода дат в милисекундах
	 * @param  activeColumns      Флаг, определяющий, какие данные возвращать с сервера
	 * @param  currentPage        Номер текущей страницы
	 * @param  pageSize           Размер страницы
	 */
	public GetDocumentsSoapHelper(
			String filter, ApplicationPreferences preferences, String docTypes, QDocStateEnum[] docStates,
			Long startDateEpochUTC, Long finishDateEpochUTC, long activeColumns, Integer currentPage, Integer pageSize)
	{
		super(preferences);

		mFilter = filter;
		mDocTypes = docTypes;
		mDocStates = docStates;
		mStartDateEpochUTC = startDateEpochUTC;
		mFinishDateEpochUTC = finishDateEpochUTC;
		mActiveColumns = activeColumns;
		mCurrentPage = currentPage;
		mPageSize = pageSize;
	}

	@Override
	public String getSoapEnvelope()
	{
		SoapBuilder builder = new SoapBuilder();

		SoapComplexElement element = new SoapComplexElement("GetDocuments", "");
		element.addNamespace("http://schemas.datacontract.org/2004/07/Sinfic.Quatenus.QDats.DataContracts.Communications.Device", "d");
		element.addNamespace("http://schemas.datacontract.org/2004/07/Sinfic.Quatenus.QDats.DataContracts.Actives", "a");
		element.addNamespace("http://www.w3.org/2001/XMLSchema-instance", "i");

		element.addSoapElement(new SoapSimpleElement("filter", "", mFilter, "i"));
		// The company id always comes from the ApplicationPreferences singleton, not from the
		// preferences passed to the constructor.
		element.addSoapElement(new SoapSimpleElement("companyId", "", String.valueOf(ApplicationPreferences.getInstance().getCompanyId()), "i"));
		element.addSoapElement(new SoapSimpleElement("docTypeIds", "", mDocTypes, "i"));
		element.addSoapElement(new SoapSimpleElement("docStates", "", getDocStatesCodes(), "i"));
		// Converts milliseconds to whole seconds by integer division, dropping the remainder: 1999
		// becomes "1". A null date is sent as a null element, not omitted.
		element.addSoapElement(new SoapSimpleElement("startDateEpochUTC", "", (mStartDateEpochUTC != null ? String.valueOf(mStartDateEpochUTC / 1000L) : null), "i"));
		element.addSoapElement(new SoapSimpleElement("finishDateEpochUTC", "", (mFinishDateEpochUTC != null ? String.valueOf(mFinishDateEpochUTC / 1000L) : null), "i"));
		element.addSoapElement(new SoapSimpleElement("selectedLanguage", "", QuatenusSystem.getCultureInfo(), "i"));
		// Always "UTC", to match the epoch values above.
		element.addSoapElement(new SoapSimpleElement("timezoneOffset", "", "UTC", null));
		element.addSoapElement(new SoapSimpleElement("activeColumns", "", String.valueOf(mActiveColumns), null));
		element.addSoapElement(new SoapSimpleElement("currentPage", "", (mCurrentPage != null ? String.valueOf(mCurrentPage) : null), null));
		element.addSoapElement(new SoapSimpleElement("pageSize", "", (mPageSize != null ? String.valueOf(mPageSize) : null), null));
		// The sort is fixed: last update date, ascending. Callers cannot change it.
		element.addSoapElement(new SoapSimpleElement("sortColumnName", "", DocumentGetActiveColumns.LastUpdatedDateEpochUTC.name(), null));
		element.addSoapElement(new SoapSimpleElement("sortDirection", "", "ASC", null));
		// The token is read each time the envelope is built, not when the helper is constructed.
		element.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), "i"));

		return builder.buildSoap(element);
	}


	/**
	 * Joins state codes with commas, e.g. [A, null, B] gives "codeA,codeB". Returns null if the
	 * array is null or empty, or if its first element is null. In that last case the later states
	 * are ignored.
	 */
	private String getDocStatesCodes()
	{
		String codes = null;

		if (mDocStates != null && mDocStates.length > 0 && mDocStates[0] != null)
		{
			StringBuilder sb = new StringBuilder();
			sb.append(mDocStates[0].getCode());
			int size = mDocStates.length;
			for (int i = 1; i < size; i++)
			{
				// Null elements after the first are skipped, so no empty entries appear between
				// commas.
				if (mDocStates[i] != null)
				{
					sb.append(",").append(mDocStates[i].getCode());
				}
			}

			codes = sb.toString();
		}

		return codes;
	}
}
