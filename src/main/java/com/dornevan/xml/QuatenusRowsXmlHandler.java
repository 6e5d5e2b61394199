package com.dornevan.xml;

import org.xml.sax.Attributes;

import java.util.List;

/**
 * Reads a list of flat records: each element named like the row becomes one object, and each of
 * its child elements is handed to {@link #setField} by name with its text.
 */
public abstract class QuatenusRowsXmlHandler<T> extends QuatenusDefaultHandler {

    private final String mRowName;
    private final List<T> mRows;
    private T mCurrent;

    /**
     * @param rowName the element name of one record
     * @param rows    the list the records are added to (cleared when the document starts)
     */
    public QuatenusRowsXmlHandler(final String rowName, final List<T> rows) {
        super(new QuatenusEncryptedResult());
        mRowName = rowName;
        mRows = rows;
    }

    /**
     * A new, empty record.
     */
    protected abstract T newRow();

    /**
     * Sets one field of the record from a child element's text.
     */
    protected abstract void setField(T row, String name, String value);

    @Override
    public void startDocument() {
        mRows.clear();
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        valorActual.setLength(0);
        final String name = localName == null || localName.length() == 0 ? qName : localName;
        if (mRowName.equals(name)) {
            mCurrent = newRow();
        }
    }

    @Override
    public void endMyElement(final String uri, final String localName, final String name) {
        if (mCurrent == null) {
            return;
        }
        if (mRowName.equals(localName)) {
            mRows.add(mCurrent);
            mCurrent = null;
        } else {
            setField(mCurrent, localName, getCurrentValueAsString());
        }
    }

    /**
     * Parses an int, 0 when the text is not a number.
     */
    protected static int toInt(final String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses a long, 0 when the text is not a number.
     */
    protected static long toLong(final String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * "true" (any case) or "1".
     */
    protected static boolean toBoolean(final String value) {
        final String text = value.trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
