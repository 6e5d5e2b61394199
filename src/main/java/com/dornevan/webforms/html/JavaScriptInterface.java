/*
 * Holds a web form activity reference, set once at construction; it exposes no methods.
 */
package com.dornevan.webforms.html;

import com.dornevan.webforms.WebFormActivity;

public class JavaScriptInterface {
    private final WebFormActivity mActivity;

    public JavaScriptInterface(WebFormActivity activity) {
        this.mActivity = activity;

    }

}
