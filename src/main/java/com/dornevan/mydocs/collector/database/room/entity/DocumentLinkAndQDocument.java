/*
 * A plain holder, not a Room table, that pairs a DocumentLink with its QDocument and a link count.
 * Every field starts empty (null, null, 0) and is filled through the setters. Two holders are
 * equal only when all three values match.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import androidx.core.util.ObjectsCompat;

import com.dornevan.docs.base.contract.QDocument;

public class DocumentLinkAndQDocument {

    private DocumentLink documentLink;
    private QDocument document;
    private int linksCount;

    public DocumentLinkAndQDocument() {
        this.documentLink = null;
        this.document = null;
        this.linksCount = 0;
    }

    public DocumentLink getDocumentLink() {
        return documentLink;
    }

    public void setDocumentLink(DocumentLink documentLink) {
        this.documentLink = documentLink;
    }

    public QDocument getDocument() {
        return document;
    }

    public void setDocument(QDocument document) {
        this.document = document;
    }

    public int getLinksCount() {
        return linksCount;
    }

    public void setLinksCount(int linksCount) {
        this.linksCount = linksCount;
    }

    /**
     * Compares the document, the link and the count; two null documents or two null links count as
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DocumentLinkAndQDocument)) return false;
        DocumentLinkAndQDocument linkAndQDocument = (DocumentLinkAndQDocument) other;
        return ObjectsCompat.equals(linkAndQDocument.document, document) &&
                ObjectsCompat.equals(linkAndQDocument.documentLink, documentLink) &&
                ObjectsCompat.equals(linkAndQDocument.linksCount, linksCount);
    }
}
