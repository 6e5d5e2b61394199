/*
 * Holds one row of the "DocTypeNumbersByImei" table, describing a range of print numbers for a
 * document type. Each row has an enabled flag, a validity window, start and finish numbers, the
 * last printed number and date, and the last warning percentage. Rows are built from the server
 * response through the conversion constructor, which turns server epochs into milliseconds. Room
 * rebuilds rows through the ten-argument constructor. ValidDocTypeNumberByImei reads the start,
 * finish and last printed numbers to work out how many numbers remain. toJson and toJsonElement
 * serialise the object through the shared Gson from QGsonUtils. rowId is the only field without
 * @Expose.
 */
package com.dornevan.mydocs.collector.database.room.entity.shared;

import androidx.core.util.ObjectsCompat;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.dornevan.docs.base.utils.QGsonUtils;
import com.dornevan.web.retrofit.xml.dal.GetDocumentTypePrintNumbersByImeiForMobileResponse;

@Entity(tableName = "DocTypeNumbersByImei")
public class DocTypeNumberByImei {

    /**
     * Local key assigned by Room; separate from id, which comes from the server record.
     */
    @PrimaryKey(autoGenerate = true)
    private long rowId;

    @Expose
    private long id;
    @Expose
    private int docTypeId;
    @Expose
    private boolean isEnabled;
    /**
     * Stored in milliseconds when built through the server constructor.
     */
    @Expose
    private long validFromDateEpochUTC;
    @Expose
    private long validToDateEpochUTC;
    @Expose
    private long startPrintNumber;
    @Expose
    private long finishPrintNumber;
    /**
     * Nullable: null means no number has been printed from this range yet, and
     * ValidDocTypeNumberByImei then treats the whole range as free.
     */
    @Expose
    private Long lastPrintedNumber;
    @Expose
    private Long lastPrintDateEpochUTC;
    /**
     * Never filled by the server constructor, so it stays null until set locally.
     */
    @Expose
    private Integer lastWarningPercentage;

    @Ignore
    public DocTypeNumberByImei() {
        // Sentinel object: MIN_VALUE for every primitive number, disabled, and null for the three
        // optional values.
        this(Long.MIN_VALUE,
                Integer.MIN_VALUE,
                false,
                Long.MIN_VALUE,
                Long.MIN_VALUE,
                Long.MIN_VALUE,
                Long.MIN_VALUE,
                null,
                null,
                null);
    }

    // Server epochs are in seconds; stored values are in milliseconds
    public DocTypeNumberByImei(GetDocumentTypePrintNumbersByImeiForMobileResponse.DocTypePrintNumberByImei docTypePrintNumber) {
        // e.g. a server validFrom of 1,700,000,000 seconds is stored as 1,700,000,000,000 ms. A
        // null last print date stays null instead of being multiplied, and the warning percentage
        // always starts as null.
        this(docTypePrintNumber.getDocTypePrintNumberByImeiId(),
                docTypePrintNumber.getDocTypeId(),
                docTypePrintNumber.isEnabled(),
                docTypePrintNumber.getValidFromDateEpochUTC() * 1000L,
                docTypePrintNumber.getValidToDateEpochUTC() * 1000L,
                docTypePrintNumber.getStartPrintNumber(),
                docTypePrintNumber.getFinishPrintNumber(),
                docTypePrintNumber.getLastPrintedNumber(),
                docTypePrintNumber.getLastPrintDateEpochUTC() == null ?
                        null : Long.valueOf(docTypePrintNumber.getLastPrintDateEpochUTC() * 1000L),
                null);
    }

