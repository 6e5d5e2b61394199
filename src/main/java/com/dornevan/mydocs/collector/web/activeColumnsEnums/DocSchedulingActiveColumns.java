/*
 * Maps each short lookup name of a DocScheduling column to an enum constant that carries a column
 * number, a bit-wise flag and a setColumn body, which parses the raw String and stores it through
 * the matching DocScheduling setter. Callers resolve a name with from(), which checks a shared
 * expiring LRU cache before scanning values(), and then call setColumn on the result to fill one
 * field of the model. Column numbers run from 0 to 35 in declaration order, so each one equals the
 * constant's ordinal(). Each flag is a single power of two or 0, but flags do not follow column
 * order, and NONE and DocSchedulingId both carry 0.
 */
package com.dornevan.mydocs.collector.web.activeColumnsEnums;

import com.dornevan.cache.ExpiringLruCache;
import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.utils.Constants;
import com.dornevan.utils.ObjectTypeParseUtils;

/**
 * Enum that contains {@link DocScheduling} fields or columns short lookup names with their bit-wise flag values and set
 * column abstract methods.
 */
public enum DocSchedulingActiveColumns {
    /**
     * NONE has the empty name, so from("") returns it, and its setColumn discards the value and
     * leaves the model unchanged.
     */
    NONE(0, 0, "") {
        @Override
        public void setColumn(final DocScheduling docScheduling, final String value) {
            // Do nothing
        }
    },
    /**
     * Like NONE, this column's flag is 0, so OR-ing it into a mask leaves the mask unchanged.
     */
    DocSchedulingId(1, 0, "a") {
        @Override
        public void setColumn(final DocScheduling docScheduling, final String docSchedulingId) {
            // Integer id columns pass -1 as the default to getAsInt, so the field gets -1 whenever
            // the helper falls back to its default.
            docScheduling.setDocSchedulingId(ObjectTypeParseUtils.getAsInt(docSchedulingId, -1));
        }
    },
    /**
     * From here to IsEnabled the flags are 0x1, 0x2, 0x4 and 0x8, one bit each. Later columns
     * jump, for example to 0x80 for DocumentSchedulingIsModalPriority and to bits 34, 36, 38, 40
     * and 42 for the epoch date columns.
     */
    CompanyId(2, 0x1, "b") {
        @Override
        public void setColumn(DocScheduling docScheduling, String companyId) {
            docScheduling.setCompanyId(ObjectTypeParseUtils.getAsInt(companyId, -1));
        }
    },
    /**
     * Text columns are stored as received, with no parsing and no default.
     */
    Description(3, 0x2, "c") {
        @Override
        public void setColumn(DocScheduling docScheduling, String description) {
            docScheduling.setDescription(description);
        }
    },
    ShortDescription(4, 0x4, "d") {
        @Override
        public void setColumn(DocScheduling docScheduling, String shortDescription) {
            docScheduling.setShortDescription(shortDescription);
        }
    },
    /**
     * Boolean columns go through getAsBoolean, which takes no default argument here.
     */
    IsEnabled(5, 0x8, "e") {
        @Override
        public void setColumn(DocScheduling docScheduling, String enabled) {
            docScheduling.setEnabled(ObjectTypeParseUtils.getAsBoolean(enabled));
        }
    },
    DocTypeId(6, 0x10, "f") {
        @Override
        public void setColumn(DocScheduling docScheduling, String docTypeId) {
            docScheduling.setDocTypeId(ObjectTypeParseUtils.getAsInt(docTypeId, -1));
        }
    },
    /**
     * 0x4000000000L is 2^38, which is beyond int range, so the L suffix is required. Unlike the
     * integer ids, epoch columns are parsed with getAsLongOrNull and take no default argument.
     */
    ValidFromDateEpochUTC(7, 0x4000000000L, "h") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validFromDateEpochUTC) {
            docScheduling.setValidFromDateEpochUTC(ObjectTypeParseUtils.getAsLongOrNull(validFromDateEpochUTC));
        }
    },
    ValidToDateEpochUTC(8, 0x10000000000L, "j") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validToDateEpochUTC) {
            docScheduling.setValidToDateEpochUTC(ObjectTypeParseUtils.getAsLongOrNull(validToDateEpochUTC));
        }
    },
    DocumentSchedulingIsModalPriority(9, 0x80, "k") {
        @Override
        public void setColumn(DocScheduling docScheduling, String documentSchedulingIsModalPriority) {
            docScheduling.setDocumentSchedulingIsModalPriority(
                    ObjectTypeParseUtils.getAsBoolean(documentSchedulingIsModalPriority));
        }
    },
    DocumentSchedulingExecutionMethod(10, 0x100, "l") {
        @Override
        public void setColumn(DocScheduling docScheduling, String documentSchedulingExecutionMethod) {
            docScheduling.setDocumentScheduleExecutionMethod(documentSchedulingExecutionMethod);
        }
    },
    /**
     * 0x40000000000L is 2^42, the highest flag among the epoch date columns. The one-time date is
     * parsed the same way as the validity dates.
     */
    DocumentSchedulingOneTimeOnlyDateEpochUTC(11, 0x40000000000L, "n") {
        @Override
        public void setColumn(DocScheduling docScheduling, String documentSchedulingOneTimeOnlyDateEpochUTC) {
            docScheduling.setDocumentSchedulingOneTimeOnlyDateEpochUTC(
                    ObjectTypeParseUtils.getAsLongOrNull(documentSchedulingOneTimeOnlyDateEpochUTC));
        }
    },
    /**
     * IsValidForAllDays through IsValidForHolidays take consecutive flags from 0x400 to 0x40000,
     * bits 10 to 18, one for each of these nine columns.
     */
    IsValidForAllDays(12, 0x400, "o") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validForAllDays) {
            docScheduling.setValidForAllDays(ObjectTypeParseUtils.getAsBoolean(validForAllDays));
        }
    },
    IsValidForMondays(13, 0x800, "p") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validForMondays) {
            docScheduling.setValidForMondays(ObjectTypeParseUtils.getAsBoolean(validForMondays));
        }
    },
    IsValidForTuesdays(14, 0x1000, "q") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validForTuesdays) {
            docScheduling.setValidForTuesdays(ObjectTypeParseUtils.getAsBoolean(validForTuesdays));
        }
    },
    IsValidForWednesdays(15, 0x2000, "r") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validForWednesdays) {
            docScheduling.setValidForWednesdays(ObjectTypeParseUtils.getAsBoolean(validForWednesdays));
        }
    },
    IsValidForThursdays(16, 0x4000, "s") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validForThursdays) {
            docScheduling.setValidForThursdays(ObjectTypeParseUtils.getAsBoolean(validForThursdays));
        }
    },
    IsValidForFridays(17, 0x8000, "t") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validForFridays) {
            docScheduling.setValidForFridays(ObjectTypeParseUtils.getAsBoolean(validForFridays));
        }
    },
    IsValidForSaturdays(18, 0x10000, "u") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validForSaturdays) {
            docScheduling.setValidForSaturdays(ObjectTypeParseUtils.getAsBoolean(validForSaturdays));
        }
    },
    IsValidForSundays(19, 0x20000, "v") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validForSundays) {
            docScheduling.setValidForSundays(ObjectTypeParseUtils.getAsBoolean(validForSundays));
        }
    },
    IsValidForHolidays(20, 0x40000, "w") {
        @Override
        public void setColumn(DocScheduling docScheduling, String validForHolidays) {
            docScheduling.setValidForHolidays(ObjectTypeParseUtils.getAsBoolean(validForHolidays));
        }
    },
    SendMessage(21, 0x80000, "x") {
        @Override
        public void setColumn(DocScheduling docScheduling, String sendMessage) {
            docScheduling.setSendMessage(ObjectTypeParseUtils.getAsBoolean(sendMessage));
        }
    },
    QOSDMessageText(22, 0x100000, "y") {
        @Override
        public void setColumn(DocScheduling docScheduling, String QOSDMessageText) {
            docScheduling.setQosdMessageText(QOSDMessageText);
        }
    },
    EmailMessageText(23, 0x200000, "z") {
        @Override
        public void setColumn(DocScheduling docScheduling, String emailMessageText) {
            docScheduling.setEmailMessageText(emailMessageText);
        }
    },
    /**
     * From here on the short names have two letters ("aa", "ab", ...). Because from() uses exact
     * equals, "a" never matches "aa".
     */
    SmsMessageText(24, 0x400000, "aa") {
        @Override
        public void setColumn(DocScheduling docScheduling, String smsMessageText) {
            docScheduling.setSmsMessageText(smsMessageText);
        }
    },
    Notes(25, 0x800000, "ab") {
        @Override
        public void setColumn(DocScheduling docScheduling, String notes) {
            docScheduling.setNotes(notes);
        }
    },
    InsertedUserId(26, 0x1000000, "ac") {
        @Override
        public void setColumn(DocScheduling docScheduling, String insertedUserId) {
            docScheduling.setInsertedUserId(ObjectTypeParseUtils.getAsInt(insertedUserId, -1));
        }
    },
    /**
     * 0x400000000L is 2^34, so this date flag sits well above InsertedUserId's 0x1000000 (2^24)
     * rather than next to it.
     */
    InsertedDateEpochUTC(27, 0x400000000L, "ae") {
        @Override
        public void setColumn(DocScheduling docScheduling, String insertedDateEpochUTC) {
            docScheduling.setInsertedDateEpochUTC(ObjectTypeParseUtils.getAsLongOrNull(insertedDateEpochUTC));
        }
    },
    LastUpdatedUserId(28, 0x4000000, "af") {
        @Override
        public void setColumn(DocScheduling docScheduling, String lastUpdatedUserId) {
            docScheduling.setLastUpdatedUserId(ObjectTypeParseUtils.getAsInt(lastUpdatedUserId, -1));
        }
    },
    LastUpdatedDateEpochUTC(29, 0x1000000000L, "ah") {
        @Override
        public void setColumn(DocScheduling docScheduling, String lastUpdatedDateEpochUTC) {
            docScheduling.setLastUpdatedDateEpochUTC(ObjectTypeParseUtils.getAsLongOrNull(lastUpdatedDateEpochUTC));
        }
    },
    LastOperation(30, 0x10000000, "ai") {
        @Override
        public void setColumn(DocScheduling docScheduling, String lastOperation) {
            docScheduling.setLastOperation(lastOperation);
        }
    },
    CompanyCode(31, 0x20000000, "aj") {
        @Override
        public void setColumn(DocScheduling docScheduling, String companyCode) {
            docScheduling.setCompanyCode(companyCode);
        }
    },
    CompanyName(32, 0x40000000, "ak") {
        @Override
        public void setColumn(DocScheduling docScheduling, String companyName) {
            docScheduling.setCompanyName(companyName);
        }
    },
    /**
     * 0x100000000L is 2^32, which is outside int range, so the L is required.
     */
    InsertedUserName(33, 0x100000000L, "al") {
        @Override
        public void setColumn(DocScheduling docScheduling, String insertedUserName) {
            docScheduling.setInsertedUserName(insertedUserName);
        }
    },
    /**
     * 0x80000000L is 2^31. Without the L the literal would be the int Integer.MIN_VALUE, and it
     * would widen to a negative long with all upper 32 bits set. The suffix keeps this flag a
     * single bit.
     */
    LastUpdatedUserName(34, 0x80000000L, "am") {
        @Override
        public void setColumn(DocScheduling docScheduling, String lastUpdatedUserName) {
            docScheduling.setLastUpdatedUserName(lastUpdatedUserName);
        }
    },
    /**
     * 0x80000000000L is 2^43, the highest flag in this enum. The constant list ends with a
     * semicolon because fields and methods follow.
     */
    DocTypeName(35, 0x80000000000L, "as") {
        @Override
        public void setColumn(DocScheduling docScheduling, String docTypeName) {
            docScheduling.setDocTypeName(docTypeName);
        }
    };

    /**
     * The columns number.
     */
    private final int mColumnsNumber;

    /**
     * The column bit-wise value.
     */
    private final long mBit;

    /**
     * The column short lookup name.
     */
    private final String mName;

    /**
     * The cache.
     */
    private static final ExpiringLruCache<String, DocSchedulingActiveColumns> mCache =
            new ExpiringLruCache<>(values().length, Constants.DEFAULT_CACHE_TTL);

    /**
     * Create instance.
     *
     * @param columnNumber the columns number.
     * @param bit          the column bit-wise value.
     * @param name         the column short lookup name.
     */
    DocSchedulingActiveColumns(final int columnNumber, long bit, String name) {
        // Enum constants are built before the static mCache is initialised, so the constructor
        // only stores its arguments and must not touch the cache.
        this.mColumnsNumber = columnNumber;
        this.mBit = bit;
        this.mName = name;
    }

    /**
     * Gets the column bit-wise value.
     *
     * @return the column bit-wise value.
     */
    public long getBit() {
        // Returns the single-bit flag, or 0 for NONE and DocSchedulingId.
        return mBit;
    }

    /**
     * Gets the column short lookup name.
     *
     * @return the column short lookup name.
     */
    public String getName() {
        // Returns the key that from() compares against, which is the empty string for NONE.
        return mName;
    }

    /**
     * Gets the columns number.
     *
     * @return the columns number.
     */
    public int getColumnsNumber() {
        // This equals ordinal() for every constant, because the numbers run from 0 to 35 in
        // declaration order.
        return mColumnsNumber;
    }

    /**
     * This method set the column value.
     *
     * @param model {@link DocScheduling} instance parsed-obj model that will be added with the spec object value.
     * @param value the value to assign to the spec obj.
     */
    abstract public void setColumn(final DocScheduling model, final String value);

    /**
     * Gets the {@link DocSchedulingActiveColumns} by short lookup name.
     *
     * @param name the {@link DocSchedulingActiveColumns} short lookup name.
     * @return the {@link DocSchedulingActiveColumns} enum value.
     */
    public static DocSchedulingActiveColumns from(String name) {
        // The cache capacity is values().length, which is enough for every constant, so a cached
        // name skips the scan until its entry is evicted or expires.
        DocSchedulingActiveColumns result = mCache.get(name);
        if (result == null) {
            // On a miss, every constant is scanned in declaration order. The short names are
            // unique, so the first match is the only match.
            for (DocSchedulingActiveColumns col : values()) {
                if (col.getName().equals(name)) {
                    // Only matches are cached. An unknown name is never stored, so each lookup of
                    // it scans all constants again.
                    mCache.put(name, col);
                    result = col;
                    break;
                }
            }
        } else {
            // On a hit, the constant is put back under its own name, which is the same key that
            // was just looked up.
            mCache.put(result.getName(), result);
        }

        // The result is null when no constant has the given name, so a caller must check it before
        // calling setColumn.
        return result;
    }
}
