/*
 * Builds the outgoing SOAP envelope for the print number ranges request, nested as Envelope, Body,
 * operation element, then parameters. Simple XML writes the envelope and body with the "s" prefix
 * and the operation in the service namespace. Every value is fixed at construction, and a null
 * argument leaves its element out.
 */
package com.dornevan.web.retrofit.xml.envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP request of GetDocumentTypePrintNumbersByImeiForMobile: the device IMEI, the document type
 * ids (comma separated) and the token.
 */
@Root(name = "Envelope")
@Namespace(prefix = "s", reference = SoapEnvelopeNamespaces.ENVELOPE)
public class GetDocumentTypePrintNumbersByImeiForMobile {

    @Element(name = "Body")
    @Namespace(prefix = "s", reference = SoapEnvelopeNamespaces.ENVELOPE)
    private final Body body;

    public GetDocumentTypePrintNumbersByImeiForMobile(final String imei, final String docTypeIds, final String token) {
        body = new Body(new Request(imei, docTypeIds, token));
    }

    /** The envelope body. */
    static class Body {
        /**
         * No prefix is given here, so the service namespace is declared as the default on this
         * element. That declaration also covers the unprefixed parameter elements inside it.
         */
        @Element(name = "GetDocumentTypePrintNumbersByImeiForMobile")
        @Namespace(reference = SoapEnvelopeNamespaces.SERVICE)
        private final Request request;

        Body(final Request request) {
            this.request = request;
        }
    }

    /** The operation's parameters. */
    static class Request {
        /**
         * required = false means a null IMEI, id list or token drops that element instead of
         * failing serialization.
         */
        @Element(name = "imei", required = false)
        private final String imei;
        @Element(name = "docTypeIds", required = false)
        private final String docTypeIds;
        @Element(name = "token", required = false)
        private final String token;

        Request(final String imei, final String docTypeIds, final String token) {
            this.imei = imei;
            this.docTypeIds = docTypeIds;
            this.token = token;
        }
    }
}
