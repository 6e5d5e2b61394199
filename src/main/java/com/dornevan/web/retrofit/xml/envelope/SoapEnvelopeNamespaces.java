package com.dornevan.web.retrofit.xml.envelope;

/**
 * Namespaces of the SOAP envelopes sent through Retrofit.
 */
final class SoapEnvelopeNamespaces {

    static final String ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String SERVICE = "urn:";

    private SoapEnvelopeNamespaces() {
    }
}
