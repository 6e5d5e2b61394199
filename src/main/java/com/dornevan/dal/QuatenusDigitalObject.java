package com.dornevan.dal;

/**
 * A file (digital object) attached to a server entity, such as the form template of a document
 * type.
 */
public class QuatenusDigitalObject {

    private long digitalObjectId;
    private String fileName;
    private String mimeType;
    private long size;

    public long getDigitalObjectId() {
        return digitalObjectId;
    }

    public void setDigitalObjectId(final long digitalObjectId) {
        this.digitalObjectId = digitalObjectId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(final String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Size in bytes.
     */
    public long getSize() {
        return size;
    }

    public void setSize(final long size) {
        this.size = size;
    }
}
