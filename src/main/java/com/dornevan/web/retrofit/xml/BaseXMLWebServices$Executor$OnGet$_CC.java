package com.dornevan.web.retrofit.xml;

/**
 * Companion of {@link BaseXMLWebServices.Executor.OnGet}: the body of its default
 * {@code get(Object)}, callable by implementations that forward to it.
 */
public final class BaseXMLWebServices$Executor$OnGet$_CC {

    private BaseXMLWebServices$Executor$OnGet$_CC() {
    }

    /**
     * Calls {@code onGet.get(String)} with the token's text (null stays null).
     */
    @SuppressWarnings("rawtypes")
    public static Object $default$get(final BaseXMLWebServices.Executor.OnGet onGet, final Object token) {
        return onGet.get(token == null ? null : token.toString());
    }
}
