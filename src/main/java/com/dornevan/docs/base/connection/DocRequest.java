/*
 * Bundles one document with its attachments for Gson serialization; the document starts null and
 * the attachment list starts empty, not null.
 */
package com.dornevan.docs.base.connection;

import com.google.gson.annotations.Expose;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocument;

import java.util.ArrayList;
import java.util.List;

public class DocRequest {
    @Expose
    private QDocument document = null;

    @Expose
    private List<DocAttachment> docAttachments = new ArrayList<>();

    public QDocument getDocument() {
        return document;
    }

    public void setDocument(QDocument document) {
        this.document = document;
    }

    /**
     * Returns the live list, so edits by the caller change this request.
     */
    public List<DocAttachment> getDocAttachments() {
        return docAttachments;
    }

    public void setDocAttachments(List<DocAttachment> docAttachments) {
        this.docAttachments = docAttachments;
    }

    /**
     * Appends to whatever list is current, so a list set through setDocAttachments must be
     * non-null and allow add.
     */
    public void addAttachment(DocAttachment docAttachment){
        docAttachments.add(docAttachment);
    }
}
