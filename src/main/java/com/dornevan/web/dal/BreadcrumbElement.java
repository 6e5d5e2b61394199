package com.dornevan.web.dal;

/**
 * One open element of a parse: its name and the element that encloses it. The empty element (name
 * "") stands for "no element" and is its own parent, so a chain of getParent() calls never ends in
 * null.
 */
public class BreadcrumbElement {

    /** The element above the document root. */
    public static final BreadcrumbElement EMPTY = new BreadcrumbElement("", null);

    private final String mValue;
    private final BreadcrumbElement mParent;

    public BreadcrumbElement(final String value, final BreadcrumbElement parent) {
        mValue = value == null ? "" : value;
        mParent = parent;
    }

    /**
     * The element name.
     */
    public String getValue() {
        return mValue;
    }

    /**
     * The enclosing element, or the empty element at the root.
     */
    public BreadcrumbElement getParent() {
        return mParent == null ? EMPTY : mParent;
    }

    /**
     * Same as {@link #getParent()}: the enclosing element or the empty element.
     */
    public BreadcrumbElement getParentOrEmpty() {
        return getParent();
    }
}
