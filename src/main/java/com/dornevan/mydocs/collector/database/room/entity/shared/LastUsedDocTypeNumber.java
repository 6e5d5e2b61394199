/*
 * Holds one row of a table named after the class, recording the last print number used locally for
 * a document type. It stores the doc type id, a docTypeNumberByImeiId, the number, the time it was
 * used and the answer id it was printed for. ValidDocTypeNumberByImei pairs it with a
 * DocTypeNumberByImei and compares its lastPrintNumber against the server's last printed number.
 */
package com.dornevan.mydocs.collector.database.room.entity.shared;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class LastUsedDocTypeNumber {

    /**
     * Local key assigned by Room.
     */
    @PrimaryKey(autoGenerate = true)
    private long rowId;

    private int docTypeId;
    private long docTypeNumberByImeiId;
    /**
     * Read by ValidDocTypeNumberByImei.getLastUsedNumber, which keeps the larger of this and the
     * server's last printed number.
     */
    private long lastPrintNumber;
    private long lastPrintNumberEpochUTC;
    private String docAnswerId;

    /**
     * Sentinel object: MIN_VALUE numbers and no answer id. A MIN_VALUE lastPrintNumber always
     * loses to a server number in the max taken by getLastUsedNumber.
     */
    @Ignore
    public LastUsedDocTypeNumber() {
        this(Integer.MIN_VALUE,
                Long.MIN_VALUE,
                Long.MIN_VALUE,
                Long.MIN_VALUE,
                null);
    }

    public LastUsedDocTypeNumber(int docTypeId,
                                 long docTypeNumberByImeiId,
                                 long lastPrintNumber,
                                 long lastPrintNumberEpochUTC,
                                 String docAnswerId) {
        this.docTypeId = docTypeId;
        this.docTypeNumberByImeiId = docTypeNumberByImeiId;
        this.lastPrintNumber = lastPrintNumber;
        this.lastPrintNumberEpochUTC = lastPrintNumberEpochUTC;
        this.docAnswerId = docAnswerId;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public int getDocTypeId() {
        return docTypeId;
    }

    public void setDocTypeId(int docTypeId) {
        this.docTypeId = docTypeId;
    }

    public long getDocTypeNumberByImeiId() {
        return docTypeNumberByImeiId;
    }

    public void setDocTypeNumberByImeiId(long docTypeNumberByImeiId) {
        this.docTypeNumberByImeiId = docTypeNumberByImeiId;
    }

    public long getLastPrintNumber() {
        return lastPrintNumber;
    }

    public void setLastPrintNumber(long lastPrintNumber) {
        this.lastPrintNumber = lastPrintNumber;
    }

    public long getLastPrintNumberEpochUTC() {
        return lastPrintNumberEpochUTC;
    }

    public void setLastPrintNumberEpochUTC(long lastPrintNumberEpochUTC) {
        this.lastPrintNumberEpochUTC = lastPrintNumberEpochUTC;
    }

    public String getDocAnswerId() {
        return docAnswerId;
    }

    public void setDocAnswerId(String docAnswerId) {
        this.docAnswerId = docAnswerId;
    }
}
