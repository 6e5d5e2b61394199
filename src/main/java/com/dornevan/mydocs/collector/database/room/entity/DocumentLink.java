/*
 * Holds one row of the "DocumentLinks" table, linking a master document answer id to a linked
 * document answer id, with a link type and an enabled flag. Rows are usually copied field by field
 * from a web-layer DocumentLinkResult. equals and hashCode look only at the link's content: link
 * id, both answer ids, enabled flag and type. They ignore the local rowId and the last-update user
 * and epoch. A copy read back from the database therefore equals the matching server copy, even
 * when the update stamps differ.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import androidx.core.util.ObjectsCompat;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dornevan.docs.base.web.dal.DocumentLinkResult;

@Entity(tableName = "DocumentLinks")
public class DocumentLink {

    /**
     * Local key assigned by Room; unrelated to linkId, which comes from the link source.
     */
    @PrimaryKey(autoGenerate = true)
    private long rowId;

    private long linkId;
    private boolean isEnabled;
    private String masterDocAnswerId;
    private String linkedDocAnswerId;
    private int linkTypeId;
    private int lastUpdateUserId;
    private long lastUpdateEpoch;

    @Ignore
    public DocumentLink() {
        // Sentinel object with -1 ids, disabled, no answer ids and a zero epoch.
        this(-1, false, null, null, -1, -1, 0);
    }

    /**
     * Copies the result's fields as they are, without any unit conversion of the epoch.
     */
    public DocumentLink(DocumentLinkResult linkResult) {
        this(linkResult.getDocLinkId(),
                linkResult.isEnabled(),
                linkResult.getDocAnswerIdMasterDoc(),
                linkResult.getDocAnswerIdLinkedDoc(),
                linkResult.getDocLinkTypeId(),
                linkResult.getLastUpdatedUserId(),
                linkResult.getLastUpdatedEpochUtc());
    }

    public DocumentLink(long linkId,
                        boolean isEnabled,
                        String masterDocAnswerId,
                        String linkedDocAnswerId,
                        int linkTypeId,
                        int lastUpdateUserId,
                        long lastUpdateEpoch) {
        this.linkId = linkId;
        this.isEnabled = isEnabled;
        this.masterDocAnswerId = masterDocAnswerId;
        this.linkedDocAnswerId = linkedDocAnswerId;
        this.linkTypeId = linkTypeId;
        this.lastUpdateUserId = lastUpdateUserId;
        this.lastUpdateEpoch = lastUpdateEpoch;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getMasterDocAnswerId() {
        return masterDocAnswerId;
    }

    public void setMasterDocAnswerId(String masterDocAnswerId) {
        this.masterDocAnswerId = masterDocAnswerId;
    }

    public String getLinkedDocAnswerId() {
        return linkedDocAnswerId;
    }

    public void setLinkedDocAnswerId(String linkedDocAnswerId) {
        this.linkedDocAnswerId = linkedDocAnswerId;
    }

    public int getLinkTypeId() {
        return linkTypeId;
    }

    public void setLinkTypeId(int linkTypeId) {
        this.linkTypeId = linkTypeId;
    }

    public int getLastUpdateUserId() {
        return lastUpdateUserId;
    }

    public void setLastUpdateUserId(int lastUpdateUserId) {
        this.lastUpdateUserId = lastUpdateUserId;
    }

    public long getLastUpdateEpoch() {
        return lastUpdateEpoch;
    }

    public void setLastUpdateEpoch(long lastUpdateEpoch) {
        this.lastUpdateEpoch = lastUpdateEpoch;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof DocumentLink)) return false;
        DocumentLink documentLink = (DocumentLink) other;
        // Primitive fields are autoboxed for ObjectsCompat.equals, and the two String ids compare
        // as equal when both are null.
        return ObjectsCompat.equals(linkId, documentLink.linkId) &&
                ObjectsCompat.equals(masterDocAnswerId, documentLink.masterDocAnswerId) &&
                ObjectsCompat.equals(linkedDocAnswerId, documentLink.linkedDocAnswerId) &&
                ObjectsCompat.equals(isEnabled, documentLink.isEnabled) &&
                ObjectsCompat.equals(linkTypeId, documentLink.linkTypeId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the five fields equals compares, so equal links land in the same hash
        // bucket.
        return ObjectsCompat.hash(linkId, masterDocAnswerId, linkedDocAnswerId, isEnabled, linkTypeId);
    }
}
