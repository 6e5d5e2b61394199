/*
 * Groups string keys, numeric codes and default values under nested holder classes, plus two enums
 * that map stored integer ids back to location providers and device-information readers. Keys and
 * Defaults share constant names for many entries, for example Keys.GPS_MIN_SATELLITES and
 * Defaults.GPS_MIN_SATELLITES. Several key strings repeat across holders. Each enum's byId falls
 * back to a fixed entry rather than returning null.
 */
package com.dornevan.webforms;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.dornevan.utils.DeviceUtils;

public class Constants {

    /**
     * The alignment and font codes each run 1 to 3 in the order of their names. The barcode HRI
     * and type codes are static but not final, so they are not compile-time constants, and callers
     * read the current field value.
     */
    public static final class WebFormsPrinter {
        public static final int ALIGNMENT_LEFT = 1;
        public static final int ALIGNMENT_CENTER = 2;
        public static final int ALIGNMENT_RIGHT = 3;

        public static final int ATTRIBUTE_FONT_A = 1;
        public static final int ATTRIBUTE_FONT_B = 2;
        public static final int ATTRIBUTE_FONT_C = 3;

        /**
         * The HRI codes are negative, -11 to -13, so none of them can equal a positive alignment,
         * font or type code.
         */
        public static int BARCODE_HRI_NONE = -11;
        public static int BARCODE_HRI_ABOVE = -12;
        public static int BARCODE_HRI_BELOW = -13;

        public static int BARCODE_TYPE_Code39 = 105;
        public static int BARCODE_TYPE_Code128 = 109;
        public static int BARCODE_TYPE_ITF = 106;
        public static int BARCODE_TYPE_QRCODE = 202;
    }

    //region HtmlCommands
    public static class HtmlCommands {
        /**
         * The private constructor stops this holder from being instantiated; its members are
         * reached as, for example, Constants.HtmlCommands.Result.KEY_PATH.
         */
        private HtmlCommands() {
        }

        public static class Result {
            public static final String KEY_PATH = "path";
            public static final String KEY_PARAM_LABEL = "label";
            public static final String KEY_PARAM_CONFIDENCE = "confidence";
            public static final String KEY_PARAM_ID = "id";
            public static final String KEY_PARAM_BASE64_THUMBNAIL = "base64Thumbnail";
            public static final String KEY_PARAM_SUCCESS = "success";
            public static final String KEY_PARAM_TEXT_BLOCKS = "textBlocks";
            public static final String KEY_PARAM_LABELS = "labels";
            public static final String KEY_PARAM_TEXT = "text";
            public static final String KEY_PARAM_TEXT_LINE = "textLine";
            public static final String KEY_PARAM_FILE_PATH = "filePath";

            public static final String KEY_ADDRESS = "addresses";
            public static final String KEY_LATITUDE = "latitude";
            public static final String KEY_LONGITUDE = "longitude";
            public static final String KEY_ACCURACY = "accuracy";
            public static final String KEY_SATELLITES_IN_VIEW = "satellitesInView";
            public static final String KEY_SATELLITES_FIXED = "satellitesFixed";

            public static final String KEY_TRACK_1 = "track1";
            public static final String KEY_TRACK_2 = "track2";
            public static final String KEY_TRACK_3 = "track3";
            public static final String KEY_TRACK_4 = "track4";

            /**
             * KEY_ERROR is the same string as Keys.QDOCUMENT_ERROR, so both refer to one entry
             * when used in the same map or JSON object.
             */
            public static final String KEY_ERROR = "error";

            private Result() {
            }

            /**
             * Index i holds the key for track i+1, so index 0 is track1 and index 3 is track4. The
             * array is built from the four constants above and has exactly four entries.
             */
            public static final String[] KEY_TRACK = new String[]{KEY_TRACK_1, KEY_TRACK_2, KEY_TRACK_3, KEY_TRACK_4};
        }

