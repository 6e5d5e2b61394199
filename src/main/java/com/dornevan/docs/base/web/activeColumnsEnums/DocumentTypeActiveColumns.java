/*
 * Turns short column keys into Column objects that parse a raw string and write it into a
 * GetDocumentTypeResult. Callers go through from, which checks a shared expiring cache keyed by
 * the column key and, on a miss, builds the column with newFrom and stores it. newFrom switches
 * over the key constants and returns an anonymous Column carrying a count, a long bit and the key
 * as its name. Its setColumn parses the value through ObjectTypeParseUtils and calls one setter.
 * Some date keys are recognized but leave the result untouched, and any other key gets a fallback
 * column that changes nothing. The expected sequence is from(key) and then setColumn(result,
 * value), continuing with the object that setColumn returns.
 */
package com.dornevan.docs.base.web.activeColumnsEnums;

import com.dornevan.cache.ExpiringLruCache;
import com.dornevan.docs.base.web.dal.GetDocumentTypeResult;
import com.dornevan.utils.Constants;
import com.dornevan.utils.ObjectTypeParseUtils;

/**
 * Has only static members and the nested Column type, so the static cache is the only state shared
 * between calls.
 */
public class DocumentTypeActiveColumns {
    /**
     * Keys are short strings used both as switch labels in newFrom and as cache keys in from. They
     * run from a to z, then aa to aq, then scattered two- and three-letter values. Two constants
     * that share a value and both have a case would not compile, because Java rejects duplicate
     * case labels. Changing a value changes which column a caller's key resolves to.
     */
    public static final String DOC_TYPE_ID = "a";
    public static final String COMPANY_ID = "b";
    public static final String CONTAINER_ID = "c";
    public static final String DOC_TYPE_NAME = "d";
    public static final String IS_ENABLED = "e";
    public static final String DEFAULT_DOC_STATE = "f";
    public static final String DOC_TYPE_INQUIRY_ID = "g";
    public static final String DOC_TYPE_INQUIRY_VERSION = "h";
    public static final String DOC_TYPE_CREATION_DATE_EPOCH_UTC = "i";
    /**
     * Matched in newFrom so it gets its own bit, but its column ignores the value. Only the UTC
     * sibling i is actually stored.
     */
    public static final String DOC_TYPE_CREATION_DATE_EPOCH = "j";
    public static final String INTERNAL_DOC_REF_FIELD_TAG = "k";
    public static final String DOC_KIT_SERVER_URL = "l";
    public static final String REQUIRES_AUTHORIZATION = "m";
    public static final String IS_PRINTABLE = "n";
    public static final String AUTHORIZATION_TYPE = "o";
    public static final String PRINT_DOC_TITLE = "p";
    public static final String DO_Q_ANALYTICS_REPLICATION = "q";
    public static final String NOTES = "r";
    public static final String INSERTED_USER_ID = "s";
    public static final String INSERTED_USER_NAME = "t";
    public static final String INSERTED_DATE_EPOCH_UTC = "u";
    public static final String INSERTED_DATE_EPOCH = "v";
    public static final String LAST_UPDATED_USER_ID = "w";
    public static final String LAST_UPDATED_USER_NAME = "x";
    public static final String LAST_UPDATED_DATE_EPOCH_UTC = "y";
    public static final String LAST_UPDATED_DATE_EPOCH = "z";
    public static final String CONTAINER_DESCRIPTION = "aa";
    public static final String DOC_TYPE_CREATION_DATE = "ab";
    public static final String INSERTED_DATE = "ac";
    public static final String LAST_UPDATED_DATE = "ad";
    public static final String ACTION_CLASS_NAME = "ae";
    public static final String DOC_TYPE_CODE = "af";
    public static final String DOC_TYPE_SHORT_NAME = "ag";
    public static final String AUTHORIZATION_TYPE_DESCRIPTION = "ah";
    public static final String DEFAULT_DOC_STATE_DESCRIPTION = "ai";
    public static final String RECURSIVE_INPUT_MODE = "aj";
    public static final String FULL_SCREEN_MODE = "ak";
    public static final String VALID_FROM_DATE = "al";
    public static final String VALID_TO_DATE = "am";
    public static final String VALID_FROM_DATE_EPOCH_UTC = "an";
    public static final String VALID_FROM_DATE_EPOCH = "ao";
    public static final String VALID_TO_DATE_EPOCH_UTC = "ap";
    public static final String VALID_TO_DATE_EPOCH = "aq";
    /**
     * The letters jump from aq to av here. Keys are only identifiers and bits are assigned
     * separately in newFrom, so the gap has no effect on the bits.
     */
    public static final String READ_PERMISSION = "av";
    public static final String CREATE_OR_MODIFY_PERMISSION = "aw";
    public static final String ALL_ACCESS_PERMISSION = "ax";
    public static final String PRINT_PERMISSION = "ay";
    /**
     * Parsed as a long and stored without scaling, unlike the VALID_* epoch keys, which newFrom
     * multiplies by 1000.
     */
    public static final String DOC_TYPE_CACHE_INSERTED_DATE_EPOCH_UTC = "bd";
    /**
     * This key, the other be* keys and bfa have no case in newFrom. from therefore maps each of
     * them to the fallback column, which has count 0 and bit 0 and whose setColumn returns the
     * result unchanged.
     */
    public static final String XML_TAG_DOC_TYPE_FIELD = "be";
    public static final String XML_TAG_DOC_TYPE_FIELD_OBJECT = "bea";
    public static final String DOCUMENT_FIELD_LABEL_ID = "beb";
    public static final String FIELD_ID = "bec";
    public static final String IS_DOCUMENT_FIELD_LABEL_ENABLED = "bed";
    public static final String IS_DOCUMENT_FIELD_LABEL_VISIBLE = "bee";
    public static final String NEW_FIELD_LABEL_WHEN_PRINT = "bef";
    public static final String DOCUMENT_FIELD_NOTES = "bei";
    public static final String DOCUMENT_DATA_FIELD_ID = "bfa";
    /**
     * Declared between bfa and bh but, unlike the be* field keys around it, it has a case in
     * newFrom and sets the virtual flag.
     */
    public static final String IS_VIRTUAL = "bf";
    public static final String KEY_USE_PRINT_NUMBER_BY_IMEI = "bh";
    /**
     * Like the other be* keys, these two have no case in newFrom and resolve to the fallback
     * column.
     */
    public static final String PRINT_FIELD_POSITION = "beg";
    public static final String PRINT_FIELD_FONT_SIZE = "beh";

