package com.dornevan.mydocs.collector.utils;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.database.room.entity.shared.DocTypeNumberByImei;
import com.dornevan.mydocs.collector.database.room.entity.shared.LastUsedDocTypeNumber;
import com.dornevan.mydocs.collector.database.room.entity.shared.ValidDocTypeNumberByImei;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;

import java.util.List;

/**
 * Utility class for generating and managing document type numbers.
 * Provides functionality to get the next available number for a document type,
 * handle number ranges, and track number usage.
 */
public class DocTypeNumberGenerator {

    /**
     * Threshold percentages for warning about near end of available numbers.
     * Warning is issued when available numbers fall to 10% or 20% or below.
     */
    private static final int NEAR_END_PERCENTAGE_10 = 10;
    private static final int NEAR_END_PERCENTAGE_20 = 20;

    /**
     * Generates the next available number for a specific document type.
     * Finds an appropriate number range and assigns the next available number,
     * updating all necessary records and sending relevant events.
     *
     * @param doc The document requesting a number
     * @param docType The document type for which to generate the number
     * @return The next available number, or null if none are available
     */
    public static Long getNextAvailableNumber(QDocument doc, QDocumentType docType) {
        // This stays null when no usable range exists, and null is what callers get back as "no
        // number available".
        Long nextAvailableNumber = null;

        /* Retrieve the number ranges (assigned to the current IMEI code) for the specified document type */
        List<ValidDocTypeNumberByImei> validDocTypeNumberByImeiList
                = Repositories.Shared.docTypeNumbersByImeiRepository().get(docType.getId());

        /* If value null or empty then report why and return */
        if (validDocTypeNumberByImeiList == null || validDocTypeNumberByImeiList.isEmpty()) {
            // With no valid range left, this tells apart a document type that never had ranges
            // assigned from one whose assigned ranges are all used up. Each case sends its own
            // event.
            List<DocTypeNumberByImei> docTypeNumberByImeiAssignedList = Repositories.Shared
                    .docTypeNumbersByImeiRepository().getAll(docType.getId());

            if (docTypeNumberByImeiAssignedList.isEmpty()) {
                DocsTrackerEventSender.sendDocTypePrintNumberNoBatches(docType);
            } else {
                DocsTrackerEventSender.sendDocTypePrintNumberNotAvailable(docType, Repositories.Shared
                        .lastUsedDocTypeNumberRepository().getlastUsedId(docType.getId()));
            }

            return nextAvailableNumber;
        }

        /* Search for the first range that includes the number to assign */
        for (ValidDocTypeNumberByImei validDocTypeNumberByImei : validDocTypeNumberByImeiList) {
            /* Skip ranges that are already full. */
            if (!validDocTypeNumberByImei.isFull()) {
                Long lastUsedNumber = validDocTypeNumberByImei.getLastUsedNumber();

                // A range with no last used number has never been drawn from. It starts at its
                // start number, and only that first draw sends the started event.
                if (lastUsedNumber != null) {
                    nextAvailableNumber = lastUsedNumber + 1;
                } else {
                    nextAvailableNumber = validDocTypeNumberByImei.getDocTypeNumberByImei().getStartPrintNumber();

                    DocsTrackerEventSender.sendDocTypePrintNumberStarted(docType,
                            validDocTypeNumberByImei.getDocTypeNumberByImei());
                }

                /* Saving the assigned number. */
                LastUsedDocTypeNumber lastUsedDocTypeNumber = new LastUsedDocTypeNumber(docType.getId(),
                        validDocTypeNumberByImei.getDocTypeNumberByImei().getId(),
                        nextAvailableNumber,
                        System.currentTimeMillis(),
                        doc.getDocAnswerId());
                // The assignment is saved before the warning and finish checks, so those checks
                // describe the state after this number is taken.
                Repositories.Shared.lastUsedDocTypeNumberRepository().add(lastUsedDocTypeNumber);

                DocsTrackerEventSender.sendDocTypePrintNumberGenerated(docType, doc,
                        validDocTypeNumberByImei.getDocTypeNumberByImei(),
                        nextAvailableNumber);

                final long totalNumbers = validDocTypeNumberByImei.getNumbersCount();
                // The available count was read before this assignment, so 1 is taken off for the
                // number just used. With 100 numbers and 11 available before, that leaves 10,
                // which is 10%.
                final long availableNumbers = validDocTypeNumberByImei.getAvailableNumbersCount() - 1L;
                // Integer division truncates, so 10.9% becomes 10. A total of zero would throw
                // ArithmeticException.
                final long availableNumbersPercentage = (availableNumbers * 100L) / totalNumbers;
                final Integer lastWarningPercentage = validDocTypeNumberByImei.getDocTypeNumberByImei().getLastWarningPercentage();

                // Each threshold warns only once. At 20% or below it warns only if no warning was
                // stored or the stored one is above 20; at 10% or below, only if the stored one is
                // above 10. With 18 stored, 15% stays silent and 9% warns.
                if ((availableNumbersPercentage <= NEAR_END_PERCENTAGE_10
                        && (lastWarningPercentage == null || lastWarningPercentage > NEAR_END_PERCENTAGE_10))
                        || (availableNumbersPercentage <= NEAR_END_PERCENTAGE_20
                        && (lastWarningPercentage == null || lastWarningPercentage > NEAR_END_PERCENTAGE_20))) {

                    DocsTrackerEventSender.sendDocTypePrintNumberNearEnd(docType,
                            validDocTypeNumberByImei.getDocTypeNumberByImei(), nextAvailableNumber,
                            (int) availableNumbersPercentage);

                    // The actual percentage is stored rather than the threshold, and the next call
                    // compares against that stored value.
                    Repositories.Shared.docTypeNumbersByImeiRepository().updateLastWarningPercentage(
                            (int) availableNumbersPercentage,
                            new long[]{validDocTypeNumberByImei.getDocTypeNumberByImei().getId()});
                }

                // The finish event is sent when the assigned number equals the range's finish
                // number, that is, on the last number of the range.
                if (nextAvailableNumber.longValue() == validDocTypeNumberByImei.getDocTypeNumberByImei()
                        .getFinishPrintNumber()) {

                    DocsTrackerEventSender.sendDocTypePrintNumberFinished(docType,
                            validDocTypeNumberByImei.getDocTypeNumberByImei(), nextAvailableNumber);
                }

                // Only the first range that is not full is used. If every range in the list is
                // full, the method returns null and sends no event.
                break;
            }
        }

        return nextAvailableNumber;
    }
}
