/*
 * Describes one file attached to a document: its own id, the owning document id, a UTC epoch
 * timestamp, a MIME type and the raw bytes, with every field exposed to Gson. Getters and setters
 * give read and write access to each field.
 */
package com.dornevan.docs.base.contract;

import com.google.gson.annotations.Expose;

public class DocAttachment {
    /**
     * Neither constructor sets rowId, so it stays 0 until setRowId is called.
     */
    @Expose
    private long rowId;
    @Expose
    private long id;
    @Expose
    private long docId;
    @Expose
    private long epochUtc;
    @Expose
    private String mimeType;
    @Expose
    private byte[] data;

    /**
     * The defaults set id and docId to -1, a zero timestamp, and null for the MIME type and data.
     */
    public DocAttachment() {
        this(-1, -1, 0, null, null);
    }

    public DocAttachment(long id, long docId, long epochUtc, String mimeType, byte[] data) {
        this.id = id;
        this.docId = docId;
        this.epochUtc = epochUtc;
        this.mimeType = mimeType;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public long getDocId() {
        return docId;
    }

    public long getEpochUtc() {
        return epochUtc;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Returns the stored array itself, so writes to it change this attachment.
     */
    public byte[] getData() {
        return data;
    }

    public void setEpochUtc(long epochUtc) {
        this.epochUtc = epochUtc;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }
}