    /**
     * PDF rendering settings. The first two are parsed as booleans and the last two as integers in
     * newFrom.
     */
    public static final String KEY_DOC_RENDER_PDF_ALLOW_INCOMPLETE_DOCUMENT = "bl";
    public static final String KEY_DOC_RENDER_PDF_IMAGES = "bm";
    public static final String KEY_DOC_RENDER_PDF_IMAGE_RESOLUTION_COMPRESSION = "bn";
    public static final String KEY_DOC_RENDER_PDF_IMAGE_QUALITY_LEVEL = "bo";

    /**
     * All three copy settings are parsed as booleans and get the three highest bits used in
     * newFrom.
     */
    public static final String KEY_DOC_COPY_ALLOW_COPY = "bp";
    public static final String KEY_DOC_COPY_COPY_ATTACHMENTS = "bq";
    public static final String KEY_DOC_COPY_LINK_TO_ORIGINAL_DOCUMENT = "br";

    /**
     * Not a column key. Passing "DocumentType" to from would reach the fallback column, because no
     * case matches it.
     */
    public static final String XML_TAG = "DocumentType";

    /**
     * Passed as the size of mCache. newFrom recognizes 57 distinct keys, so if this bounds the
     * entry count, a caller cycling through every key can see columns rebuilt by from.
     */
    private static final int CACHE_SIZE = 50;

    /**
     * Shared by every caller of from and keyed by the column key. Each stored column is immutable,
     * so handing the same instance to many callers is fine as long as setColumn stays free of
     * per-call state.
     */
    private static final ExpiringLruCache<String,Column> mCache =
            new ExpiringLruCache<>(CACHE_SIZE, Constants.DEFAULT_CACHE_TTL);

