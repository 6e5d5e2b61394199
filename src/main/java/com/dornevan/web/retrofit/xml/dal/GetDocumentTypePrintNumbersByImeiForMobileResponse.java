/*
 * Maps the SOAP reply that lists a device's print number ranges onto plain objects with Simple
 * XML. The outer class reaches through the envelope to the result element and reads its optional
 * "rows" list; each "row" becomes a DocTypePrintNumberByImei. Both roots are non-strict, so
 * unknown elements are skipped. When an optional element is absent, a primitive field keeps 0 or
 * false, while the two boxed fields stay null.
 */
package com.dornevan.web.retrofit.xml.dal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * SOAP answer of GetDocumentTypePrintNumbersByImeiForMobile: the print number ranges of the device
 * (one "row" each). Epochs are in seconds.
 */
@Root(name = "Envelope", strict = false)
public class GetDocumentTypePrintNumbersByImeiForMobileResponse {

    /**
     * The element names in this path must match the reply's nesting exactly. Because the list is
     * optional and the root is not strict, a mismatch leaves rows null instead of raising an
     * error.
     */
    @Path("Body/GetDocumentTypePrintNumbersByImeiForMobileResponse/GetDocumentTypePrintNumbersByImeiForMobileResult")
    @ElementList(name = "rows", entry = "row", required = false)
    private List<DocTypePrintNumberByImei> rows;

    /**
     * The ranges, or null when the answer held no list.
     */
    public List<DocTypePrintNumberByImei> getRows() {
        return rows;
    }

    /**
     * A range of print numbers a device may use for a document type during a validity period.
     */
    @Root(name = "row", strict = false)
    public static class DocTypePrintNumberByImei {
        /**
         * This element is required, so a row without it makes reading the whole answer fail.
         */
        @Element(name = "docTypePrintNumberByImeiId")
        private long docTypePrintNumberByImeiId;
        @Element(name = "docTypeId")
        private int docTypeId;
        /**
         * When this element is absent, enabled stays false and the range reads as disabled.
         */
        @Element(name = "isEnabled", required = false)
        private boolean enabled;
        @Element(name = "validFromDateEpochUTC", required = false)
        private long validFromDateEpochUTC;
        @Element(name = "validToDateEpochUTC", required = false)
        private long validToDateEpochUTC;
        @Element(name = "startPrintNumber", required = false)
        private long startPrintNumber;
        @Element(name = "finishPrintNumber", required = false)
        private long finishPrintNumber;
        /**
         * These are boxed, unlike the fields above, so an absent element gives null rather than 0.
         * Callers must check for null before unboxing.
         */
        @Element(name = "lastPrintedNumber", required = false)
        private Long lastPrintedNumber;
        @Element(name = "lastPrintDateEpochUTC", required = false)
        private Long lastPrintDateEpochUTC;

        public long getDocTypePrintNumberByImeiId() {
            return docTypePrintNumberByImeiId;
        }

        public int getDocTypeId() {
            return docTypeId;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public long getValidFromDateEpochUTC() {
            return validFromDateEpochUTC;
        }

        public long getValidToDateEpochUTC() {
            return validToDateEpochUTC;
        }

        public long getStartPrintNumber() {
            return startPrintNumber;
        }

        public long getFinishPrintNumber() {
            return finishPrintNumber;
        }

        public Long getLastPrintedNumber() {
            return lastPrintedNumber;
        }

        public Long getLastPrintDateEpochUTC() {
            return lastPrintDateEpochUTC;
        }
    }
}
