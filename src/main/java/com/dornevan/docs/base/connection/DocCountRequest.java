/*
 * Carries one exposed document count for Gson serialization; it stays zero until setDocCount is
 * called.
 */
package com.dornevan.docs.base.connection;

import com.google.gson.annotations.Expose;

public class DocCountRequest {
    @Expose
    private int docCount = 0;

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }
}