    public DocTypeNumberByImei(long id,
                               int docTypeId,
                               boolean isEnabled,
                               long validFromDateEpochUTC,
                               long validToDateEpochUTC,
                               long startPrintNumber,
                               long finishPrintNumber,
                               Long lastPrintedNumber,
                               Long lastPrintDateEpochUTC,
                               Integer lastWarningPercentage) {
        this.id = id;
        this.docTypeId = docTypeId;
        this.isEnabled = isEnabled;
        this.validFromDateEpochUTC = validFromDateEpochUTC;
        this.validToDateEpochUTC = validToDateEpochUTC;
        this.startPrintNumber = startPrintNumber;
        this.finishPrintNumber = finishPrintNumber;
        this.lastPrintedNumber = lastPrintedNumber;
        this.lastPrintDateEpochUTC = lastPrintDateEpochUTC;
        this.lastWarningPercentage = lastWarningPercentage;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDocTypeId() {
        return docTypeId;
    }

    public void setDocTypeId(int docTypeId) {
        this.docTypeId = docTypeId;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public long getValidFromDateEpochUTC() {
        return validFromDateEpochUTC;
    }

    public void setValidFromDateEpochUTC(long validFromDateEpochUTC) {
        this.validFromDateEpochUTC = validFromDateEpochUTC;
    }

    public long getValidToDateEpochUTC() {
        return validToDateEpochUTC;
    }

    public void setValidToDateEpochUTC(long validToDateEpochUTC) {
        this.validToDateEpochUTC = validToDateEpochUTC;
    }

    public long getStartPrintNumber() {
        return startPrintNumber;
    }

    public void setStartPrintNumber(long startPrintNumber) {
        this.startPrintNumber = startPrintNumber;
    }

    public long getFinishPrintNumber() {
        return finishPrintNumber;
    }

    public void setFinishPrintNumber(long finishPrintNumber) {
        this.finishPrintNumber = finishPrintNumber;
    }

    public Long getLastPrintedNumber() {
        return lastPrintedNumber;
    }

    public void setLastPrintedNumber(Long lastPrintedNumber) {
        this.lastPrintedNumber = lastPrintedNumber;
    }

    public Long getLastPrintDateEpochUTC() {
        return lastPrintDateEpochUTC;
    }

    public void setLastPrintDateEpochUTC(Long lastPrintDateEpochUTC) {
        this.lastPrintDateEpochUTC = lastPrintDateEpochUTC;
    }

    public Integer getLastWarningPercentage() {
        return lastWarningPercentage;
    }

    public void setLastWarningPercentage(Integer lastWarningPercentage) {
        this.lastWarningPercentage = lastWarningPercentage;
    }

    /**
     * Compares the server-side content but not rowId or lastWarningPercentage. A row that differs
     * only in its warning percentage therefore equals a freshly converted server copy, whose
     * percentage is null.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DocTypeNumberByImei)) return false;
        DocTypeNumberByImei docTypeNumberByImei = (DocTypeNumberByImei) other;
        return ObjectsCompat.equals(id, docTypeNumberByImei.id) &&
                ObjectsCompat.equals(docTypeId, docTypeNumberByImei.docTypeId) &&
                ObjectsCompat.equals(isEnabled, docTypeNumberByImei.isEnabled) &&
                ObjectsCompat.equals(validFromDateEpochUTC, docTypeNumberByImei.validFromDateEpochUTC) &&
                ObjectsCompat.equals(validToDateEpochUTC, docTypeNumberByImei.validToDateEpochUTC) &&
                ObjectsCompat.equals(startPrintNumber, docTypeNumberByImei.startPrintNumber) &&
                ObjectsCompat.equals(finishPrintNumber, docTypeNumberByImei.finishPrintNumber) &&
                ObjectsCompat.equals(startPrintNumber, docTypeNumberByImei.startPrintNumber) &&
                ObjectsCompat.equals(lastPrintedNumber, docTypeNumberByImei.lastPrintedNumber) &&
                ObjectsCompat.equals(lastPrintDateEpochUTC, docTypeNumberByImei.lastPrintDateEpochUTC);
    }

    /**
     * Serialises this object to a JSON string through the shared Gson instance from QGsonUtils.
     */
    public String toJson() {
        return QGsonUtils.getGson().toJson(this, DocTypeNumberByImei.class);
    }

    /**
     * Same serialisation as toJson, but returns a tree that can be embedded in a larger Gson
     * structure.
     */
    public JsonElement toJsonElement() {
        return QGsonUtils.getGson().toJsonTree(this, DocTypeNumberByImei.class);
    }
}
