package com.dornevan.soap;

/**
 * Wraps an operation element in a SOAP 1.1 envelope. The operation element gets the service
 * namespace "urn:" as its default namespace, matching the "urn:IService/Operation" SOAP actions.
 */
public class SoapBuilder {

    /** SOAP 1.1 envelope namespace. */
    public static final String ENVELOPE_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
    /** XML Schema instance namespace, bound to "i" on the envelope for nil values. */
    public static final String SCHEMA_INSTANCE_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
    /** Namespace of the service operations. */
    public static final String SERVICE_NAMESPACE = "urn:";

    /**
     * Returns the complete request document for the given operation element.
     */
    public String buildSoap(final SoapComplexElement operation) {
        final StringBuilder out = new StringBuilder(1024);
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<s:Envelope xmlns:s=\"").append(ENVELOPE_NAMESPACE)
                .append("\" xmlns:i=\"").append(SCHEMA_INSTANCE_NAMESPACE).append("\">");
        out.append("<s:Body>");
        operation.write(out, "xmlns=\"" + SERVICE_NAMESPACE + "\"");
        out.append("</s:Body></s:Envelope>");
        return out.toString();
    }
}
