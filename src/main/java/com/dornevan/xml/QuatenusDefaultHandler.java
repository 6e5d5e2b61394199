package com.dornevan.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base SAX handler of the SOAP responses. It gathers element text in {@link #valorActual}, records
 * a SOAP fault in the shared {@link QuatenusEncryptedResult}, and hands every end tag to
 * {@link #endMyElement}. Subclasses reset valorActual in startElement, so a value read at an end tag
 * is the text since the last start tag.
 */
public abstract class QuatenusDefaultHandler extends DefaultHandler {

    /** Text gathered since the buffer was last reset. */
    protected StringBuilder valorActual = new StringBuilder();

    private final QuatenusEncryptedResult mResult;

    public QuatenusDefaultHandler(final QuatenusEncryptedResult result) {
        mResult = result == null ? new QuatenusEncryptedResult() : result;
    }

    /**
     * The shared response state this handler records faults in.
     */
    public QuatenusEncryptedResult getResult() {
        return mResult;
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes)
            throws SAXException {
        valorActual.delete(0, valorActual.length());
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) {
        valorActual.append(ch, start, length);
    }

    @Override
    public final void endElement(final String uri, final String localName, final String qName) throws SAXException {
        final String name = (localName == null || localName.isEmpty()) ? qName : localName;
        if ("faultcode".equals(name)) {
            mResult.setFaultCode(valorActual.toString().trim());
        } else if ("faultstring".equals(name)) {
            mResult.setFaultString(valorActual.toString().trim());
        }
        endMyElement(uri, name, qName);
    }

    /**
     * Called at every end tag with the element's local name.
     */
    public abstract void endMyElement(String uri, String localName, String name) throws SAXException;

    /**
     * The gathered text as it is.
     */
    protected String getCurrentValue() {
        return valorActual.toString();
    }

    /**
     * The gathered text as it is.
     */
    protected String getCurrentValueAsString() {
        return valorActual.toString();
    }

    /**
     * The text as an int, 0 when it is not a number.
     */
    protected int getCurrentValueAsInt() {
        return getCurrentValueAsInt(0);
    }

    /**
     * The text as an int, or the given value when it is not a number.
     */
    protected int getCurrentValueAsInt(final int defaultValue) {
        final Integer value = getCurrentValueAsIntOrNull();
        return value == null ? defaultValue : value;
    }

    /**
     * The text as an Integer, null when it is empty or not a number.
     */
    protected Integer getCurrentValueAsIntOrNull() {
        try {
            return Integer.valueOf(valorActual.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The text as a long, or the given value when it is not a number.
     */
    protected long getCurrentValueAsLong(final long defaultValue) {
        final Long value = getCurrentValueAsLongOrNull();
        return value == null ? defaultValue : value;
    }

    /**
     * The text as a Long, null when it is empty or not a number.
     */
    protected Long getCurrentValueAsLongOrNull() {
        try {
            return Long.valueOf(valorActual.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * True for "true" (any case) or "1".
     */
    protected boolean getCurrentValueAsBoolean() {
        final Boolean value = getCurrentValueAsBooleanOrNull();
        return value != null && value;
    }

    /**
     * "true"/"1" give true, "false"/"0" give false, anything else null.
     */
    protected Boolean getCurrentValueAsBooleanOrNull() {
        final String text = valorActual.toString().trim();
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return Boolean.FALSE;
        }
        return null;
    }

    /**
     * A char value: the service writes chars as their numeric code (85 for 'U'); a non-numeric
     * text gives its first character, an empty one '\0'.
     */
    protected char getCurrentValueAsChar() {
        final String text = valorActual.toString().trim();
        if (text.isEmpty()) {
            return '\0';
        }
        try {
            return (char) Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return text.charAt(0);
        }
    }
}
