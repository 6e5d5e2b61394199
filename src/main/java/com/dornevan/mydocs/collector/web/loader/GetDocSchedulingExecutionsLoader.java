/*
 * Builds a paged SOAP request for DocSchedulingExecution records changed since a given time, and
 * parses each reply. The constructors fix the filter values and the paging settings, and the base
 * QuatenusWSPostLoader reads the paging settings back through the index overrides. getUrl,
 * getSoapAction and getSoap describe the call, and getXMLParser gives the handler the loader's
 * inherited collection. On each request the inner helper reads the loader's fields, including the
 * inherited pageNumber and pageSize, to build the envelope.
 */
package com.dornevan.mydocs.collector.web.loader;

import android.content.Context;
import android.net.Uri;

import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.web.xml.GetDocSchedulingExecutionXMLHandler;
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

public class GetDocSchedulingExecutionsLoader extends QuatenusWSPostLoader<DocSchedulingExecution> {
    private final String applicationName;
    private final int companyId;
    private final Long updateFrom;
    private final int mStartingPageIndex;
    private final int mPageIndexStep;
    private static final int DEFAULT_PAGE_START = 0;
    private static final int DEFAULT_PAGE_STEP = 1;
    private static final int DEFAULT_PAGE_SIZE = 500;


    public GetDocSchedulingExecutionsLoader(final Long updateFrom, final String applicationName, final OnPageRead<DocSchedulingExecution> readPageInterface) {
        this(updateFrom, applicationName, DEFAULT_PAGE_START, DEFAULT_PAGE_STEP, readPageInterface);
    }

    /**
     * The company id is read from the ApplicationPreferences singleton once, when the loader is
     * built, so a later change of company does not reach this instance.
     */
    public GetDocSchedulingExecutionsLoader(final Long updateFrom, final String applicationName, final int startingPageIndex, final int pageIndexStep, final OnPageRead<DocSchedulingExecution> readPageInterface) {
        this(updateFrom, ApplicationPreferences.getInstance().getCompanyId(),
                applicationName, startingPageIndex, pageIndexStep, readPageInterface);
    }


    public GetDocSchedulingExecutionsLoader(final Long updateFrom, final int companyId, final String applicationName, final int startingPageIndex, final int pageIndexStep, final OnPageRead<DocSchedulingExecution> readPageInterface) {
        super(readPageInterface);
        this.applicationName = applicationName;
        this.companyId = companyId;
        this.updateFrom = updateFrom;
        this.mStartingPageIndex = startingPageIndex;
        this.mPageIndexStep = pageIndexStep;
        // Every request asks for up to 500 rows per page, and paging is switched on so the base
        // loader can move past the first page.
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
        // The service path is appended to the configured base URL as plain text, so a base URL
        // ending in a slash yields a double slash; the Uri round trip only re-serialises the
        // joined string.
        return Uri.parse(preferences.getUrl() + "/Quatenus10/QDats/SrvDocumentsGet.svc/soap").buildUpon().build().toString();
    }

    @Override
    protected QuatenusDefaultHandler getXMLParser() {
        return new GetDocSchedulingExecutionXMLHandler(this.collection, new QuatenusEncryptedResult());
    }


    @Override
    protected String getSoapAction() {
        // The action carries its own double quotes, so the value includes them around
        // urn:ISrvDocumentsGet/GetDocumentsScheduleExecutions, and it must name the same method as
        // the envelope's root element.
        return "\"urn:ISrvDocumentsGet/" + getServerMethod() + "\"";
    }

    @Override
    protected QuatenusSoapHelper getSoap(final ApplicationPreferences preferences) {
        return new GetDocSchedulingSoapHelper(preferences, this);
    }

    private String getServerMethod() {
        return "GetDocumentsScheduleExecutions";
    }

    private class GetDocSchedulingSoapHelper extends QuatenusSoapHelper {
        private final GetDocSchedulingExecutionsLoader loader;

        private GetDocSchedulingSoapHelper(final ApplicationPreferences preferences, final GetDocSchedulingExecutionsLoader loader) {
            super(preferences);
            this.loader = loader;
        }

        @Override
        public String getSoapEnvelope() {
            final SoapBuilder sb = new SoapBuilder();
            final SoapComplexElement cwd = new SoapComplexElement(this.loader.getServerMethod(), "");

            // A null updateFrom is sent as "0" rather than left empty, so this element always
            // carries a number.
            cwd.addSoapElement(new SoapSimpleElement("updatedFrom", "", this.loader.updateFrom == null ? "0" : String.valueOf(this.loader.updateFrom), null));
            cwd.addSoapElement(new SoapSimpleElement("companyId", "", String.valueOf(this.loader.companyId), null));
            cwd.addSoapElement(new SoapSimpleElement("applicationName", "", this.loader.applicationName, null));
            cwd.addSoapElement(new SoapSimpleElement("activeColumns", "", String.valueOf(getActiveColumns()), null));
            cwd.addSoapElement(new SoapSimpleElement("selectedLanguage", "", QuatenusSystem.getCultureInfo(), null));
            cwd.addSoapElement(new SoapSimpleElement("timeZoneOffset", "", "UTC", null));
            // pageNumber is inherited state, so the envelope reflects whichever page the base
            // loader is on when this method runs.
            cwd.addSoapElement(new SoapSimpleElement("currentPage", "", String.valueOf(this.loader.pageNumber), null));
            cwd.addSoapElement(new SoapSimpleElement("pageSize", "", String.valueOf(this.loader.pageSize), null));
            // The token is fetched while the envelope is built rather than stored, so each page
            // request uses the current best token.
            cwd.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), null));

            return sb.buildSoap(cwd);
        }

        private Long getActiveColumns() {
            // Long.MIN_VALUE has only its highest bit set and goes into the request as the decimal
            // text -9223372036854775808.
            return Long.MIN_VALUE;
        }
    }
}
