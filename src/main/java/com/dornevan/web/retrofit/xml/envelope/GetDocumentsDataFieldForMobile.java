/*
 * Builds the outgoing SOAP envelope that asks for a company's document data fields. The
 * constructor fixes all five values in a Request wrapped in a Body. Simple XML then writes the
 * envelope and body with the "s" prefix, the operation in the service namespace, and the
 * parameters below it.
 */
package com.dornevan.web.retrofit.xml.envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP request of GetDocumentsDataFieldForMobile: the company, the last update already held (epoch,
 * 0 for all), the language, the time zone and the token.
 */
@Root(name = "Envelope")
@Namespace(prefix = "s", reference = SoapEnvelopeNamespaces.ENVELOPE)
public class GetDocumentsDataFieldForMobile {

    @Element(name = "Body")
    @Namespace(prefix = "s", reference = SoapEnvelopeNamespaces.ENVELOPE)
    private final Body body;

    public GetDocumentsDataFieldForMobile(final int companyId, final long lastUpdate, final String language,
                                          final String timeZone, final String token) {
        body = new Body(new Request(companyId, lastUpdate, language, timeZone, token));
    }

    /** The envelope body. */
    static class Body {
        /**
         * Without a prefix, the service namespace becomes the default on this element and on the
         * parameter elements it contains.
         */
        @Element(name = "GetDocumentsDataFieldForMobile")
        @Namespace(reference = SoapEnvelopeNamespaces.SERVICE)
        private final Request request;

        Body(final Request request) {
            this.request = request;
        }
    }

    /** The operation's parameters. */
    static class Request {
        /**
         * The two primitive fields are required and can never be null, so they are always written;
         * a caller's 0 is sent as 0.
         */
        @Element(name = "companyId")
        private final int companyId;
        @Element(name = "lastUpdate")
        private final long lastUpdate;
        /**
         * The Java field is language, but the element written is selectedLanguage. Renaming the
         * field leaves the XML unchanged.
         */
        @Element(name = "selectedLanguage", required = false)
        private final String language;
        /**
         * The remaining string values are optional, so a null drops its element from the request.
         */
        @Element(name = "timeZone", required = false)
        private final String timeZone;
        @Element(name = "token", required = false)
        private final String token;

        Request(final int companyId, final long lastUpdate, final String language, final String timeZone,
                final String token) {
            this.companyId = companyId;
            this.lastUpdate = lastUpdate;
            this.language = language;
            this.timeZone = timeZone;
            this.token = token;
        }
    }
}
