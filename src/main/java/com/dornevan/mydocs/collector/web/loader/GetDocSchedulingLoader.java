/*
 * Builds a paged SOAP request for DocScheduling records and parses each reply through
 * GetDocSchedulingXMLHandler into the inherited collection. The records are filtered by company,
 * application, document types, tri-state flags and epoch date bounds. The four constructors chain
 * down to the last one, and the shorter ones fill the unspecified filters with fixed defaults. The
 * base QuatenusWSPostLoader reads the paging settings back through the index overrides. On each
 * request the inner helper turns every filter field into one envelope element, sends null for any
 * filter left unset, and adds the inherited current page and page size.
 */
package com.dornevan.mydocs.collector.web.loader;

import android.content.Context;
import android.net.Uri;

import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.web.activeColumnsEnums.DocSchedulingActiveColumns;
import com.dornevan.mydocs.collector.web.xml.GetDocSchedulingXMLHandler;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.system.QuatenusSystem;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.web.loaders.OnPageRead;
import com.dornevan.web.loaders.QuatenusWSPostLoader;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

public class GetDocSchedulingLoader extends QuatenusWSPostLoader<DocScheduling> {
    private final String applicationName;
    private final int companyId;
    /**
     * This document type filter is nullable: when set it is sent as one comma-joined string, and
     * when null its element goes out with a null value.
     */
    private final int[] docTypeIds;
    /**
     * These Boolean filters are tri-state: null leaves the element without a value, while true and
     * false are sent as the strings "true" and "false".
     */
    private final Boolean isComplete;
    private final Boolean isLocalOnly;
    private final Boolean isEnabled;
    private final Boolean onlyMyScheduling;
    /**
     * These are epoch-based date bounds, each nullable: a null bound is sent with no value, and a
     * set one as its decimal text.
     */
    private final Long validFromEpochUtc;
    private final Long validToEpochUTC;
    private final Long startDateEpoch;
    private final Long finishDateEpoch;
    private final int mStartingPageIndex;
    private final int mPageIndexStep;
    private static final int DEFAULT_PAGE_START = 0;
    private static final int DEFAULT_PAGE_STEP = 1;
    private static final int DEFAULT_PAGE_SIZE = 500;

    /**
     * Paging defaults to a start at index 0 with a step of 1, and the company comes from the
     * shared preferences.
     */
    public GetDocSchedulingLoader(final String applicationName, final Long execPointDate , final OnPageRead<DocScheduling> readPageInterface) {
        this(applicationName, execPointDate, DEFAULT_PAGE_START, DEFAULT_PAGE_STEP, readPageInterface);
    }

    /**
     * This form is for a single point in time. isLocalOnly is fixed to false and onlyMyScheduling
     * to true, execPointDate becomes the start date bound, and every other filter stays null. The
     * company is read from the ApplicationPreferences singleton once, at construction.
     */
    public GetDocSchedulingLoader(final String applicationName, final Long execPointDate, final int startingPageIndex, final int pageIndexStep, final OnPageRead<DocScheduling> readPageInterface) {
        this(applicationName, ApplicationPreferences.getInstance().getCompanyId(),
                null,
                null,
                false,
                null,
                true,
                null,
                null,
                execPointDate,
                null,
                startingPageIndex,
                pageIndexStep,
                readPageInterface);
    }

    /**
     * This form takes the full filter set with the default paging start of 0 and step of 1.
     */
    public GetDocSchedulingLoader(final String applicationName, final int companyId, final int[] docTypeIds, final Boolean isComplete, final Boolean isLocalOnly, final Boolean isEnabled, final Boolean onlyMyScheduling, final Long validFromEpochUtc, final Long validToEpochUTC, final Long startDateEpochUTC, final Long finishDateEpochUTC, final OnPageRead<DocScheduling> readPageInterface) {
        this(applicationName, companyId, docTypeIds, isComplete,isLocalOnly, isEnabled,onlyMyScheduling, validFromEpochUtc, validToEpochUTC, startDateEpochUTC,finishDateEpochUTC, DEFAULT_PAGE_START, DEFAULT_PAGE_STEP,readPageInterface);
    }

