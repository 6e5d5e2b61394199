/*
 * Maps short column codes from a documents query onto the setters of GetDocumentsResult, one
 * constant per column. Each constant holds a column count, a long bit and a code. from() turns a
 * code string into its constant, using an expiring LRU cache with a linear scan behind it.
 * setColumn() then converts the raw string value and stores it in the result. The bits let a set
 * of columns be packed into one long. ALL sets every bit below the sign bit, and the lookup cache
 * is the only state the constants share.
 */
package com.dornevan.docs.base.web.activeColumnsEnums;

import com.dornevan.cache.ExpiringLruCache;
import com.dornevan.docs.base.web.dal.GetDocumentsResult;
import com.dornevan.utils.Constants;

import static com.dornevan.utils.ObjectTypeParseUtils.getAsBooleanOrNull;
import static com.dornevan.utils.ObjectTypeParseUtils.getAsCharacterOrNull;
import static com.dornevan.utils.ObjectTypeParseUtils.getAsDoubleOrNull;
import static com.dornevan.utils.ObjectTypeParseUtils.getAsIntOrNull;
import static com.dornevan.utils.ObjectTypeParseUtils.getAsLong;
import static com.dornevan.utils.ObjectTypeParseUtils.getAsLongOrNull;

public enum DocumentGetActiveColumns {
    /**
     * The code is the empty string, so from("") resolves here. The bit and the column count are
     * both 0, and setColumn ignores the value and returns the result unchanged.
     */
    NONE(0,0L,"") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result;
        }
    },
    /**
     * The bit is 0L, the same as NONE, so ANDing any mask with it gives 0. This is the only
     * constant that parses with getAsLong and an explicit -1L argument instead of an ...OrNull
     * parser.
     */
    DocId(1,0L,"a") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocId(getAsLong(value,-1L));
        }
    },
    /**
     * From here on the bits are successive powers of two, from 2^0 for DocTypeId up to 2^55 for
     * DocAppSourceVersion, one distinct bit per constant. For example, DocTypeId|CompanyId = 1|2 =
     * 3, and 3 & ContainerId's 4 is 0.
     */
    DocTypeId(1,1L,"b") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocTypeId(getAsIntOrNull(value));
        }
    },
    CompanyId(1,2L,"c") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setCompanyId(getAsIntOrNull(value));
        }
    },
    ContainerId(1,4L,"d") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setContainerId(getAsIntOrNull(value));
        }
    },
    /**
     * Text columns such as this one pass the raw string straight to the setter with no parsing.
     */
    RefNumber(1,8L,"e") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setRefNumber(value);
        }
    },
    DocState(1,16L,"f") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            // The value is parsed to a single Character through getAsCharacterOrNull.
            return result.setDocState(getAsCharacterOrNull(value));
        }
    },
    LocationId(1,32L,"g") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setLocationId(getAsLongOrNull(value));
        }
    },
    /**
     * Each date comes as a UTC and a non-UTC pair, each with its own bit and code. Both go through
     * getAsLongOrNull into setters whose names end in Seconds.
     */
    LocationDateEpochUTC(1,64L,"h") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setLocationDateEpochUTCSeconds(getAsLongOrNull(value));
        }
    },
    LocationDateEpoch(1,128L,"i") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setLocationDateEpochSeconds(getAsLongOrNull(value));
        }
    },
    DeviceId(1,256L,"j") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDeviceId(getAsIntOrNull(value));
        }
    },
    UserId(1,512L,"k") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setUserId(getAsIntOrNull(value));
        }
    },
    UserName(1,1024L,"l") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setUserName(value);
        }
    },
    OwnerUserId(1,2048L,"m") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setOwnerUserId(getAsIntOrNull(value));
        }
    },
    OwnerUserName(1,4096L,"n") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setOwnerUserName(value);
        }
    },
    DocAnswerId(1,8192L,"o") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocAnswerId(value);
        }
    },
    DocInquiryId(1,16384L,"p") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocInquiryId(value);
        }
    },
    DocInquiryVersion(1,32768L,"q") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocInquiryVersion(getAsIntOrNull(value));
        }
    },
    DocPublicationId(1,65536L,"r") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocPublicationId(value);
        }
    },
    DocCreationDateEpochUTC(1,131072L,"s") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocCreationDateEpochUTCSeconds(getAsLongOrNull(value));
        }
    },
    DocCreationDateEpoch(1,262144L,"t") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocCreationDateEpochSeconds(getAsLongOrNull(value));
        }
    },
    DocCreationUserName(1,524288L,"u") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocCreationUserName(value);
        }
    },
    DocStartAnswerDateEpochUTC(1,1048576L,"v") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocStartAnswerDateEpochUTCSeconds(getAsLongOrNull(value));
        }
    },
    DocStartAnswerDateEpoch(1,2097152L,"w") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocStartAnswerDateEpochSeconds(getAsLongOrNull(value));
        }
    },
    DocEndAnswerDateEpochUTC(1,4194304L,"x") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocEndAnswerDateEpochUTCSeconds(getAsLongOrNull(value));
        }
    },
    DocEndAnswerDateEpoch(1,8388608L,"y") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocEndAnswerDateEpochSeconds(getAsLongOrNull(value));
        }
    },
    DocDeviceImei(1,16777216L,"z") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocDeviceImei(value);
        }
    },
    /**
     * The codes run a to z, then continue as two letters (aa, ab, and so on). After bb the next
     * code used is bt.
     */
    DocAnswerCount(1,33554432L,"aa") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocAnswerCount(getAsIntOrNull(value));
        }
    },
    /**
     * Latitude and longitude are the only columns parsed as double.
     */
    DocLocationLatitude(1,67108864L,"ab") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocLocationLatitude(getAsDoubleOrNull(value));
        }
    },
    DocLocationLongitude(1,134217728L,"ac") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocLocationLongitude(getAsDoubleOrNull(value));
        }
    },
    DocLocationPrecision(1,268435456L,"ad") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocLocationPrecision(getAsIntOrNull(value));
        }
    },
    DocNotes1(1,536870912L,"ae") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocNotes1(value);
        }
    },
    DocNotes2(1,1073741824L,"af") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocNotes2(value);
        }
    },
    /**
     * 2147483648L is 2^31, one past Integer.MAX_VALUE, so this bit and every later one need the
     * long type of mBit.
     */
    DocInternalNotes(1,2147483648L,"ag") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocInternalNotes(value);
        }
    },
    AuthorizationPercentage(1,4294967296L,"ah") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setAuthorizationPercentage(getAsIntOrNull(value));
        }
    },
    InsertedUserId(1,8589934592L,"ai") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setInsertedUserId(getAsIntOrNull(value));
        }
    },
    InsertedUserName(1,17179869184L,"aj") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setInsertedUserName(value);
        }
    },
    InsertedDateEpochUTC(1,34359738368L,"ak") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setInsertedDateEpochUTCSeconds(getAsLongOrNull(value));
        }
    },
    InsertedDateEpoch(1,68719476736L,"al") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setInsertedDateEpochSeconds(getAsLongOrNull(value));
        }
    },
    LastUpdatedUserId(1,137438953472L,"am") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setLastUpdatedUserId(getAsIntOrNull(value));
        }
    },
    LastUpdatedUserName(1,274877906944L,"an") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setLastUpdatedUserName(value);
        }
    },
    LastUpdatedDateEpochUTC(1,549755813888L,"ao") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setLastUpdatedDateEpochUTCSeconds(getAsLongOrNull(value));
        }
    },
    LastUpdatedDateEpoch(1,1099511627776L,"ap") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setLastUpdatedDateEpochSeconds(getAsLongOrNull(value));
        }
    },
    /**
     * The value is ignored and the result is returned untouched, as also for DocDigitalDocuments.
     * These columns have a bit and a code but set no field here.
     */
    DocData(1,2199023255552L,"aq") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result;
        }
    },
    DocDigitalDocuments(1,4398046511104L,"ar") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result;
        }
    },
    DefaultDigitalObjectId(1,8796093022208L,"as") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDefaultDigitalObjectId(getAsLongOrNull(value));
        }
    },
    DocNotes3(1,17592186044416L,"at") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocNotes3(value);
        }
    },
    DocNotes4(1,35184372088832L,"au") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocNotes4(value);
        }
    },
    DocNotes5(1,70368744177664L,"av") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocNotes5(value);
        }
    },
    DocNotes6(1,140737488355328L,"aw") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocNotes6(value);
        }
    },
    DocNotes7(1,281474976710656L,"ax") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocNotes7(value);
        }
    },
    DocNotes8(1,562949953421312L,"ay") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocNotes8(value);
        }
    },
    DocNotes9(1,1125899906842624L,"az") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocNotes9(value);
        }
    },
    DocNotes10(1,2251799813685248L,"ba") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocNotes10(value);
        }
    },
    DocTypeName(1,4503599627370496L,"bb") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocTypeName(value);
        }
    },
    /**
     * The codes bt, bu and bv also appear in DocumentGetActiveColumns2 with bits 64, 128 and 256,
     * so the same code maps to a different bit depending on which enum resolves it.
     */
    IsVirtual(1,9007199254740992L,"bt") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setVirtual(getAsBooleanOrNull(value));
        }
    },
    DocAppSource(1,18014398509481984L,"bu") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setAppSource(value);
        }
    },
    DocAppSourceVersion(1,36028797018963968L,"bv") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setAppSourceVersion(value);
        }
    },
    /**
     * Long.MAX_VALUE is 2^63-1, with bits 0 to 62 set, so it ANDs non-zero with the bit of every
     * constant above except the 0L of NONE and DocId. Its code is "all", its column count is 0,
     * and setColumn does nothing.
     */
    ALL(0,Long.MAX_VALUE,"all") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result;
        }
    },
    ;

    /**
     * Sized by values().length, one slot per constant. That matches the most entries from() ever
     * stores, because it caches only names that match a constant; Constants.DEFAULT_CACHE_TTL is
     * passed as the expiry setting.
     */
    private static final ExpiringLruCache<String,DocumentGetActiveColumns> mCache =
            new ExpiringLruCache<String,DocumentGetActiveColumns>(values().length, Constants.DEFAULT_CACHE_TTL);

    /**
     * 1 for each column constant and 0 for NONE and ALL.
     */
    private final int mColumnsNumber;
    /**
     * The column's flag in a long mask: 0L for NONE and DocId, and every non-sign bit for ALL.
     */
    private final long mBit;
    /**
     * The short code that from() matches exactly and case-sensitively.
     */
    private final String mName;

    DocumentGetActiveColumns(final int columnsNumber, final long bit, final String name) {
        this.mColumnsNumber = columnsNumber;
        this.mBit = bit;
        this.mName = name;
    }

    public long getBit() {
        return mBit;
    }

    public String getName() {
        return mName;
    }

    public int getColumnsNumber() {
        return mColumnsNumber;
    }

    /**
     * Returns the constant whose code equals name, or null when none does.
     */
    public static DocumentGetActiveColumns from(String name) {
        // A cached hit skips the scan.
        DocumentGetActiveColumns column = mCache.get(name);
        if (column == null) {
            // On a miss, scan values() in declaration order and stop at the first exact match. The
            // codes are distinct, so the order does not change the result.
            for (DocumentGetActiveColumns type : values()) {
                if (type.getName().equals(name)) {
                    column = type;
                    break;
                }
            }
            // Only matches are cached, so an unknown name is scanned again on every call and
            // returns null each time.
            if (column != null) {
                mCache.put(name, column);
            }
        } else {
            // On a hit the entry is put again under its own code. That code equals the lookup
            // name, since every cached key was stored under the matching constant's code.
            mCache.put(column.getName(), column);
        }
        return column;
    }

    /**
     * Applies one raw string value to the matching field and returns whatever the setter returns,
     * so calls can be chained. NONE, DocData, DocDigitalDocuments and ALL return the result
     * unchanged.
     */
    public abstract GetDocumentsResult setColumn(GetDocumentsResult getDocumentsResult, String value);
}
