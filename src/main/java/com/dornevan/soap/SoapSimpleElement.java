package com.dornevan.soap;

/**
 * A leaf element holding one text value. A null value is written as an empty element marked
 * nil with the XML Schema instance prefix, when one is given.
 */
public class SoapSimpleElement extends SoapElement {

    private final String mValue;
    private final String mNilPrefix;

    /**
     * @param name      local element name
     * @param prefix    namespace prefix of the element ("" for the default namespace)
     * @param value     text value, or null
     * @param nilPrefix prefix bound to the XML Schema instance namespace, used for nil="true" when
     *                  the value is null; null writes a null value as a plain empty element
     */
    public SoapSimpleElement(final String name, final String prefix, final String value, final String nilPrefix) {
        super(name, prefix);
        mValue = value;
        mNilPrefix = nilPrefix;
    }

    @Override
    protected void write(final StringBuilder out) {
        final String qName = getQualifiedName();
        if (mValue == null) {
            out.append('<').append(qName);
            if (mNilPrefix != null && !mNilPrefix.isEmpty()) {
                out.append(' ').append(mNilPrefix).append(":nil=\"true\"");
            }
            out.append("/>");
        } else {
            out.append('<').append(qName).append('>')
                    .append(escape(mValue))
                    .append("</").append(qName).append('>');
        }
    }
}