    public GetDocSchedulingLoader(final String applicationName, final int companyId, final int[] docTypeIds, final Boolean isComplete, final Boolean isLocalOnly, final Boolean isEnabled, final Boolean onlyMyScheduling, final Long validFromEpochUtc, final Long validToEpochUTC, final Long startDateEpochUTC, final Long finishDateEpochUTC,final int startingPageIndex, final int pageIndexStep, final OnPageRead<DocScheduling> readPageInterface) {
        super(readPageInterface);
        this.applicationName = applicationName;
        this.companyId = companyId;
        this.docTypeIds = (docTypeIds != null) ? docTypeIds : null;
        this.isComplete = isComplete;
        this.isLocalOnly = isLocalOnly;
        this.isEnabled = isEnabled;
        this.onlyMyScheduling = onlyMyScheduling;
        this.validFromEpochUtc = validFromEpochUtc;
        this.validToEpochUTC = validToEpochUTC;
        this.startDateEpoch = startDateEpochUTC;
        this.finishDateEpoch = finishDateEpochUTC;
        this.mStartingPageIndex = startingPageIndex;
        this.mPageIndexStep = pageIndexStep;
        // Each page asks for up to 500 rows, and paging is enabled so the base loader can request
        // further pages.
        this.pageSize = DEFAULT_PAGE_SIZE;
        this.isPagingEnabled = true;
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
    protected String getUrl(final Context context, final ApplicationPreferences preferences) {
        // This is the same SrvDocumentsGet endpoint that GetDocSchedulingExecutionsLoader uses.
        // The path is appended as plain text to the configured base URL, so a trailing slash there
        // yields a double slash.
        return Uri.parse(preferences.getUrl() + "/Quatenus10/QDats/SrvDocumentsGet.svc/soap").buildUpon().build().toString();
    }

    @Override
    protected QuatenusDefaultHandler getXMLParser() {
        return new GetDocSchedulingXMLHandler(this.collection, new QuatenusEncryptedResult());
    }

    @Override
    protected String getSoapAction() {
        // The value includes literal double quotes around
        // urn:ISrvDocumentsGet/GetDocumentsSchedulingPost, and it must match methodName, which is
        // used as the envelope root.
        return "\"urn:ISrvDocumentsGet/" + getServerMethod() + "\"";
    }

    @Override
    protected QuatenusSoapHelper getSoap(final ApplicationPreferences preferences) {
        return new GetDocSchedulingSoapHelper(preferences, this);
    }

    private String getServerMethod() {
        return "GetDocumentsSchedulingPost";
    }

    private class GetDocSchedulingSoapHelper extends QuatenusSoapHelper {
        private final GetDocSchedulingLoader loader;

        private GetDocSchedulingSoapHelper(final ApplicationPreferences preferences, final GetDocSchedulingLoader loader) {
            super(preferences);
            this.loader = loader;
        }

        @Override
        public String getSoapEnvelope() {
            final SoapBuilder sb = new SoapBuilder();
            final String methodName = this.loader.getServerMethod();
            final SoapComplexElement cwd = new SoapComplexElement(methodName, "");

            // The filter element is always sent with a null value; the criteria travel only in the
            // individual elements below it.
            cwd.addSoapElement(new SoapSimpleElement("filter", "", null, null));
            cwd.addSoapElement(new SoapSimpleElement("companyId", "", String.valueOf(this.loader.companyId), null));
            // For example, docTypeIds {3, 7} is passed to ArrayUtils.join with "," as the
            // separator, while a null array skips the join entirely.
            cwd.addSoapElement(new SoapSimpleElement("docTypeIds", "", this.loader.docTypeIds == null ? null : ArrayUtils.join(",", this.loader.docTypeIds), null));
            cwd.addSoapElement(new SoapSimpleElement("applicationName", "", this.loader.applicationName, null));
            // Unboxing a null Boolean in the inner condition would throw, so in each of these
            // ternaries the null check must come first.
            cwd.addSoapElement(new SoapSimpleElement("isComplete", "", this.loader.isComplete == null ? null : this.loader.isComplete ? "true" : "false", null));
            cwd.addSoapElement(new SoapSimpleElement("isLocalOnly", "", this.loader.isLocalOnly == null ? null : this.loader.isLocalOnly ? "true" : "false", null));
            cwd.addSoapElement(new SoapSimpleElement("isEnabled", "", this.loader.isEnabled == null ? null : this.loader.isEnabled ? "true" : "false", null));
            cwd.addSoapElement(new SoapSimpleElement("onlyMyScheduling", "", this.loader.onlyMyScheduling == null ? null : (this.loader.onlyMyScheduling ? "true" : "false"), null));
            // These element names differ from the field names, so validFromEpochUtc is sent as
            // validFromDate. The server sees only the element names, so renaming a field leaves
            // the request unchanged, but renaming an element changes it.
            cwd.addSoapElement(new SoapSimpleElement("validFromDate", "", this.loader.validFromEpochUtc == null ? null : String.valueOf(this.loader.validFromEpochUtc), null));
            cwd.addSoapElement(new SoapSimpleElement("validToDate", "", this.loader.validToEpochUTC == null ? null : String.valueOf(this.loader.validToEpochUTC), null));
            cwd.addSoapElement(new SoapSimpleElement("startDateEpochUTC", "", this.loader.startDateEpoch == null ? null : String.valueOf(this.loader.startDateEpoch), null));
            cwd.addSoapElement(new SoapSimpleElement("finishDateEpochUTC", "", this.loader.finishDateEpoch == null ? null : String.valueOf(this.loader.finishDateEpoch), null));
            cwd.addSoapElement(new SoapSimpleElement("activeColumns", "", String.valueOf(getActiveColumns()), null));
            // The culture string is read from QuatenusSystem each time the envelope is built, and
            // the time zone is fixed as UTC, in line with the epoch UTC date bounds.
            cwd.addSoapElement(new SoapSimpleElement("selectedLanguage", "", QuatenusSystem.getCultureInfo(), null));
            cwd.addSoapElement(new SoapSimpleElement("timeZoneOffset", "", "UTC", null));
            // pageNumber and pageSize are inherited, so each call reflects the page the base
            // loader is currently on.
            cwd.addSoapElement(new SoapSimpleElement("currentPage", "", String.valueOf(this.loader.pageNumber), null));
            cwd.addSoapElement(new SoapSimpleElement("pageSize", "", String.valueOf(this.loader.pageSize), null));
            // The token is looked up at build time, so every page request carries the current best
            // token.
            cwd.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), null));

