/*
 * Maps each short lookup name of a DocSchedulingExecution column to an enum constant that holds a
 * column number, a bit-wise flag and a setColumn body, which parses the raw String into the
 * matching field. Lookup works as in the scheduling enum: from() checks a shared expiring LRU
 * cache sized to the number of constants, scans values() on a miss, and returns null for an
 * unknown name. Column numbers run from 0 to 22 in declaration order and equal ordinal(). NONE,
 * DocSchedulingExecutionId and DocSchedulingId carry flag 0; from column 3 on, each flag is 1 <<
 * (columnsNumber - 2).
 */
package com.dornevan.mydocs.collector.web.activeColumnsEnums;

import com.dornevan.cache.ExpiringLruCache;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.utils.Constants;
import com.dornevan.utils.ObjectTypeParseUtils;

/**
 * Enum that contains {@link DocSchedulingExecution} fields or columns short lookup names with their bit-wise flag values and
 * set column abstract methods.
 */
public enum DocSchedulingExecutionsActiveColumns {
    /**
     * NONE is named "" and ignores its value, so from("") returns a constant that leaves the model
     * untouched.
     */
    NONE(0, 0, "") {
        @Override
        public void setColumn(final DocSchedulingExecution docSchedulingExecution, final String value) {
            // Do nothing
        }
    },
    /**
     * The execution id is a long and uses getAsLong with -1L as its default. Its flag is 0, so it
     * adds nothing to a mask.
     */
    DocSchedulingExecutionId(1, 0, "a") {
        @Override
        public void setColumn(final DocSchedulingExecution docSchedulingExecution, final String docSchedulingExecutionId) {
            docSchedulingExecution.setDocSchedulingExecutionId(ObjectTypeParseUtils.getAsLong(docSchedulingExecutionId, -1L));
        }
    },
    /**
     * DocSchedulingId also carries flag 0, so the lowest set flag belongs to CompanyId.
     */
    DocSchedulingId(2, 0, "b") {
        @Override
        public void setColumn(final DocSchedulingExecution docSchedulingExecution, final String docSchedulingId) {
            docSchedulingExecution.setDocSchedulingId(ObjectTypeParseUtils.getAsInt(docSchedulingId, -1));
        }
    },
    /**
     * For column 3 the flag is 1 << (3 - 2) = 0x2. The pattern holds through LastOperation, where
     * 1 << (22 - 2) = 0x100000.
     */
    CompanyId(3, 0x2, "c") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String companyId) {
            docSchedulingExecution.setCompanyId(ObjectTypeParseUtils.getAsInt(companyId, -1));
        }
    },
    UserId(4, 0x4, "d") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String userId) {
            docSchedulingExecution.setUserId(ObjectTypeParseUtils.getAsInt(userId, -1));
        }
    },
    /**
     * The scheduled date uses getAsLong with -1L, while the other date columns below use
     * getAsLongOrNull and take no default.
     */
    ScheduledDateUTCMillis(5, 0x8, "e") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String scheduledDateUTCMillis) {
            docSchedulingExecution.setScheduledDateUTCMillis(ObjectTypeParseUtils.getAsLong(scheduledDateUTCMillis, -1L));
        }
    },
    IsEnabled(6, 0x10, "f") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String enabled) {
            docSchedulingExecution.setEnabled(ObjectTypeParseUtils.getAsBoolean(enabled));
        }
    },
    DocumentSchedulingExecutionState(7, 0x20, "g") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String documentSchedulingExecutionState) {
            // '\0' is the default handed to getAsChar and is treated as no value, so it becomes
            // null. Any other char becomes a one-character String; for example, 'A' gives "A".
            final char result = ObjectTypeParseUtils.getAsChar(documentSchedulingExecutionState, '\0');
            docSchedulingExecution.setDocumentSchedulingExecutionState(
                    result == '\0' ? null : String.valueOf(result));
        }
    },
    ExecutionDateUTCMillis(8, 0x40, "h") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String executionDateUTCMillis) {
            docSchedulingExecution.setExecutionDateUTCMillis(ObjectTypeParseUtils.getAsLongOrNull(executionDateUTCMillis));
        }
    },
    ExecutionDocId(9, 0x80, "i") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String executionDocId) {
            docSchedulingExecution.setExecutionDocId(ObjectTypeParseUtils.getAsLongOrNull(executionDocId));
        }
    },
    /**
     * Device ids use getAsIntOrNull with no default, unlike the -1 fallback used for the user ids.
     */
    ExecutionDeviceId(10, 0x100, "j") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String executionDeviceId) {
            docSchedulingExecution.setExecutionDeviceId(ObjectTypeParseUtils.getAsIntOrNull(executionDeviceId));
        }
    },
    DeferredExecution(11, 0x200, "k") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String deferredExecution) {
            docSchedulingExecution.setDeferredExecution(ObjectTypeParseUtils.getAsBoolean(deferredExecution));
        }
    },
    DeferredExecutionDateUTCMillis(12, 0x400, "l") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String deferredExecutionDateUTCMillis) {
            docSchedulingExecution.setDeferredExecutionDateUTCMillis(
                    ObjectTypeParseUtils.getAsLongOrNull(deferredExecutionDateUTCMillis));
        }
    },
    DeferredExecutionDeviceId(13, 0x800, "m") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String deferredExecutionDeviceId) {
            docSchedulingExecution.setDeferredExecutionDeviceId(
                    ObjectTypeParseUtils.getAsIntOrNull(deferredExecutionDeviceId));
        }
    },
    DeferredExecutionMessage(14, 0x1000, "n") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String deferredExecutionMessage) {
            docSchedulingExecution.setDeferredExecutionMessage(deferredExecutionMessage);
        }
    },
    /**
     * The reset counter passes 0 as its default, and it is the only getAsInt column here that does
     * not pass -1.
     */
    ExecutionResetCounter(15, 0x2000, "o") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String executionResetCounter) {
            docSchedulingExecution.setExecutionResetCounter(ObjectTypeParseUtils.getAsInt(executionResetCounter, 0));
        }
    },
    InsertedUserId(16, 0x4000, "p") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String insertedUserId) {
            docSchedulingExecution.setInsertedUserId(ObjectTypeParseUtils.getAsInt(insertedUserId, -1));
        }
    },
    InsertedUserName(17, 0x8000, "q") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String insertedUserName) {
            docSchedulingExecution.setInsertedUserName(insertedUserName);
        }
    },
    InsertedDateUTCMillis(18, 0x10000, "r") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String insertedDateUTCMillis) {
            docSchedulingExecution.setInsertedDateUTCMillis(ObjectTypeParseUtils.getAsLongOrNull(insertedDateUTCMillis));
        }
    },
    LastUpdatedUserId(19, 0x20000, "s") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String lastUpdatedUserId) {
            docSchedulingExecution.setLastUpdatedUserId(ObjectTypeParseUtils.getAsInt(lastUpdatedUserId, -1));
        }
    },
    LastUpdatedUserName(20, 0x40000, "t") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String lastUpdatedUserName) {
            docSchedulingExecution.setLastUpdatedUserName(lastUpdatedUserName);
        }
    },
    LastUpdatedDateUTCMillis(21, 0x80000, "u") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String lastUpdatedDateUTCMillis) {
            docSchedulingExecution.setLastUpdatedDateUTCMillis(ObjectTypeParseUtils.getAsLongOrNull(lastUpdatedDateUTCMillis));
        }
    },
    LastOperation(22, 0x100000, "v") {
        @Override
        public void setColumn(DocSchedulingExecution docSchedulingExecution, String lastOperation) {
            // This uses the same char handling as DocumentSchedulingExecutionState: '\0' becomes
            // null, and any other char becomes a one-character String.
            final char result = ObjectTypeParseUtils.getAsChar(lastOperation, '\0');
            docSchedulingExecution.setLastOperation(result == '\0' ? null : String.valueOf(result));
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
    private static final ExpiringLruCache<String, DocSchedulingExecutionsActiveColumns> mCache =
            new ExpiringLruCache<>(values().length, Constants.DEFAULT_CACHE_TTL);

    /**
     * Create instance.
     *
     * @param columnsNumber the columns number.
     * @param bit           the column bit-wise value.
     * @param name          the column short lookup name.
     */
    DocSchedulingExecutionsActiveColumns(final int columnsNumber, long bit, String name) {
        // Enum constants are built before the static mCache exists, so the constructor only stores
        // its arguments.
        this.mColumnsNumber = columnsNumber;
        this.mBit = bit;
        this.mName = name;
    }

    /**
     * Gets the column bit-wise value.
     *
     * @return the column bit-wise value.
     */
    public long getBit() {
        // Returns the flag, which is 0 for NONE, DocSchedulingExecutionId and DocSchedulingId.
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
        // This equals ordinal() for every constant, because the numbers run from 0 to 22 in
        // declaration order.
        return mColumnsNumber;
    }

    /**
     * This method, sets field value.
     *
     * @param model {@link DocSchedulingExecution} instance parsed-obj model that will be added with the spec object value.
     * @param value the value to assign to the spec obj.
     */
    abstract public void setColumn(final DocSchedulingExecution model, final String value);

    /**
     * Gets the {@link DocSchedulingExecutionsActiveColumns} by short lookup name.
     *
     * @param name the {@link DocSchedulingExecutionsActiveColumns} short lookup name.
     * @return the {@link DocSchedulingExecutionsActiveColumns} enum value.
     */
    public static DocSchedulingExecutionsActiveColumns from(String name) {
        // The cache can hold every constant, so a name found once skips the scan until its entry
        // is evicted or expires.
        DocSchedulingExecutionsActiveColumns result = mCache.get(name);
        if (result == null) {
            // On a miss, all 23 constants are scanned in order. The names are unique, so at most
            // one can match.
            for (DocSchedulingExecutionsActiveColumns col : values()) {
                if (col.getName().equals(name)) {
                    // Only matches are stored. An unknown name is never cached, so every lookup of
                    // it scans all constants again.
                    mCache.put(name, col);
                    result = col;
                    break;
                }
            }
        } else {
            // On a hit, the constant is put back under its own name, which is the key that was
            // just looked up.
            mCache.put(result.getName(), result);
        }

        // The result is null when nothing matches, so a caller must check it before calling
        // setColumn.
        return result;
    }
}