    /**
     * Builds a new column on every call; from is the only caller here, and it caches the result.
     * Each known case passes count 1, its own bit and its own constant as the name. Numbers and
     * booleans go through ObjectTypeParseUtils helpers whose result goes straight to the setter,
     * and string columns hand val over as-is, null or empty included. Each setColumn returns
     * whatever its setter returns, so the caller continues with that object.
     */
    private static Column newFrom(final String key) {
        // A switch on a String throws NullPointerException when the key is null, so a null key
        // fails here before any column is built.
        switch (key) {
            // Its bit is 0L, the same value the fallback column uses. The cases after it start at
            // 1 with COMPANY_ID and double each time, up to 2^55.
            case DOC_TYPE_ID:
                return new Column(1,
                                  0L,
                                  DOC_TYPE_ID) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // This is the only integer column that uses getAsInt with -1 as its second
                        // argument instead of the OrNull helper that the other integer columns
                        // use.
                        return obj.setId(ObjectTypeParseUtils.getAsInt(val, -1));
                    }
                };
            case COMPANY_ID:
                return new Column(1,
                                  1L,
                                  COMPANY_ID) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // Company, container, inquiry version, authorization type and the user ids
                        // all share this pattern: the text is parsed into an integer by the OrNull
                        // helper and passed on.
                        return obj.setCompanyId(ObjectTypeParseUtils.getAsIntOrNull(val));
                    }
                };
            case CONTAINER_ID:
                return new Column(1,
                                  2L,
                                  CONTAINER_ID) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setContainerId(ObjectTypeParseUtils.getAsIntOrNull(val));
                    }
                };
            // Bit 4 is 2^2. Each later case takes the next power of two, so a mask built by OR-ing
            // getBit values from known columns has one bit per column, apart from DOC_TYPE_ID.
            case DOC_TYPE_NAME:
                return new Column(1,
                                  4L,
                                  DOC_TYPE_NAME) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setDocTypeName(val);
                    }
                };
            case IS_ENABLED:
                return new Column(1,
                                  8L,
                                  IS_ENABLED) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // Booleans go through getAsBooleanOrNull. The same helper serves every
                        // flag and permission column below, so their parsing rules change together
                        // if that helper changes.
                        return obj.setEnabled(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case DEFAULT_DOC_STATE:
                return new Column(1,
                                  16L,
                                  DEFAULT_DOC_STATE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setDefaultDocState(val);
                    }
                };
            case DOC_TYPE_INQUIRY_ID:
                return new Column(1,
                                  32L,
                                  DOC_TYPE_INQUIRY_ID) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setDocTypeInquiryId(val);
                    }
                };
            case DOC_TYPE_INQUIRY_VERSION:
                return new Column(1,
                                  64L,
                                  DOC_TYPE_INQUIRY_VERSION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setDocTypeInquiryVersion(
                                ObjectTypeParseUtils.getAsIntOrNull(val));
                    }
                };
            // The parsed long reaches a setter named for seconds without scaling. For example,
            // "1700000000" arrives as 1700000000L, while the VALID_* epoch columns would turn it
            // into 1700000000000.
            case DOC_TYPE_CREATION_DATE_EPOCH_UTC:
                return new Column(1,
                                  128L,
                                  DOC_TYPE_CREATION_DATE_EPOCH_UTC) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setDocTypeCreationDateEpochUTCSeconds(
                                ObjectTypeParseUtils.getAsLongOrNull(val));
                    }
                };
            case DOC_TYPE_CREATION_DATE_EPOCH:
                return new Column(1,
                                  256L,
                                  DOC_TYPE_CREATION_DATE_EPOCH) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The column is recognized and owns bit 256, but the value is dropped and
                        // obj is returned as is. The columns for v, z, ab, ac and ad behave the
                        // same way.
                        return obj;
                    }
                };
            case INTERNAL_DOC_REF_FIELD_TAG:
                return new Column(1,
                                  512L,
                                  INTERNAL_DOC_REF_FIELD_TAG) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setInternalDocRefFieldTag(val);
                    }
                };
            case DOC_KIT_SERVER_URL:
                return new Column(1,
                                  1_024L,
                                  DOC_KIT_SERVER_URL) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The URL string is stored exactly as received, with no parsing or
                        // trimming in this class.
                        return obj.setDocKITServerUrl(val);
                    }
                };
            case REQUIRES_AUTHORIZATION:
                return new Column(1,
                                  2_048L,
                                  REQUIRES_AUTHORIZATION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setRequiresAuthorization(
                                ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case IS_PRINTABLE:
                return new Column(1,
                                  4_096L,
                                  IS_PRINTABLE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setIsPrintable(
                                ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case AUTHORIZATION_TYPE:
                return new Column(1,
                                  8_192L,
                                  AUTHORIZATION_TYPE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // Only the numeric code is stored here. Its text form arrives separately
                        // under key ah and is stored by a string column.
                        return obj.setAuthorizationType(ObjectTypeParseUtils.getAsIntOrNull(val));
                    }
                };
            case PRINT_DOC_TITLE:
                return new Column(1,
                                  16_384L,
                                  PRINT_DOC_TITLE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setPrintDocTitle(val);
                    }
                };
            case DO_Q_ANALYTICS_REPLICATION:
                return new Column(1,
                                  32_768L,
                                  DO_Q_ANALYTICS_REPLICATION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The value is parsed as a boolean like the other flag columns, with the
                        // call split across lines.
                        return obj
                                .setDoQAnalyticsReplication(ObjectTypeParseUtils
                                        .getAsBooleanOrNull(val));
                    }
                };
            case NOTES:
                return new Column(1,
                                  65_536L,
                                  NOTES) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // Notes, user names, container description, class name, code, short name,
                        // state description and the validity date strings are all plain string
                        // pass-through columns like this one.
                        return obj.setNotes(val);
                    }
                };
            case INSERTED_USER_ID:
                return new Column(1,
                                  131_072L,
                                  INSERTED_USER_ID) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setInsertedUserId(ObjectTypeParseUtils.getAsIntOrNull(val));
                    }
                };
            case INSERTED_USER_NAME:
                return new Column(1,
                                  262_144L,
                                  INSERTED_USER_NAME) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setInsertedUserName(val);
                    }
                };
            case INSERTED_DATE_EPOCH_UTC:
                return new Column(1,
                                  524_288L,
                                  INSERTED_DATE_EPOCH_UTC) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // Inserted time is stored as parsed seconds. Its non-UTC twin v and the
                        // formatted date ac are accepted but ignored.
                        return obj.setInsertedDateEpochUTCSeconds(
                                ObjectTypeParseUtils.getAsLongOrNull(val));
                    }
                };
            case INSERTED_DATE_EPOCH:
                return new Column(1,
                                  1_048_576L,
                                  INSERTED_DATE_EPOCH) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The value is ignored here. Only the UTC epoch column u writes an
                        // inserted timestamp.
                        return obj;
                    }
                };
            case LAST_UPDATED_USER_ID:
                return new Column(1,
                                  2_097_152L,
                                  LAST_UPDATED_USER_ID) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setLastUpdatedUserId(ObjectTypeParseUtils.getAsIntOrNull(val));
                    }
                };
            case LAST_UPDATED_USER_NAME:
                return new Column(1,
                                  4_194_304L,
                                  LAST_UPDATED_USER_NAME) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setLastUpdatedUserName(val);
                    }
                };
            case LAST_UPDATED_DATE_EPOCH_UTC:
                return new Column(1,
                                  8_388_608L,
                                  LAST_UPDATED_DATE_EPOCH_UTC) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // Last-updated time is stored as parsed seconds. The twins z and ad are
                        // accepted but ignored.
                        return obj.setLastUpdatedDateEpochUTCSeconds(
                                ObjectTypeParseUtils.getAsLongOrNull(val));
                    }
                };
            case LAST_UPDATED_DATE_EPOCH:
                return new Column(1,
                                  16_777_216L,
                                  LAST_UPDATED_DATE_EPOCH) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The value is ignored, the same as the other non-UTC epoch columns i and
                        // v use.
                        return obj;
                    }
                };
            case CONTAINER_DESCRIPTION:
                return new Column(1,
                                  33_554_432L,
                                  CONTAINER_DESCRIPTION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setContainerDescription(val);
                    }
                };
            case DOC_TYPE_CREATION_DATE:
                return new Column(1,
                                  67_108_864L,
                                  DOC_TYPE_CREATION_DATE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The formatted creation date is not parsed or stored; the result passes
                        // through untouched.
                        return obj;
                    }
                };
            case INSERTED_DATE:
                return new Column(1,
                                  134_217_728L,
                                  INSERTED_DATE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The formatted inserted date is ignored, like ab and ad.
                        return obj;
                    }
                };
            case LAST_UPDATED_DATE:
                return new Column(1,
                                  268_435_456L,
                                  LAST_UPDATED_DATE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The formatted last-updated date is ignored, like ab and ac.
                        return obj;
                    }
                };
            case ACTION_CLASS_NAME:
                return new Column(1,
                                  536_870_912L,
                                  ACTION_CLASS_NAME) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setActionClassName(val);
                    }
                };
            case DOC_TYPE_CODE:
                return new Column(1,
                                  1_073_741_824L,
                                  DOC_TYPE_CODE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setDocTypeCode(val);
                    }
                };
            // 2_147_483_648L is 2^31, one past Integer.MAX_VALUE. The L suffix is what lets this
            // literal and every later bit compile at all, because an int literal this large is a
            // compile error.
            case DOC_TYPE_SHORT_NAME:
                return new Column(1,
                                  2_147_483_648L,
                                  DOC_TYPE_SHORT_NAME) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setDocTypeShortName(val);
                    }
                };
            case AUTHORIZATION_TYPE_DESCRIPTION:
                return new Column(1,
                                  4_294_967_296L,
                                  AUTHORIZATION_TYPE_DESCRIPTION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setAuthorizationTypeDescription(val);
                    }
                };
            case DEFAULT_DOC_STATE_DESCRIPTION:
                return new Column(1,
                                  8_589_934_592L,
                                  DEFAULT_DOC_STATE_DESCRIPTION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setDefaultDocStateDescription(val);
                    }
                };
            case RECURSIVE_INPUT_MODE:
                return new Column(1,
                                  17_179_869_184L,
                                  RECURSIVE_INPUT_MODE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setIsRecursiveInputMode(
                                ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case FULL_SCREEN_MODE:
                return new Column(1,
                                  34_359_738_368L,
                                  FULL_SCREEN_MODE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setIsFullScreenMode(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            // Unlike the VALID_* epoch keys, the text date is stored as a raw string with no
            // parsing.
            case VALID_FROM_DATE:
                return new Column(1,
                                  68_719_476_736L,
                                  VALID_FROM_DATE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setValidFromDate(val);
                    }
                };
            // Bits here do not follow declaration order. VALID_TO_DATE takes 2^39, while the four
            // epoch columns take 2^37, 2^38, 2^40 and 2^41, and each is still a different power of
            // two.
            case VALID_TO_DATE:
                return new Column(1,
                                  549_755_813_888L,
                                  VALID_TO_DATE) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setValidToDate(val);
                    }
                };
            case VALID_FROM_DATE_EPOCH_UTC:
                return new Column(1,
                                  137_438_953_472L,
                                  VALID_FROM_DATE_EPOCH_UTC) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The text is read as epoch seconds and converted to milliseconds. For
                        // example, "1700000000" becomes 1700000000000L.
                        final Long epoch = ObjectTypeParseUtils.getAsLongOrNull(val);
                        // The null check must come first, because multiplying a null Long would
                        // unbox it and throw. Parsed values above Long.MAX_VALUE / 1000, about
                        // 9.2e15, wrap around in long multiplication without any error.
                        return obj.setValidFromEpochUtc(epoch == null ? null : epoch * 1000);
                    }
                };
            case VALID_FROM_DATE_EPOCH:
                return new Column(1,
                                  274_877_906_944L,
                                  VALID_FROM_DATE_EPOCH) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        final Long epoch = ObjectTypeParseUtils.getAsLongOrNull(val);
                        // Same seconds-to-milliseconds scaling and null guard as the UTC from-date
                        // column, stored through the non-UTC setter.
                        return obj.setValidFromEpoch(epoch == null ? null : epoch * 1000);
                    }
                };
            case VALID_TO_DATE_EPOCH_UTC:
                return new Column(1,
                                  1_099_511_627_776L,
                                  VALID_TO_DATE_EPOCH_UTC) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        final Long epoch = ObjectTypeParseUtils.getAsLongOrNull(val);
                        // The to-date UTC epoch is scaled by 1000 behind the same null guard. For
                        // example, "1" becomes 1000L.
                        return obj.setValidToEpochUtc(epoch == null ? null : epoch * 1000);
                    }
                };
            case VALID_TO_DATE_EPOCH:
                return new Column(1,
                                  2_199_023_255_552L,
                                  VALID_TO_DATE_EPOCH) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        final Long epoch = ObjectTypeParseUtils.getAsLongOrNull(val);
                        // This is the last of the four validity epoch columns and scales by 1000
                        // like the others.
                        return obj.setValidToEpoch(epoch == null ? null : epoch * 1000);
                    }
                };
            // The four permission columns take 2^42 to 2^45 and all go through the boolean parser.
            case READ_PERMISSION:
                return new Column(1,
                                  4_398_046_511_104L,
                                  READ_PERMISSION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setReadPermission(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case CREATE_OR_MODIFY_PERMISSION:
                return new Column(1,
                                  8_796_093_022_208L,
                                  CREATE_OR_MODIFY_PERMISSION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setCreateOrModifyPermission(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case ALL_ACCESS_PERMISSION:
                return new Column(1,
                                  17_592_186_044_416L,
                                  ALL_ACCESS_PERMISSION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setAllAccessPermission(
                                ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case PRINT_PERMISSION:
                return new Column(1,
                                  35_184_372_088_832L,
                                  PRINT_PERMISSION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setPrintPermission(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case DOC_TYPE_CACHE_INSERTED_DATE_EPOCH_UTC:
                return new Column(1,
                                  70_368_744_177_664L,
                                  DOC_TYPE_CACHE_INSERTED_DATE_EPOCH_UTC) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The cache insertion time is kept as parsed, without the scaling the
                        // validity epochs get.
                        return obj.setInsertedCacheEpochUTC(ObjectTypeParseUtils.getAsLongOrNull(val));
                    }
                };
            case IS_VIRTUAL:
                return new Column(1,
                                  140_737_488_355_328L,
                                  IS_VIRTUAL) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setVirtual(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case KEY_USE_PRINT_NUMBER_BY_IMEI:
                return new Column(1,
                                  281_474_976_710_656L,
                                  KEY_USE_PRINT_NUMBER_BY_IMEI) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // A flag, parsed like every other boolean column. Its bit is 2^48.
                        return obj.setUsePrintNumberByImei(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case KEY_DOC_RENDER_PDF_ALLOW_INCOMPLETE_DOCUMENT:
                return new Column(1,
                                  562_949_953_421_312L,
                                  KEY_DOC_RENDER_PDF_ALLOW_INCOMPLETE_DOCUMENT) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The PDF flag columns take 2^49 and 2^50, and the two integer PDF
                        // settings after them take 2^51 and 2^52.
                        return obj.setDocRenderPDFAllowIncompleteDocument(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case KEY_DOC_RENDER_PDF_IMAGES:
                return new Column(1,
                                  1_125_899_906_842_624L,
                                  KEY_DOC_RENDER_PDF_IMAGES) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setDocRenderPDFImages(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case KEY_DOC_RENDER_PDF_IMAGE_RESOLUTION_COMPRESSION:
                return new Column(1,
                                  2_251_799_813_685_248L,
                                  KEY_DOC_RENDER_PDF_IMAGE_RESOLUTION_COMPRESSION) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The value is parsed as an integer through the OrNull helper. No range is
                        // checked in this class.
                        return obj.setDocRenderPDFImageResolutionCompression(ObjectTypeParseUtils.getAsIntOrNull(val));
                    }
                };
            case KEY_DOC_RENDER_PDF_IMAGE_QUALITY_LEVEL:
                return new Column(1,
                                  4_503_599_627_370_496L,
                                  KEY_DOC_RENDER_PDF_IMAGE_QUALITY_LEVEL) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setDocRenderPDFImageQualityLevel(ObjectTypeParseUtils.getAsIntOrNull(val));
                    }
                };
            case KEY_DOC_COPY_ALLOW_COPY:
                return new Column(1,
                                  9_007_199_254_740_992L,
                                  KEY_DOC_COPY_ALLOW_COPY) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        // The three copy columns take 2^53 to 2^55.
                        return obj.setCopyAllowed(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            case KEY_DOC_COPY_COPY_ATTACHMENTS:
                return new Column(1,
                                  18_014_398_509_481_984L,
                                  KEY_DOC_COPY_COPY_ATTACHMENTS) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setCopyAttachments(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            // 2^55 is the highest bit in use. A new key can take 2^56 to 2^62 while staying clear
            // of the sign bit 2^63, which would make the long negative.
            case KEY_DOC_COPY_LINK_TO_ORIGINAL_DOCUMENT:
                return new Column(1,
                                  36_028_797_018_963_968L,
                                  KEY_DOC_COPY_LINK_TO_ORIGINAL_DOCUMENT) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj.setCopyLinkToOriginal(ObjectTypeParseUtils.getAsBooleanOrNull(val));
                    }
                };
            // The fallback uses the caller's own key as its name, so from stores unknown keys
            // under themselves. Count 0 is the only marker that separates this column from a
            // recognized one.
            default:
                // Unknown keys get an empty column that leaves the result unchanged
                return new Column(0,
                                  0L,
                                  key) {
                    @Override
                    public GetDocumentTypeResult setColumn(
                            final GetDocumentTypeResult obj,
                            final String val)
                    {
                        return obj;
                    }
                };
        }
    }

    /**
     * Returns the column for key, building and caching it on first use. Because newFrom always
     * gives a column the key it was asked for as its name, a hit and a rebuild behave the same.
     * Callers should not compare columns by identity, because an expired or evicted entry produces
     * a new instance.
     */
    public static Column from(final String key) {
        // An unknown key such as "be" is cached too, so repeated lookups of it are also served
        // from mCache.
        Column column = mCache.get(key);
        // The check and the put are separate steps. Two threads that miss together may both build
        // a column, and since both are equivalent, whichever put lands last is kept.
        if (column == null) {
            column = newFrom(key);
            // A new column is stored under the caller's key, which newFrom also uses as its name.
            mCache.put(key, column);
        } else {
            // The found column is written again under its name, which equals key in every branch
            // of newFrom. Any effect of this second put on expiry or recency depends on
            // ExpiringLruCache.
            mCache.put(column.getName(), column);
        }
        return column;
    }

    /**
     * The constructor is private, so the only instances come from the anonymous subclasses in
     * newFrom. Each instance is immutable after construction.
     */
    public abstract static class Column {
        /**
         * 1 for every recognized key and 0 for the fallback column.
         */
        private final int mColumnsNumber;
        /**
         * A power of two for recognized keys except DOC_TYPE_ID, and 0 for DOC_TYPE_ID and the
         * fallback.
         */
        private final long mBit;
        /**
         * Always the key passed to newFrom, so from can re-cache a column under its own name.
         */
        private final String mName;

        private Column(final int columnsNumber,
                      final long bit,
                      final String name)
        {
            mColumnsNumber = columnsNumber;
            mBit = bit;
            mName = name;
        }

        /**
         * The returned object is what the setter hands back, or obj itself for ignored and
         * fallback columns. Callers chain on this return value rather than assuming obj was
         * changed in place.
         */
        abstract public GetDocumentTypeResult setColumn(final GetDocumentTypeResult obj,
                                final String val);

        /**
         * Exposes the bit so that callers can OR columns into a long mask.
         */
        public long getBit() {
            return mBit;
        }

        /**
         * Used by from as the cache key on a hit.
         */
        public String getName() {
            return mName;
        }

        /**
         * Returns 1 for a recognized key and 0 for an unrecognized one.
         */
        public int getColumnsNumber() {
            return mColumnsNumber;
        }
    }
}
