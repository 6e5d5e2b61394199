package com.dornevan.soap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element that holds other elements and may declare namespace prefixes for its subtree.
 */
public class SoapComplexElement extends SoapElement {

    private final List<SoapElement> mChildren = new ArrayList<>();
    private final Map<String, String> mNamespaces = new LinkedHashMap<>();

    /**
     * @param name   local element name
     * @param prefix namespace prefix of the element ("" for the default namespace)
     */
    public SoapComplexElement(final String name, final String prefix) {
        super(name, prefix);
    }

    /**
     * Adds a child element; children are written in the order they are added.
     */
    public void addSoapElement(final SoapElement element) {
        mChildren.add(element);
    }

    /**
     * Declares the namespace uri under the given prefix on this element.
     */
    public void addNamespace(final String uri, final String prefix) {
        mNamespaces.put(prefix, uri);
    }

    /**
     * Writes this element with its declarations and children. The extra attribute text, when not
     * null, is written after the declarations (used for the default namespace of the operation).
     */
    void write(final StringBuilder out, final String extraAttributes) {
        final String qName = getQualifiedName();
        out.append('<').append(qName);
        if (extraAttributes != null) {
            out.append(' ').append(extraAttributes);
        }
        for (Map.Entry<String, String> ns : mNamespaces.entrySet()) {
            out.append(" xmlns:").append(ns.getKey()).append("=\"").append(escape(ns.getValue())).append('"');
        }
        out.append('>');
        for (SoapElement child : mChildren) {
            child.write(out);
        }
        out.append("</").append(qName).append('>');
    }

    @Override
    protected void write(final StringBuilder out) {
        write(out, null);
    }
}
