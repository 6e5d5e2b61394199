/*
 * Builds one WriteDeviceResult per WriteDeviceResult element and appends it to the caller's list
 * when that element closes. startElement empties the shared text buffer at every tag and creates
 * the object that the following end tags fill. endMyElement maps Details, QuatenusCode, SetStatus
 * and DeviceId by local name alone, without checking where they are nested.
 */
package com.dornevan.mydocs.collector.web.xml;

import com.dornevan.mydocs.collector.web.dal.WriteDeviceResult;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DeviceWriterXMLHandler extends QuatenusDefaultHandler {

    private WriteDeviceResult result;
    private List<WriteDeviceResult> resultList;

    public DeviceWriterXMLHandler(List<WriteDeviceResult> resultList, QuatenusEncryptedResult encryptedResult) {
        super(encryptedResult);
        this.resultList = resultList;
    }

    @Override
    public void endMyElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equals("WriteDeviceResult")) {
            resultList.add(result);
        } else {
            if (valorActual.toString().equals("")) {
                // An empty element leaves the current result's fields untouched, so a blank
                // QuatenusCode or DeviceId never reaches getCurrentValueAsInt.
                return;
            }

            if (localName.equals("Details")) {
                result.setDetails(valorActual.toString().trim());
            } else if (localName.equals("QuatenusCode")) {
                result.setQuatenusCode(getCurrentValueAsInt());
            } else if (localName.equals("SetStatus")) {
                // Only the text success, ignoring case and surrounding spaces, marks success: "
                // Success " gives true, while "ok" gives false.
                result.setIsSuccess("success".equals(valorActual.toString().trim().toLowerCase(Locale.getDefault())));
            } else if (localName.equals("DeviceId")) {
                result.setDeviceId(getCurrentValueAsInt());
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
        if (localName.equals("WriteDeviceResult")) {
            result = new WriteDeviceResult();
        }
    }

}
