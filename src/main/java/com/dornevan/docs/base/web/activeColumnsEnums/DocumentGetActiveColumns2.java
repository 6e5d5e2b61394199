/*
 * A second table mapping codes to GetDocumentsResult setters, built like DocumentGetActiveColumns.
 * Each constant pairs a column count, a bit and a short code. from() resolves codes through an
 * expiring LRU cache with a linear-scan fallback that caches only matches, and setColumn() writes
 * the parsed value. Its bits are independent of the first enum's: bt is 2^53 there but 64 here.
 */
package com.dornevan.docs.base.web.activeColumnsEnums;

import com.dornevan.cache.ExpiringLruCache;
import com.dornevan.docs.base.web.dal.GetDocumentsResult;
import com.dornevan.utils.Constants;

import static com.dornevan.utils.ObjectTypeParseUtils.getAsBooleanOrNull;

public enum DocumentGetActiveColumns2 {
    NONE(0,0L,"") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result;
        }
    },
    /**
     * bt, bu and bv reuse the first enum's codes and setters with bits 64, 128 and 256. No
     * constant here uses bits 1 to 32, 1024 or 2048.
     */
    IsVirtual(1,64L,"bt") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setVirtual(getAsBooleanOrNull(value));
        }
    },
    DocAppSource(1,128L,"bu") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setAppSource(value);
        }
    },
    DocAppSourceVersion(1,256L,"bv") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setAppSourceVersion(value);
        }
    },
    /**
     * The value is ignored and the result is returned unchanged, as for NONE and ALL.
     */
    DocumentLinks(1,512L,"bw") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result;
        }
    },
    /**
     * Takes bit 4096 (2^12) and passes the raw string through.
     */
    DocPrintNumber(1,4096L,"bz") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result.setDocPrintNumber(value);
        }
    },
    ALL(0,Long.MAX_VALUE,"all") {
        @Override
        public GetDocumentsResult setColumn(GetDocumentsResult result, String value) {
            return result;
        }
    },
    ;

    private static final ExpiringLruCache<String,DocumentGetActiveColumns2> mCache =
            new ExpiringLruCache<String,DocumentGetActiveColumns2>(values().length, Constants.DEFAULT_CACHE_TTL);

    private final int mColumnsNumber;
    private final long mBit;
    private final String mName;

    DocumentGetActiveColumns2(final int columnsNumber, final long bit, final String name) {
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
     * Returns null for an unknown code and does not cache it; "" gives NONE and "all" gives ALL.
     */
    public static DocumentGetActiveColumns2 from(String name) {
        DocumentGetActiveColumns2 column = mCache.get(name);
        if (column == null) {
            for (DocumentGetActiveColumns2 type : values()) {
                if (type.getName().equals(name)) {
                    column = type;
                    break;
                }
            }
            if (column != null) {
                mCache.put(name, column);
            }
        } else {
            mCache.put(column.getName(), column);
        }
        return column;
    }

    public abstract GetDocumentsResult setColumn(GetDocumentsResult getDocumentsResult, String value);
}
