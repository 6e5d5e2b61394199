package com.ralrivik.dal;

/**
 * What a reply to a document request tells the sender, sent as the reply's text (JSON through
 * Gson): the document made, where, with how many attachments and when.
 */
public class QOSDMessageReply {

    private final String docAnswerId;
    private final Double latitude;
    private final Double longitude;
    private final int attachmentsCount;
    private final Long creationDateEpochUTC;

    public QOSDMessageReply(String docAnswerId, Double latitude, Double longitude, int attachmentsCount, Long creationDateEpochUTC) {
        this.docAnswerId = docAnswerId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.attachmentsCount = attachmentsCount;
        this.creationDateEpochUTC = creationDateEpochUTC;
    }

    public String getDocAnswerId() {
        return docAnswerId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getAttachmentsCount() {
        return attachmentsCount;
    }

    public Long getCreationDateEpochUTC() {
        return creationDateEpochUTC;
    }
}
