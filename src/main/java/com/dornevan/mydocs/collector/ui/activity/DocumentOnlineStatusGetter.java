/*
 * Binds one docAnswerId to a token-based web call: get(String) passes the stored id and the given
 * token to DocumentLinksActivity.callDocViewRaw and returns its result, while get(Object) forwards
 * to the interface's default handling.
 */
package com.dornevan.mydocs.collector.ui.activity;

import com.dornevan.web.retrofit.xml.BaseXMLWebServices;
import com.dornevan.web.retrofit.xml.BaseXMLWebServices$Executor$OnGet$_CC;

public final class DocumentOnlineStatusGetter implements BaseXMLWebServices.Executor.OnGet {
    public final String docAnswerId;

    public DocumentOnlineStatusGetter(String docAnswerId) {
        this.docAnswerId = docAnswerId;
    }

    @Override
    public Object get(Object o) {
        return BaseXMLWebServices$Executor$OnGet$_CC.$default$get(this, o);
    }

    @Override
    public final Object get(String token) {
        return DocumentLinksActivity.callDocViewRaw(this.docAnswerId, token);
    }
}
