/*
 * Turns each DocumentSchedulingExecution element into a DocSchedulingExecution entity and appends
 * it to the caller's list. A breadcrumb stack tracks the open elements: startElement pushes each
 * name together with its parent, and endMyElement pops before checking that parent. As a result,
 * only direct children of DocumentSchedulingExecution are treated as columns. Each child's local
 * name is looked up in DocSchedulingExecutionsActiveColumns, which writes the element's text into
 * the entity.
 */
package com.dornevan.mydocs.collector.web.xml;

import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.web.activeColumnsEnums.DocSchedulingExecutionsActiveColumns;
import com.dornevan.web.dal.BreadcrumbElement;
import com.dornevan.web.dal.BreadcrumbStack;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetDocSchedulingExecutionXMLHandler extends QuatenusDefaultHandler {

    private DocSchedulingExecution result;
    private List<DocSchedulingExecution> resultList;

    private BreadcrumbStack mBreadcrumbStack;


    public GetDocSchedulingExecutionXMLHandler(List<DocSchedulingExecution> resultList, QuatenusEncryptedResult encryptedResult) {
        super(encryptedResult);
        this.resultList = resultList;
        this.mBreadcrumbStack = new BreadcrumbStack();
    }

    @Override
    public void endMyElement(String uri, String localName, String qName) throws SAXException {
        // The pop must come before the peek so that lastElement is the parent of the closing tag.
        mBreadcrumbStack.pop();
        final BreadcrumbElement lastElement = mBreadcrumbStack.peekOrEmpty();

        if (localName.equals("DocumentSchedulingExecution")) {
            resultList.add(result);
        } else if (lastElement.getValue().equals("DocumentSchedulingExecution")) {
            // A name with no matching column gives null and is ignored, so unknown tags in the
            // reply do not stop the parse.
            DocSchedulingExecutionsActiveColumns column = DocSchedulingExecutionsActiveColumns.from(localName);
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

        if (localName.equals("DocumentSchedulingExecution")) {
            // A new entity per record keeps one record's values from carrying over into the next.
            result = new DocSchedulingExecution();
        }

        // The pushed element keeps the current top as its parent, so the stack mirrors the
        // nesting.
        mBreadcrumbStack.push(new BreadcrumbElement(localName, mBreadcrumbStack.peekOrEmpty()));

    }

}
