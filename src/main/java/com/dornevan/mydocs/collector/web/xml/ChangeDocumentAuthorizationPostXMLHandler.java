/*
 * Parses a ChangeDocumentAuthorizationPostResponse reply into SimpleResponse objects and appends
 * each one to a list the caller supplies. startDocument empties the list and the text buffer.
 * startElement clears the buffer, creates a new SimpleResponse when the response element opens,
 * and pushes each element name onto a breadcrumb stack. endMyElement pops that stack so its top is
 * the parent element, and reads the result value only when the closing element is a direct child
 * of the response element. The response object is added to the list when its own element closes.
 */
package com.dornevan.mydocs.collector.web.xml;

import com.dornevan.docs.base.web.dal.SimpleResponse;
import com.dornevan.web.dal.BreadcrumbElement;
import com.dornevan.web.dal.BreadcrumbStack;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChangeDocumentAuthorizationPostXMLHandler extends QuatenusDefaultHandler {

    private SimpleResponse result;
    private List<SimpleResponse> resultList;

    /**
     * Holds the path of open elements; after the pop in endMyElement, its top is the parent of the
     * element that just closed.
     */
    private BreadcrumbStack mBreadcrumbStack;


    public ChangeDocumentAuthorizationPostXMLHandler(List<SimpleResponse> resultList, QuatenusEncryptedResult encryptedResult) {
        super(encryptedResult);
        this.resultList = resultList;
        this.mBreadcrumbStack = new BreadcrumbStack();
    }

    @Override
    public void endMyElement(String uri, String localName, String qName) throws SAXException {
        // Popping first is needed so that peekOrEmpty returns the enclosing element rather than
        // the one being closed.
        mBreadcrumbStack.pop();
        final BreadcrumbElement lastElement = mBreadcrumbStack.peekOrEmpty();

        if (localName.equals("ChangeDocumentAuthorizationPostResponse")) {
            resultList.add(result);
        } else if (lastElement.getValue().equals("ChangeDocumentAuthorizationPostResponse")) {
            if (localName.toString().equals("ChangeDocumentAuthorizationPostResult")) {
                // result is non-null here because the enclosing response element created it when
                // it opened.
                result.setSuccess(getCurrentValueAsBoolean());
            }
        } else {
            if (valorActual.toString().equals("")) {
            } else {
            }
        }
    }


    public void startDocument() throws SAXException {
        super.startDocument();

        valorActual = new StringBuilder();
        // Clearing the list means each parse replaces what the caller's list held instead of
        // adding to it.
        resultList.clear();

    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        /*
        ... execute whenever <tag> is encountered
		 */
        // empty the current value for each call
        valorActual.delete(0, valorActual.length());

        final BreadcrumbElement lastElement = mBreadcrumbStack.peekOrEmpty();

        if (localName.equals("ChangeDocumentAuthorizationPostResponse")) {
            result = new SimpleResponse();
        }

        // Each pushed element records the current top as its parent, so the stack follows the
        // nesting depth.
        mBreadcrumbStack.push(new BreadcrumbElement(localName, mBreadcrumbStack.peekOrEmpty()));

    }

}