        public static class FingerPrint {
            private FingerPrint() {
            }

            /**
             * The finger codes run from 1 to 10 without gaps.
             */
            public static final int FINGER_1 = 1;
            public static final int FINGER_1_1 = 2;
            public static final int FINGER_2 = 3;
            public static final int FINGER_2_1 = 4;
            public static final int FINGER_3 = 5;
            public static final int FINGER_3_1 = 6;
            public static final int FINGER_4 = 7;
            public static final int FINGER_5 = 8;
            public static final int FINGER_10 = 9;
            public static final int FINGER_ROLL = 10;


            /**
             * The hand codes reuse the values 1 to 3 that the finger codes also use, so a bare
             * number does not show which kind it is. Read it together with the key it was stored
             * under, such as Keys.FINGER or Keys.HAND.
             */
            public static final int HAND_LEFT_RIGHT = 1;
            public static final int HAND_LEFT = 2;
            public static final int HAND_RIGHT = 3;
        }

        public static class RE2020 {
            private RE2020() {
            }

            /**
             * Several values here differ from their constant names in spelling or case. PHOTO is
             * foto, and PHOTO_FILE_PATH is in upper case, so match on the value, not the name.
             */
            public static final String PHOTO = "foto";
            public static final String PHOTO_FILE_PATH = "PHOTO_FILE_PATH";
            public static final String VOTER_NUMBER = "voterNumber";
            public static final String VOTER_GROUP = "voterGroup";
            public static final String IS_MAGNETIC_CARD = "isMagneticCard";
            public static final String VOTER_VALUES = "VOTER_VALUES";
            public static final String VOTER_INDEX = "VOTER_INDEX";
        }

        public static class MimeTypes {
            private MimeTypes() {
            }

            /**
             * Image and video are codes 1 and 2; no code is defined for any other kind.
             */
            public static final int IMAGE = 1;
            public static final int VIDEO = 2;
        }

        public static class Defaults {
            private Defaults() {
            }

            public static final int GPS_MIN_SATELLITES = 4;
            public static final long GPS_UPDATE_TIME = 2000;
            /**
             * This value is the float 0.1f widened to double, not the double 0.1, so an equality
             * test against the literal 0.1 is false.
             */
            public static final double GPS_UPDATE_DISTANCE = 0.10000000149011612;
            public static final int MAX_IMAGE_SIZE = 800;
            public static final boolean IS_MAGNETIC_CARD = false;
            public static final boolean NO_UI = false;
            /**
             * Double.MIN_VALUE is the smallest positive double, about 4.9E-324, not the most
             * negative one. All four bound defaults hold this same value, so they are equal to one
             * another.
             */
            public static final double NIUGIS_MAX_LATITUDE = Double.MIN_VALUE;
            public static final double NIUGIS_MAX_LONGITUDE = Double.MIN_VALUE;
            public static final double NIUGIS_MIN_LATITUDE = Double.MIN_VALUE;
            public static final double NIUGIS_MIN_LONGITUDE = Double.MIN_VALUE;
            /**
             * The default centre point is latitude 0 and longitude 0.
             */
            public static final double NIUGIS_LATITUDE = 0d;
            public static final double NIUGIS_LONGITUDE = 0d;
            public static final int NIUGIS_START_ZOOM = 16;
            /**
             * The default maximum of 3 points is above the default requirement of 1, so the two
             * defaults do not conflict.
             */
            public static final int NIUGIS_MAX_POINTS = 3;
            public static final int NIUGIS_REQUIRED_POINTS = 1;
            /**
             * Integer.MIN_VALUE, -2147483648, cannot be confused with any non-negative buffer
             * value.
             */
            public static final int NIUGIS_CUSTOM_BUFFER = Integer.MIN_VALUE;
            public static final boolean NIUGIS_RESTRICT_RESIDENCIAL_AREAS = false;

            public static final boolean CUSTOM_CAMERA = false;