            return sb.buildSoap(cwd);
        }

        /**
         * The method combines the getBit() values of 34 DocSchedulingActiveColumns constants with
         * bitwise OR into one local mask. OR is order-independent and merges repeated bits, so
         * adding, removing or reordering terms affects only which bits end up set.
         */
        private Long getActiveColumns() {
            // The column mask is built but not sent; null is returned.
            final Long columns = DocSchedulingActiveColumns.CompanyId.getBit()
                    | DocSchedulingActiveColumns.Description.getBit()
                    | DocSchedulingActiveColumns.ShortDescription.getBit()
                    | DocSchedulingActiveColumns.IsEnabled.getBit()
                    | DocSchedulingActiveColumns.DocTypeId.getBit()
                    | DocSchedulingActiveColumns.ValidFromDateEpochUTC.getBit()
                    | DocSchedulingActiveColumns.ValidToDateEpochUTC.getBit()
                    | DocSchedulingActiveColumns.DocumentSchedulingIsModalPriority.getBit()
                    | DocSchedulingActiveColumns.DocumentSchedulingExecutionMethod.getBit()
                    | DocSchedulingActiveColumns.DocumentSchedulingOneTimeOnlyDateEpochUTC.getBit()
                    | DocSchedulingActiveColumns.IsValidForAllDays.getBit()
                    | DocSchedulingActiveColumns.IsValidForMondays.getBit()
                    | DocSchedulingActiveColumns.IsValidForTuesdays.getBit()
                    | DocSchedulingActiveColumns.IsValidForWednesdays.getBit()
                    | DocSchedulingActiveColumns.IsValidForThursdays.getBit()
                    | DocSchedulingActiveColumns.IsValidForFridays.getBit()
                    | DocSchedulingActiveColumns.IsValidForSaturdays.getBit()
                    | DocSchedulingActiveColumns.IsValidForSundays.getBit()
                    | DocSchedulingActiveColumns.IsValidForHolidays.getBit()
                    | DocSchedulingActiveColumns.SendMessage.getBit()
                    | DocSchedulingActiveColumns.QOSDMessageText.getBit()
                    | DocSchedulingActiveColumns.EmailMessageText.getBit()
                    | DocSchedulingActiveColumns.SmsMessageText.getBit()
                    | DocSchedulingActiveColumns.Notes.getBit()
                    | DocSchedulingActiveColumns.InsertedUserId.getBit()
                    | DocSchedulingActiveColumns.InsertedDateEpochUTC.getBit()
                    | DocSchedulingActiveColumns.LastUpdatedUserId.getBit()
                    | DocSchedulingActiveColumns.LastUpdatedDateEpochUTC.getBit()
                    | DocSchedulingActiveColumns.LastOperation.getBit()
                    | DocSchedulingActiveColumns.CompanyCode.getBit()
                    | DocSchedulingActiveColumns.CompanyName.getBit()
                    | DocSchedulingActiveColumns.InsertedUserName.getBit()
                    | DocSchedulingActiveColumns.LastUpdatedUserName.getBit()
                    | DocSchedulingActiveColumns.DocTypeName.getBit();
            return null;
        }
    }
}
