/*
 * Shared constants for the documents module, grouped in nested classes by topic. The groups cover
 * limits, a GUID pattern, page sizes and units, MIME types, form keys and JavaScript calls,
 * notification ids, protocol keys and version-update flags. Nothing here holds state; each value
 * is compiled into the code that uses it.
 */
package com.dornevan.docs.base;

public class DocsConstants {

    public static final int DOCUMENTS_SHARE_LIMIT = 10;

    public static final int DEFAULT_ATTACHMENT_SIZE = 128;

    public static class Regex {

        /**
         * Matches 8-4-4-4-12 hex digits in either case. The pattern has no ^ or $ anchors, so
         * String.matches requires the whole text to be a GUID, while Matcher.find also accepts one
         * inside longer text.
         */
        public static final String GUID_VALIDATOR = "[\\da-fA-F]{8}-([\\da-fA-F]{4}-){3}[\\da-fA-F]{12}";

        private Regex() {
        }
    }

    public static final class Measure {
        /**
         * Millimetres per inch. For example, 72 px at PDF_DEFAULT_DPI is 72 * 25.4 / 72 = 25.4 mm.
         */
        public static final float PX_MM_CONSTANT = 25.4f;
        public static final int PDF_DEFAULT_DPI = 72;
        /**
         * Points per millimetre, that is 72 / 25.4. An A4 width of 210 mm gives about 595.3
         * points.
         */
        public static final double MM_TO_DTP_POSTSCRIPT = 2.834645669291;
    }

    public static final class Page {

        public static class A4 {

            public static final int PORTRAIT_WIDTH_MM = 210;
            public static final int PORTRAIT_HEIGHT_MM = 297;

            /**
             * Per-side margins of the A4 portrait page, in mm like its width and height.
             */
            public static final int PORTRAIT_MARGIN_CANNON_TOP_MM = 4;
            public static final int PORTRAIT_MARGIN_CANNON_BOTTOM_MM = 5;
            public static final int PORTRAIT_MARGIN_CANNON_LEFT_MM = 3;
            public static final int PORTRAIT_MARGIN_CANNON_RIGHT_MM = 3;

            private A4() {
            }
        }

        /**
         * A second page format, also in mm. The footer height is stated on its own, apart from the
         * 215 mm height.
         */
        public static class Credential {
            public static final int PORTRAIT_WIDTH_MM = 202;
            public static final int PORTRAIT_HEIGHT_MM = 215;
            public static final int PORTRAIT_FOOTER_HEIGHT_MM = 64;

            private Credential() {
            }
        }

        private Page() {
        }
    }

    public static final class MimeType {

        public static final String NONE = "";
        public static final String JPEG_IMAGE = "image/jpeg";
        public static final String PNG_IMAGE = "image/png";
        public static final String PLAIN_TEXT = "text/plain";
        public static final String XML_TEXT = "text/xml";
        public static final String JSON_APPLICATION = "application/json";
        public static final String PDF_APPLICATION = "application/pdf";
        public static final String ZIP_APPLICATION = "application/zip";

        private MimeType() {
        }
    }

    /**
     * Forms and its nested Javascript class are inner classes rather than static ones. Their
     * String fields are compile-time constants, so they can still be read as
     * DocsConstants.Forms.VALUE without an instance.
     */
    public class Forms {

        public static final String VALUE = "value";
        public static final String ID = "id";
        public static final String INDEX = "index";
        public static final String TAG = "tag";
        public static final String TYPE = "type";
        public static final String GUID = "guid";
        public static final String FIELD = "field";

        public class Javascript {
            public static final String METHOD_GET_DOCUMENT_TITLE = "getDocumentTitle()";
            public static final String METHOD_VALIDATE_DOCUMENT = "validateDocument()";
            public static final String METHOD_SET_MODE_VIEW_ONLY = "setModeViewOnly()";
            /**
             * The on* calls are wrapped in try/catch so that a page without that function only
             * logs to the console. The first three calls above are bare and are not wrapped this
             * way.
             */
            public static final String METHOD_ON_DOCUMENT_RESTORED = "try{onDocumentRestored()}catch(err){console.log(err);}";
            public static final String METHOD_ON_COPY_FINISHED = "try{onCopyFinished()}catch(err){console.log(err);}";
            public static final String METHOD_ON_DICTIONARY_VALIDATED = "try{onInternalDataDictionaryValidated()}catch(err){console.log(err);}";
            public static final String METHOD_ON_DICTIONARY_VALIDATION_FAILED = "try{onInternalDataDictionaryValidationFailed()}catch(err){console.log(err);}";

            private Javascript() {
            }
        }

        private Forms() {
        }
    }

    public static final class Notifications {

        public class Ids {
            /**
             * Each notification id has a matching channel id in ChannelIds below, made of "C" and
             * the same number, for example 301 and "C301".
             */
            public static final int DOWNLOAD_DOCS = 301;
            public static final int QOSD_MESSAGE_RECEIVED = 401;
            public static final int PENDING_SCHEDULES = 501;

            private Ids() {
            }
        }

        public class ChannelIds {
            public static final String DOWNLOAD_DOCS = "C301";
            public static final String QOSD_MESSAGE_RECEIVED = "C401";
            public static final String PENDING_SCHEDULES = "C501";

            private ChannelIds() {
            }
        }

        private Notifications() {
        }
    }

    public static class DocsProtocol {

        /**
         * Key names of the documents protocol, used exactly as written, including their capital
         * letters.
         */
        public static final String CONTAINER_ID = "ContainerId";
        public static final String DOCUMENT_TYPE_ID = "DocTypeId";
        public static final String ORIGINAL_ANSWER_ID = "OriginalAnswerId";
        public static final String DIGITAL_OBJECTS_COUNT = "DigitalObjectsCount";
        public static final String BINARY_EVENTS_COUNT = "BinaryEventsCount";
        public static final String FILE_NAME = "FileName";
        public static final String CURRENT_DIGITAL_OBJECT_NUMBER = "CurrentDigitalObjectNumber";
        public static final String CURRENT_DIGITAL_OBJECT_SLICES_COUNT = "CurrentDigitalObjectSlicesCount";
        public static final String CURRENT_DIGITAL_OBJECT_SLICE = "CurrentDigitalObjectSlice";

        private DocsProtocol() {
        }
    }

    public static class AppVersionUpdateFlags {

        public static class Docs {
            /**
             * The two values are different powers of two, so 1 | 2 = 3 carries both flags and each
             * can be tested with a bitwise AND.
             */
            public static final int RESET_DOC_TYPES_DELTAS = 1;
            public static final int MIGRATE_MAIN_DATA_TO_ROOM = 2;

            private Docs() {
            }
        }

        private AppVersionUpdateFlags() {
        }
    }
}