            public static final int ZENRIDEX_BARCODE_WIDTH = 400;
            public static final int ZENRIDEX_BARCODE_HEIGHT = 100;

            /**
             * The printer defaults below share constant names with the printer keys in Keys; for
             * example, the text-size default of 1 pairs with the key textSize.
             */
            public static final int BIXOLON_WIDTH = 2;
            public static final int BIXOLON_HEIGHT = 100;
            public static final int BIXOLON_HRI = 2;
            public static final int BIXOLON_TEXT_FONT = 0;
            public static final int BIXOLON_TEXT_SIZE = 1;
            public static final int BIXOLON_TEXT_ALIGN = 1;
            public static final boolean BIXOLON_NO_UI = true;
            public static final int BIXOLON_PRINT_TIME_INTERVAL = 100;
            public static final int BIXOLON_PRINT_NUMBER_OF_COPIES = 1;
            public static final boolean BIXOLON_PRINT_SHOW_DUPLICATE = false;
            public static final boolean BIXOLON_SHOW_ERRORS = true;
            public static final int BIXOLON_SYMBOLOGY = 3;
            public static final int BIXOLON_BARCODE_ALIGN = 2;

            public static final int NFC_READ_TIMEOUT_S = 15;

            public static final int BROTHER_INVALID_IMAGE = 0;
        }

        public static class Keys {
            private Keys() {
            }

            public static final String CUSTOM_CAMERA = "customCamera";

            // Default keys
            public static final String NIUGIS_DPA_CODE = "dpa_code";
            public static final String NIUGIS_RESULT = "result";
            public static final String SIZE_DEFAULT_SIZE = "size";
            /**
             * FILE_PATH is the same string as Result.KEY_PARAM_FILE_PATH.
             */
            public static final String FILE_PATH = "filePath";

            public static final String CROP_ENABLED = "cropEnabled";
            public static final String MIME_TYPE = "mimeType";

            //QDocument
            public static final String QDOCUMENT_DOC_ID = "docId";
            public static final String QDOCUMENT_GUID = "docGuid";
            public static final String QDOCUMENT_ERROR = "error";
            public static final String QDOCUMENT_DOC_TITLE = "docTitle";
            public static final String QDOCUMENT_DOC_TYPE_ID = "docTypeId";
            public static final String QDOCUMENT_DOC_TYPE_DESCRIPTION = "docTypeDescription";
            public static final String QDOCUMENT_DOC_CONTAINER_ID = "docContainerId";

            public static final String GPS_SATELLITES_COUNT_TAG = "gpsSatellitesCountId";
            public static final String GPS_PROVIDER = "gpsProvider";
            public static final String NIUGIS_CUSTOM_BUFFER = "custom_buffer";
            public static final String NIUGIS_REQUIRED_POINTS = "required_points";
            public static final String NIUGIS_RESTRICT_RESIDENCIAL_AREAS = "restrict_residencial_areas";
            public static final String NIUGIS_MAX_POINTS = "max_points";
            public static final String NIUGIS_MAX_LATITUDE = "maxLatitude";
            public static final String NIUGIS_MAX_LONGITUDE = "maxLongitude";
            public static final String NIUGIS_MIN_LATITUDE = "minLatitude";
            public static final String NIUGIS_MIN_LONGITUDE = "minLongitude";
            public static final String NIUGIS_LATITUDE = "lat";
            public static final String NIUGIS_LONGITUDE = "long";
            public static final String NIUGIS_START_ZOOM = "map_zoom";
            public static final String FINGER = "finger";
            public static final String FINGER_NAME = "fingerName";
            public static final String READ_ONLY = "readOnly";
            public static final String REGULAR_EXPRESSION_SQUARE = "regularExpressionSquare";
            public static final String REGULAR_EXPRESSION_DIVIDER = "regularExpressionDivider";
            public static final String REGULAR_EXPRESSION = "regularExpression";
            public static final String DEVICE_INFO_TYPE = "deviceInfoType";

