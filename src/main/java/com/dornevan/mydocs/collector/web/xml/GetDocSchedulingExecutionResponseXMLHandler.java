/*
 * Builds one SetDocumentsScheduleExecutionsResponse per response element and appends it to the
 * caller's list when that element closes. Its only value is a boolean taken from the
 * SetDocumentsScheduleExecutionsResult element. startElement clears the text buffer at every tag
 * and creates the response object when the response element opens.
 */
package com.dornevan.mydocs.collector.web.xml;

import com.dornevan.mydocs.collector.web.dal.SetDocumentsScheduleExecutionsResponse;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetDocSchedulingExecutionResponseXMLHandler extends QuatenusDefaultHandler {

    private SetDocumentsScheduleExecutionsResponse result;
    private List<SetDocumentsScheduleExecutionsResponse> resultList;

    public GetDocSchedulingExecutionResponseXMLHandler(List<SetDocumentsScheduleExecutionsResponse> resultList, QuatenusEncryptedResult encryptedResult) {
        super(encryptedResult);
        this.resultList = resultList;
    }

    @Override
    public void endMyElement(String uri, String localName, String qName) {
        if (localName.equals("SetDocumentsScheduleExecutionsResponse")) {
            // The object is added whether or not a result element set its value.
            resultList.add(result);
        } else if (localName.equals("SetDocumentsScheduleExecutionsResult")) {
            // The null check skips a result element that appears before any response element has
            // opened, so it does not throw.
            if (result != null) {
                result.setSetDocumentsScheduleExecutionsResult(getCurrentValueAsBoolean());
            }
        } else {
            if (valorActual.toString().equals("")) {
                return;
            }
        }
    }


    public void startDocument() throws SAXException {
        super.startDocument();
        valorActual = new StringBuilder();
        // Each parse starts from an empty caller list.
        resultList.clear();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        /*
        ... execute whenever <tag> is encountered
		 */
        // empty the current value for each call
        valorActual.delete(0, valorActual.length());
        if (localName.equals("SetDocumentsScheduleExecutionsResponse")) {
            result = new SetDocumentsScheduleExecutionsResponse();
        }
    }

}
