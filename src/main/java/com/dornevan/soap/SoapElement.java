package com.dornevan.soap;

/**
 * An element of a SOAP request body: a name, an optional namespace prefix, and the XML it writes.
 */
public abstract class SoapElement {

    protected final String mName;
    protected final String mPrefix;

    /**
     * @param name   local element name
     * @param prefix namespace prefix of the element; empty or null for none
     */
    protected SoapElement(final String name, final String prefix) {
        mName = name;
        mPrefix = prefix;
    }

    /**
     * The qualified name, "prefix:name" or just "name" when there is no prefix.
     */
    protected String getQualifiedName() {
        return (mPrefix == null || mPrefix.isEmpty()) ? mName : mPrefix + ":" + mName;
    }

    /**
     * Appends this element's XML to the builder.
     */
    protected abstract void write(StringBuilder out);

    /**
     * Escapes the five XML special characters of a text value.
     */
    protected static String escape(final String value) {
        final StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