            public static final String BOUNDING_BOX = "boundingBox";

            public static final String PATHS = "paths";
            public static final String TAGS = "tags";

            public static final String HEIGHT = "height";
            public static final String HAND = "hand";
            public static final String WIDTH = "width";

            public static final String TIMEOUT = "timeout";

            public static final String GPS_MIN_UPDATE_DISTANCE = "gpsMinUpdateDistance";
            public static final String GPS_MIN_SATELLITES = "gpsMinSatellitesCount";
            public static final String GPS_MIN_UPDATE_TIME = "gpsMinUpdateTime";
            public static final String AUTO_UPDATE = "autoUpdate";
            public static final String BASE64 = "base64";

            // Keys for Bixolon printer
            public static final String BIXOLON_WIDTH = "width";
            /**
             * The printer width and height keys hold the same strings as WIDTH and HEIGHT above,
             * so the two pairs cannot be told apart once written into one map or JSON object.
             */
            public static final String BIXOLON_HEIGHT = "height";
            public static final String BIXOLON_HRI = "hri";
            public static final String BIXOLON_TEXT_SIZE = "textSize";
            public static final String BIXOLON_TEXT_FONT = "textFont";
            public static final String BIXOLON_TEXT_UNDERLINE = "underline";
            public static final String BIXOLON_TEXT_REVERSE = "reverse";
            public static final String BIXOLON_TEXT_BOLD = "bold";
            public static final String BIXOLON_TEXT_ALIGN = "textAlign";
            public static final String BIXOLON_MESSAGE = "message";
            /**
             * noUi is also the value of PrinterTemplate.NO_UI.
             */
            public static final String BIXOLON_NO_UI = "noUi";
            public static final String BIXOLON_BARCODE = "barcode";
            public static final String BIXOLON_QRCODE = "qrcode";
            public static final String BIXOLON_PRINTER_NAME = "bixolonPrinter";
            public static final String BIXOLON_PRINT_TIME_INTERVAL = "timeInterval";
            public static final String BIXOLON_PRINT_NUMBER_OF_COPIES = "numberOfCopies";
            public static final String BIXOLON_PRINT_SHOW_DUPLICATE = "showDuplicate";
            public static final String BIXOLON_PRINT_BITMAP = "printBitmap";
            public static final String BIXOLON_SHOW_ERRORS = "showErrors";
            public static final String BIXOLON_SYMBOLOGY = "symbology";
            public static final String BIXOLON_PRINT_DUPLICATE_DETAILS = "duplicateDetails";

            public static final String BIXOLON_BLUETOOTH_SPP_R200III = "SPP-R200III";
            public static final String BIXOLON_BLUETOOTH_SPP_R200II = "SPP-R200II";

            /**
             * BOUNDING_BOX_CODE and CODE are both the string code, so they name the same entry.
             */
            public static final String BOUNDING_BOX_CODE = "code";
            public static final String CODE = "code";

            public static final String BIXOLON_JSON_PARAM = "toPrint";
        }

        public static class PrinterTemplate {
            private PrinterTemplate() {
            }

            public static final String PRINTER_MODEL_PT_P900W = "PT-P900W";
            public static final String PRINTER_MODEL_PT_E550W = "PT-E550W";

            public static final String LABEL_SIZE = "labelSize";
            /**
             * base64 is also the value of Keys.BASE64.
             */
            public static final String TEMPLATE_BASE64 = "base64";
            public static final String NUMBER_OF_COPY = "numCopy";
            public static final String NO_UI = "noUi";
            public static final String PRINTER = "printer";

            /**
             * The printer selection codes run 1 to 3. Code 1 is PRINTER_ANDROID, and the other two
             * pair with the two model strings above.
             */
            public static final int PRINTER_ANDROID = 1;
            public static final int PRINTER_PT_E550W = 2;
            public static final int PRINTER_PT_P900W = 3;
        }

