package com.dornevan.web.retrofit.xml.dal;

import com.dornevan.dal.DocumentsDataFields;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * SOAP answer of GetDocumentsDataFieldForMobile: the data fields (one "row" each) and the total
 * count of the company's fields.
 */
@Root(name = "Envelope", strict = false)
public class GetDocumentsDataFieldForMobileResponse {

    @Path("Body/GetDocumentsDataFieldForMobileResponse/GetDocumentsDataFieldForMobileResult")
    @ElementList(name = "rows", entry = "row", required = false)
    private List<DocumentsDataFields> rows;

    @Path("Body/GetDocumentsDataFieldForMobileResponse/GetDocumentsDataFieldForMobileResult")
    @Element(name = "totalRows", required = false)
    private int totalRows;

    /**
     * The data fields, or null when the answer held no list.
     */
    public List<DocumentsDataFields> getRows() {
        return rows;
    }

    /**
     * The number of data fields the company has.
     */
    public int getTotalRows() {
        return totalRows;
    }
}
