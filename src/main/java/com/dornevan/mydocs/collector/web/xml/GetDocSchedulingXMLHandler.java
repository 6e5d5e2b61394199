/*
 * Turns each DocumentScheduling element into a DocScheduling entity and appends it to the caller's
 * list when that element closes. startElement pushes every element name with its parent onto a
 * breadcrumb stack. endMyElement pops the stack and looks at the new top, so only direct children
 * of DocumentScheduling count as columns. Each child's local name is looked up in
 * DocSchedulingActiveColumns, which stores the element's text on the entity.
 */
package com.dornevan.mydocs.collector.web.xml;

import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.web.activeColumnsEnums.DocSchedulingActiveColumns;
import com.dornevan.web.dal.BreadcrumbElement;
import com.dornevan.web.dal.BreadcrumbStack;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetDocSchedulingXMLHandler extends QuatenusDefaultHandler {

    private DocScheduling result;
    private List<DocScheduling> resultList;

    private BreadcrumbStack mBreadcrumbStack;


    public GetDocSchedulingXMLHandler(List<DocScheduling> resultList, QuatenusEncryptedResult encryptedResult) {
        super(encryptedResult);
        this.resultList = resultList;
        this.mBreadcrumbStack = new BreadcrumbStack();
    }

    @Override
    public void endMyElement(String uri, String localName, String qName) throws SAXException {
        // The pop comes first so that lastElement is the parent of the element now closing.
        mBreadcrumbStack.pop();
        final BreadcrumbElement lastElement = mBreadcrumbStack.peekOrEmpty();

        if (localName.equals("DocumentScheduling")) {
            resultList.add(result);
        } else if (lastElement.getValue().equals("DocumentScheduling")) {
            // Tags with no matching column give null and are skipped, so extra fields in the reply
            // are tolerated.
            DocSchedulingActiveColumns column = DocSchedulingActiveColumns.from(localName);
            if (column != null) {
                column.setColumn(result, getCurrentValueAsString());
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
        // Each parse starts from an empty caller list.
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

        if (localName.equals("DocumentScheduling")) {
            // A new entity per record prevents values from leaking between records.
            result = new DocScheduling();
        }

        mBreadcrumbStack.push(new BreadcrumbElement(localName, mBreadcrumbStack.peekOrEmpty()));

    }

}
