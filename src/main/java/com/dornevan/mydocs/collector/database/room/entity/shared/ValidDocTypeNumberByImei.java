/*
 * Pairs a DocTypeNumberByImei range with its optional LastUsedDocTypeNumber and works out how much
 * of the range is used. docTypeNumberByImei must be set before any of the computed methods run,
 * because they dereference it without a null check. lastUsedDocTypeNumber may stay null.
 * getAvailableNumbersCount builds on isFull, getLastUsedNumber and getNumbersCount.
 */
package com.dornevan.mydocs.collector.database.room.entity.shared;

public class ValidDocTypeNumberByImei {

    private DocTypeNumberByImei docTypeNumberByImei;
    private LastUsedDocTypeNumber lastUsedDocTypeNumber;

    public ValidDocTypeNumberByImei() {
        this.docTypeNumberByImei = null;
        this.lastUsedDocTypeNumber = null;
    }

    public DocTypeNumberByImei getDocTypeNumberByImei() {
        return docTypeNumberByImei;
    }

    public void setDocTypeNumberByImei(DocTypeNumberByImei docTypeNumberByImei) {
        this.docTypeNumberByImei = docTypeNumberByImei;
    }

    public LastUsedDocTypeNumber getLastUsedDocTypeNumber() {
        return lastUsedDocTypeNumber;
    }

    public void setLastUsedDocTypeNumber(LastUsedDocTypeNumber lastUsedDocTypeNumber) {
        this.lastUsedDocTypeNumber = lastUsedDocTypeNumber;
    }

    /**
     * No number used means not full. Otherwise the range is full once the last used number reaches
     * the finish number, e.g. finish 100 with last used 100 or 105 is full.
     */
    public boolean isFull() {
        Long lastUsedNumber = getLastUsedNumber();
        return lastUsedNumber != null &&
               lastUsedNumber >= docTypeNumberByImei.getFinishPrintNumber();
    }

    // Highest of the server-reported and the locally used print number
    public Long getLastUsedNumber() {
        // May be null; it stays null only when there is also no local record.
        Long lastNumber = docTypeNumberByImei.getLastPrintedNumber();
        if (lastUsedDocTypeNumber != null) {
            if (lastNumber == null) {
                lastNumber = lastUsedDocTypeNumber.getLastPrintNumber();
            } else {
                // e.g. server 40 and local 45 gives 45, so a number printed locally but not yet
                // reported is never handed out again.
                lastNumber = Math.max(lastNumber, lastUsedDocTypeNumber.getLastPrintNumber());
            }
        }
        return lastNumber;
    }

    /**
     * Both ends count, e.g. start 1 and finish 100 gives 100 numbers.
     */
    public long getNumbersCount() {
        return docTypeNumberByImei.getFinishPrintNumber() - docTypeNumberByImei.getStartPrintNumber() + 1;
    }

    /**
     * e.g. start 1, finish 100 and last used 40 leaves 60. With no number used the whole count of
     * 100 is returned, and a full range returns 0 instead of a negative value.
     */
    public long getAvailableNumbersCount() {
        if (isFull()) {
            return 0;
        }
        Long lastUsedNumber = getLastUsedNumber();
        if (lastUsedNumber == null) {
            return getNumbersCount();
        }
        return docTypeNumberByImei.getFinishPrintNumber() - lastUsedNumber;
    }
}
