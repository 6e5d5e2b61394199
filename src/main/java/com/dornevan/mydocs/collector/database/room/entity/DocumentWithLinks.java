/*
 * A plain holder for a document together with two lists of DocumentLink, one of master links and
 * one of other links, plus an optional linked document id. It combines the list sizes into a
 * total, and getTotalLinksText turns that total into a short label.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import com.dornevan.docs.base.contract.QDocument;

import java.util.ArrayList;
import java.util.List;

public class DocumentWithLinks {

    private QDocument document;
    private Long linkedDocId;
    private List<DocumentLink> masterLinks;
    private List<DocumentLink> links;

    /**
     * Both lists start empty rather than null, but the setters may still store null.
     */
    public DocumentWithLinks() {
        this.document = null;
        this.linkedDocId = null;
        this.masterLinks = new ArrayList<>();
        this.links = new ArrayList<>();
    }

    public QDocument getDocument() {
        return document;
    }

    public void setDocument(QDocument document) {
        this.document = document;
    }

    public List<DocumentLink> getMasterLinks() {
        return masterLinks;
    }

    public void setMasterLinks(List<DocumentLink> masterLinks) {
        this.masterLinks = masterLinks;
    }

    public List<DocumentLink> getLinks() {
        return links;
    }

    public void setLinks(List<DocumentLink> links) {
        this.links = links;
    }

    /**
     * A null list counts as zero links, e.g. 2 master links plus a null list gives 2.
     */
    public int getTotalLinks() {
        return (masterLinks == null ? 0 : masterLinks.size()) + (links == null ? 0 : links.size());
    }

    /**
     * A single link with a known positive id is shown by that id, e.g. total 1 and id 42 gives
     * "#42". A total of 3 gives "3", and a total of 1 with the id null or 0 gives "1".
     */
    public String getTotalLinksText() {
        if ((getTotalLinks() == 1) && (linkedDocId != null) && (linkedDocId > 0)) {
            return "#" + linkedDocId;
        } else {
            return String.valueOf(getTotalLinks());
        }
    }

    public Long getLinkedDocId() {
        return linkedDocId;
    }

    public void setLinkedDocId(Long linkedDocId) {
        this.linkedDocId = linkedDocId;
    }
}