        /**
         * Unlike its sibling holders, this class declares no constructor, so Java supplies a
         * public default one.
         */
        public static class ChangeDocContainerId {
            /**
             * DOC_ID is the same string as Keys.QDOCUMENT_DOC_ID.
             */
            public static final String DOC_ID = "docId";
            public static final String NEW_CONTAINER_ID = "newContainerId";
        }
    }
    //endregion HtmlCommands

    public static final class DocumentSearchActivityParams {
        public static final String CONTAINER_NODE = "containerNode";
        public static final String DOC_TYPE_IDS = "docTypeIds";
        public static final String DOC_STATE_ENUM_IDS = "docStateEnumIds";
        public static final String FILTER_PERIOD_ENUM_ID = "periodEnumId";
        public static final String ONLY_VIRTUAL = "onlyVirtual";
        public static final String USER_IDS = "userIds";
    }

    /**
     * Each constant carries a stored id separate from its ordinal: GPS is 1 and NETWORK is 2,
     * against ordinals 0 and 1. Stored ids therefore still resolve if the constants are reordered,
     * as long as the ids are unchanged. providerName returns the matching LocationManager provider
     * string.
     */
    public enum LocationProviders {
        GPS(1) {
            @Override
            public String providerName() {
                return LocationManager.GPS_PROVIDER;
            }
        }, NETWORK(2) {
            @Override
            public String providerName() {
                return LocationManager.NETWORK_PROVIDER;
            }
        };

        private final int mId;

        LocationProviders(final int id) {
            mId = id;
        }

        public int id() {
            return mId;
        }

        /**
         * Scans values() in declaration order and stops at the first id match. An unknown id never
         * yields null: byId(2) gives NETWORK, while byId(0) and byId(7) fall back to GPS.
         */
        public static LocationProviders byId(final int id) {
            LocationProviders result = null;
            for (final LocationProviders entry : values()) {
                if (entry.mId == id) {
                    result = entry;
                    break;
                }
            }
            if (result == null) {
                result = GPS;
            }
            return result;
        }

        public abstract String providerName();
    }

    /**
     * The ids are -1 and 1 to 4. getInfo runs each constant's own reader: three go through
     * DeviceUtils with the given Context, and ANDROID_VERSION reads Build.VERSION.RELEASE without
     * using the Context.
     */
    public enum DeviceInfo {
        UNKNOWN(-1) {
            @Override
            public String getInfo(Context context) {
                // UNKNOWN returns the fixed text unknown and ignores the Context.
                return "unknown";
            }
        },
        IMEI(1) {
            @Override
            public String getInfo(Context context) {
                return DeviceUtils.getDeviceIMEI(context);
            }
        },
        SERIAL(2) {
            @Override
            public String getInfo(Context context) {
                return DeviceUtils.getSerial(context);
            }
        },
        ANDROID_ID(3) {
            @Override
            public String getInfo(Context context) {
                return DeviceUtils.getAndroidID(context);
            }
        },
        ANDROID_VERSION(4) {
            @Override
            public String getInfo(Context context) {
                return Build.VERSION.RELEASE;
            }
        };

        private final int mId;

        DeviceInfo(final int id) {
            mId = id;
        }

        public int id() {
            return mId;
        }

        public abstract String getInfo(Context context);

        /**
         * Uses the same linear lookup as LocationProviders.byId, but falls back to UNKNOWN.
         * byId(3) gives ANDROID_ID; byId(-1) and byId(0) both give UNKNOWN, since no constant has
         * id 0.
         */
        public static DeviceInfo byId(final int id) {
            DeviceInfo result = null;
            for (final DeviceInfo entry : values()) {
                if (entry.mId == id) {
                    result = entry;
                    break;
                }
            }
            if (result == null) {
                result = UNKNOWN;
            }
            return result;
        }
    }
}
