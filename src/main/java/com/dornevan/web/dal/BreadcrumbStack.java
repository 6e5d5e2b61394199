package com.dornevan.web.dal;

import java.util.ArrayDeque;

/**
 * The elements open at the current point of a parse, innermost on top.
 */
public class BreadcrumbStack {

    private final ArrayDeque<BreadcrumbElement> mStack = new ArrayDeque<>();

    /**
     * Opens an element.
     */
    public void push(final BreadcrumbElement element) {
        mStack.push(element);
    }

    /**
     * Closes the innermost element and returns it, or the empty element when none is open.
     */
    public BreadcrumbElement pop() {
        return mStack.isEmpty() ? BreadcrumbElement.EMPTY : mStack.pop();
    }

    /**
     * The innermost open element, or the empty element when none is open.
     */
    public BreadcrumbElement peekOrEmpty() {
        return mStack.isEmpty() ? BreadcrumbElement.EMPTY : mStack.peek();
    }
}
