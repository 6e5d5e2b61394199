/*
 * Loads documents from the documents-get service page by page. The request is narrowed by an
 * optional text filter, a document-type string, document states and a start and finish time, and a
 * column bitmask picks which fields come back. getSoap builds a new GetDocumentsSoapHelper from
 * these values plus the inherited pageNumber and pageSize. The reply is parsed by
 * GetDocumentsXMLHandler into the inherited collection. Paging is turned on at construction and
 * can be turned off later with setPagingEnabled.
 */
package com.dornevan.docs.base.web.loader;

import android.content.Context;
import android.net.Uri;

import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.web.activeColumnsEnums.DocumentGetActiveColumns;
import com.dornevan.docs.base.web.dal.GetDocumentsResult;
import com.dornevan.docs.base.web.soap.envelope.GetDocumentsSoapHelper;
import com.dornevan.docs.base.web.xml.GetDocumentsXMLHandler;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.web.loaders.OnPageRead;
import com.dornevan.web.loaders.QuatenusWSPostLoader;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

public class GetDocumentsLoader extends QuatenusWSPostLoader<GetDocumentsResult> {

    /**
     * Null when the constructor without a filter is used.
     */
    private final String mFilter;

    private final String mDocTypes;
    private final QDocStateEnum[] mDocStates;

    private final Long mStartDateEpochUTC;
    private final Long mFinishDateEpochUTC;

    /**
     * Not final, because the constructor replaces a null value with the default. It is never null
     * afterwards, which getSoap relies on when it calls longValue().
     */
    private Long mColumns;

    private final int mStartingPageIndex;
    private final int mPageIndexStep;

    /**
     * The paging start, step and size are taken as given, with no defaults applied. The times are
     * handed to the helper unchanged.
     */
    public GetDocumentsLoader(final String mFilter, final String mDocTypes, final QDocStateEnum[] mDocStates,
                              final Long mStartDateEpochUTC, final Long mFinishDateEpochUTC, final Long mColumns,
                              final int startingPageIndex, final int pageIndexStep, final int pageSize,
                              final OnPageRead<GetDocumentsResult> onPageRead) {
        super(onPageRead);

        this.mFilter = mFilter;
        this.mDocTypes = mDocTypes;
        this.mDocStates = mDocStates;
        this.mStartDateEpochUTC = mStartDateEpochUTC;
        this.mFinishDateEpochUTC = mFinishDateEpochUTC;
        this.mColumns = mColumns;

        this.pageSize = pageSize;
        this.isPagingEnabled = true;

        mStartingPageIndex = startingPageIndex;
        mPageIndexStep = pageIndexStep;

        // This calls an overridable method from the constructor. An override must therefore not
        // depend on a subclass's own fields, which are not yet set when it runs.
        if (this.mColumns == null) {
            this.mColumns = getDefaultActiveColumns1();
        }
    }

    /**
     * Same as the main constructor, with the filter set to null.
     */
    public GetDocumentsLoader(final String mDocTypes, final QDocStateEnum[] mDocStates,
                              final Long mStartDateEpochUTC, final Long mFinishDateEpochUTC, final Long mColumns,
                              final int startingPageIndex, final int pageIndexStep, final int pageSize,
                              final OnPageRead<GetDocumentsResult> onPageRead) {
        this(null, mDocTypes, mDocStates, mStartDateEpochUTC, mFinishDateEpochUTC, mColumns, startingPageIndex,
                pageIndexStep, pageSize, onPageRead);
    }

    /**
     * Overrides the true value the constructor set; how a disabled state affects loading is
     * decided by the inherited loader.
     */
    public void setPagingEnabled(boolean isPagingEnabled) {
        this.isPagingEnabled = isPagingEnabled;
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
        final Uri.Builder uri = Uri.parse(
                preferences.getUrl() + "/Quatenus10/QDats/SrvDocumentsGet.svc/soap").buildUpon();
        return uri.build().toString();
    }

    @Override
    protected QuatenusDefaultHandler getXMLParser() {
        return new GetDocumentsXMLHandler(collection, new QuatenusEncryptedResult());
    }

    /**
     * The default mask is the ALL bit of DocumentGetActiveColumns, and it is used whenever the
     * caller passes null columns.
     */
    protected Long getDefaultActiveColumns1() {
        return DocumentGetActiveColumns.ALL.getBit();
    }

    @Override
    protected QuatenusSoapHelper getSoap(final ApplicationPreferences prefs) {

        // A new helper is built on every call, so each page request picks up the current
        // pageNumber.
        GetDocumentsSoapHelper soapHelper = new GetDocumentsSoapHelper(
                mFilter, prefs, mDocTypes, mDocStates, mStartDateEpochUTC, mFinishDateEpochUTC,
                mColumns.longValue(), pageNumber, pageSize);

        return soapHelper;
    }

    @Override
    protected String getSoapAction() {
        return "\"urn:ISrvDocumentsGet/GetDocuments\"";
    }
}
