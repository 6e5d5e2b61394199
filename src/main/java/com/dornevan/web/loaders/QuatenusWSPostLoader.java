package com.dornevan.web.loaders;

import android.content.Context;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.xml.QuatenusDefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SOAP loaders. {@link #load} builds the envelope from {@link #getSoap}, posts it with
 * the {@link #getSoapAction} header to {@link #getUrl}, and parses the answer with
 * {@link #getXMLParser}, which fills {@link #collection}.
 * <p>
 * With paging enabled, pages are requested from {@link #getStartingPageIndex()} on, advancing by
 * {@link #getPageReadIndexStep()}, until a page holds fewer than {@link #pageSize} rows, an error
 * occurs or the loader is aborted. Each page goes to the {@link OnPageRead} listener; without a
 * listener all rows are gathered in the result list.
 */
public abstract class QuatenusWSPostLoader<T> implements IQuatenusWSLoader {

    /** The list the XML parser fills; it holds the rows of the page being read. */
    protected List<T> collection;
    /** The page being requested. */
    protected int pageNumber;
    /** Rows per page. */
    protected int pageSize;
    /** Whether further pages are requested after the first one. */
    protected boolean isPagingEnabled;

    private final OnPageRead<T> mOnPageRead;
    private volatile boolean mAborted;

    public QuatenusWSPostLoader() {
        this(null);
    }

    public QuatenusWSPostLoader(final OnPageRead<T> onPageRead) {
        mOnPageRead = onPageRead;
    }

    /**
     * The envelope builder of the request.
     */
    protected abstract QuatenusSoapHelper getSoap(ApplicationPreferences prefs);

    /**
     * The service endpoint.
     */
    protected abstract String getUrl(Context context, ApplicationPreferences prefs);

    /**
     * A new handler that fills {@link #collection}.
     */
    protected abstract QuatenusDefaultHandler getXMLParser();

    /**
     * The SOAPAction header value, with its quotes.
     */
    protected abstract String getSoapAction();

    /**
     * First page requested; 0 unless overridden.
     */
    protected int getStartingPageIndex() {
        return 0;
    }

    /**
     * Page number increment between requests; 1 unless overridden.
     */
    protected int getPageReadIndexStep() {
        return 1;
    }

    @Override
    public void abort() {
        mAborted = true;
    }

    /**
     * Runs the request (every page of it) on the calling thread. Rows go to the listener page by
     * page and, without a page listener, to result; errors go to resultError (may be null).
     */
    public void load(final Context context, final ApplicationPreferences prefs, final List<T> result,
                     final OnWebServiceResultError resultError) {
        pageNumber = getStartingPageIndex();
        final int step = Math.max(1, getPageReadIndexStep());
        final String url = getUrl(context, prefs);
        while (!mAborted) {
            collection = new ArrayList<>();
            final QuatenusSoapHelper soap = getSoap(prefs);
            soap.setPage(pageNumber, pageSize);
            final boolean ok = QuatenusWSUtils.callSoap(context, url, getSoapAction(), soap.getSoapEnvelope(),
                    getXMLParser(), resultError);
            if (!ok) {
                break;
            }
            final List<T> page = new ArrayList<>(collection);
            if (result != null) {
                if (mOnPageRead != null) {
                    result.clear();
                }
                result.addAll(page);
            }
            if (mOnPageRead != null) {
                mOnPageRead.onPageRead(this, pageNumber, page);
            }
            if (!isPagingEnabled || pageSize <= 0 || page.size() < pageSize) {
                break;
            }
            pageNumber += step;
        }
    }
}
