/*
 * Pages through company containers with the GetContainersFlatPost SOAP operation, 250 rows per
 * request. The constructor turns on paging in the base loader and fixes the first page and the
 * step. For each page, the base load loop resets collection, calls getSoap for a fresh envelope
 * that carries the current pageNumber, posts it to getUrl with getSoapAction, and lets the
 * getXMLParser handler fill collection. Each page goes to the OnPageRead listener given here, and
 * the loop stops at the first page with fewer than 250 rows.
 */
package com.dornevan.web.loaders;

import android.content.Context;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.system.QuatenusSystem;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.web.dal.GetContainersFlatResult;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusRowsXmlHandler;

/**
 * Pages through the containers (folders) of companies with the GetContainersFlatPost operation,
 * 250 per page.
 */
public class GetContainersFlatPostLoader extends QuatenusWSPostLoader<GetContainersFlatResult> {

    /**
     * Compared with each page's row count: a page of exactly 250 rows makes load ask for the next
     * one, so 500 rows in all cost three requests, the last one empty if the server has no more.
     */
    private static final int PAGE_SIZE = 250;

    private final int[] mCompanyIds;
    private final int[] mContainerIds;
    private final int mStartingPage;
    /**
     * load raises the step to at least 1, so 0 or a negative value acts as 1; with startingPage 2
     * and pageStep 3 the pages requested are 2, 5, 8 and so on.
     */
    private final int mPageStep;

    /**
     * @param companyIds   companies whose containers are read
     * @param containerIds only these containers, or null for all
     * @param startingPage first page requested
     * @param pageStep     page increment between requests
     * @param onPageRead   receives each page
     */
    public GetContainersFlatPostLoader(final int[] companyIds, final int[] containerIds, final int startingPage,
                                       final int pageStep, final OnPageRead<GetContainersFlatResult> onPageRead) {
        super(onPageRead);
        mCompanyIds = companyIds;
        mContainerIds = containerIds;
        mStartingPage = startingPage;
        mPageStep = pageStep;
        // Both are set here because the base fields default to 0 and false, and with either of
        // those the load loop stops after the first page.
        pageSize = PAGE_SIZE;
        isPagingEnabled = true;
    }

    @Override
    protected int getStartingPageIndex() {
        return mStartingPage;
    }

    @Override
    protected int getPageReadIndexStep() {
        return mPageStep;
    }

    @Override
    protected QuatenusSoapHelper getSoap(final ApplicationPreferences prefs) {
        return new QuatenusSoapHelper(prefs) {
            @Override
            public String getSoapEnvelope() {
                final SoapComplexElement op = new SoapComplexElement("GetContainersFlatPost", "");
                // A null id array is sent as a null value instead of being joined with the ','
                // separator.
                op.addSoapElement(new SoapSimpleElement("companyIds", "",
                        mCompanyIds == null ? null : ArrayUtils.join(",", mCompanyIds), "i"));
                op.addSoapElement(new SoapSimpleElement("containerIds", "",
                        mContainerIds == null ? null : ArrayUtils.join(",", mContainerIds), "i"));
                op.addSoapElement(new SoapSimpleElement("selectedLanguage", "", QuatenusSystem.getCultureInfo(), "i"));
                // pageNumber and pageSize are the enclosing loader's fields, and load builds a new
                // helper and envelope for each page after advancing pageNumber, so each request
                // carries its own page.
                op.addSoapElement(new SoapSimpleElement("currentPage", "", String.valueOf(pageNumber), null));
                op.addSoapElement(new SoapSimpleElement("pageSize", "", String.valueOf(pageSize), null));
                // The token is read as each envelope is built, so every page uses the token the
                // preferences hold at that moment.
                op.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), "i"));
                return new SoapBuilder().buildSoap(op);
            }
        };
    }

    @Override
    protected String getUrl(final Context context, final ApplicationPreferences prefs) {
        // load reads this once, before the first page, so all pages go to one address; the path
        // starts with '/', so prefs.getUrl() is expected without a trailing slash.
        return prefs.getUrl() + "/Quatenus10/QDats/SrvDocumentsGet.svc/soap";
    }

    @Override
    protected QuatenusDefaultHandler getXMLParser() {
        // load calls this once per page after replacing collection, so each handler fills that
        // page's fresh list.
        return new QuatenusRowsXmlHandler<GetContainersFlatResult>("Container", collection) {
            @Override
            protected GetContainersFlatResult newRow() {
                return new GetContainersFlatResult();
            }

            @Override
            protected void setField(final GetContainersFlatResult row, final String name, final String value) {
                switch (name) {
                    case "ContainerId":
                        row.setContainerId(toLong(value));
                        break;
                    case "CompanyId":
                        row.setCompanyId(toInt(value));
                        break;
                    case "Code":
                        row.setCode(value);
                        break;
                    case "Description":
                        row.setDescription(value);
                        break;
                    case "ContainerNode":
                        row.setContainerNode(value);
                        break;
                    case "ParentContainerNode":
                        // Empty ParentContainerNode, Notes and IsAuthorized values become null
                        // instead of an empty string or a parsed value.
                        row.setParentContainerNode(value.isEmpty() ? null : value);
                        break;
                    case "Level":
                        row.setLevel(toInt(value));
                        break;
                    case "Notes":
                        row.setNotes(value.isEmpty() ? null : value);
                        break;
                    case "IsAuthorized":
                        row.setAuthorized(value.isEmpty() ? null : toBoolean(value));
                        break;
                    // Elements not listed here are ignored and leave the row as it is.
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected String getSoapAction() {
        // The suffix after the slash must match the GetContainersFlatPost element built in
        // getSoapEnvelope.
        return "\"urn:ISrvDocumentsGet/GetContainersFlatPost\"";
    }
}
