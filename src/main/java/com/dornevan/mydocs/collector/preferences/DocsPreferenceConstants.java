/*
 * Holds the collector's preference key strings and their fallback values as compile-time constants
 * in two nested classes. Keys names each setting, and Keys.Default gives a value under the same
 * field name for most of them. Other classes use these strings to store and look up settings.
 * ClearUserChoisesPreference, for example, passes SYNC_ON_START and ASK_SYNC_ON_START to
 * findPreference, so the same strings also identify entries on the settings screen. Nothing here
 * holds state or runs code.
 */
package com.dornevan.mydocs.collector.preferences;

public class DocsPreferenceConstants {

    /**
     * Each string is the stored identity of a setting, so editing one, even only its letter case
     * such as myDocs, leaves values saved under the old string unreachable through the constant.
     * Most keys carry the long namespace prefix, but some use bare names.
     */
    public static class Keys{

        public final static String SQL_CIPHER                       = "SQLCIPHER_KEY";
        /**
         * SYNC_ON_START and ASK_SYNC_ON_START must match the keys of two checkboxes on the
         * settings screen, because ClearUserChoisesPreference finds them by these strings and
         * casts the results to CheckBoxPreference.
         */
        public final static String SYNC_ON_START                    = "com.dornevan.myDocs.collector.preferences.SYNC_ON_START";
        /**
         * The interval dialog in DocsSyncIntervalDaysPreference accepts only whole days from 1 to
         * 365. It also switches SYNC_DOCUMENTS_WITH_DELTAS off whenever it saves a new count.
         */
        public final static String SYNC_DOCUMENTS_INTERVAL_DAYS    = "com.dornevan.myDocs.collector.preferences.SYNC_DOCUMENTS_INTERVAL_DAYS";
        public final static String SYNC_DOCUMENTS_WITH_DELTAS       = "com.dornevan.myDocs.collector.preferences.SYNC_DOCUMENTS_WITH_DELTAS";
        public final static String APP_VERSION_UPGRADE_FLAGS        = "com.dornevan.myDocs.collector.preferences.APP_VERSION_UPGRADE_FLAGS";
        public final static String CURRENT_CONTAINER_ID             = "com.dornevan.myDocs.collector.preferences.CURRENT_CONTAINER_ID";
        public final static String SHOW_PENDING_REQUEST_ON_START   = "com.dornevan.myDocs.collector.preferences.SHOW_PENDING_REQUEST_ON_START";
        public final static String ASK_SYNC_ON_START                = "com.dornevan.myDocs.collector.preferences.ASK_SYNC_ON_START";
        public final static String DEVICE_ID                        = "com.dornevan.myDocs.collector.preferences.DEVICE_ID";
        public final static String CHANGE_THEME_NEXT_RESTART        = "com.dornevan.myDocs.collector.preferences.CHANGE_THEME_NEXT_RESTART";
        public final static String THEME_JSON                       = "com.dornevan.myDocs.collector.preferences.THEME_JSON";
        public final static String NEW_DOCUMENT_START_TAB           = "com.dornevan.myDocs.collector.preferences.NEW_DOCUMENT_START_TAB";
        public final static String AUTO_LOGOUT                      = "com.dornevan.myDocs.collector.preferences.AUTO_LOGOUT";
        public final static String AUTOSAVE                         = "com.dornevan.myDocs.collector.preferences.AUTOSAVE";
        public final static String COLLAPSED_DOC_TYPES_NEW          = "com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_NEW";
        public final static String COLLAPSED_DOC_TYPES_RECENTS      = "com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_RECENTS";
        public final static String COLLAPSED_DOC_TYPES_ALL          = "com.dornevan.myDocs.collector.preferences.COLLAPSED_DOC_TYPES_ALL";
        public final static String FILTER_DOC_TYPE_ID               = "com.dornevan.myDocs.collector.preferences.FILTER_DOC_TYPE_ID";
        public final static String FILTER_DOC_TYPE_IDS              = "com.dornevan.myDocs.collector.preferences.FILTER_DOC_TYPE_IDS";
        public final static String FILTER_DOC_USER_ONLY             = "com.dornevan.myDocs.collector.preferences.FILTER_DOC_USER_ONLY";
        public final static String SHOW_CONTAINER_NAME              = "com.dornevan.myDocs.collector.preferences.SHOW_CONTAINER_NAME";
        public final static String DOC_ATTACH_ORIGINAL_SIZE        = "com.dornevan.myDocs.collector.preferences.DOC_ATTACH_ORIGINAL_SIZE";

        public final static String DATE_PERIOD_FILTER_START_EPOCH   = "com.dornevan.myDocs.collector.preferences.DATE_PERIOD_FILTER_START_EPOCH";
        public final static String DATE_PERIOD_FILTER_END_EPOCH     = "com.dornevan.myDocs.collector.preferences.DATE_PERIOD_FILTER_END_EPOCH";

        public final static String QUICK_DATE_FILTER_OPTION         = "com.dornevan.myDocs.collector.preferences.QUICK_DATE_FILTER_OPTION";

        public final static String PRINT_SERVER_AUTO                = "com.dornevan.myDocs.collector.preferences.PRINT_SERVER_AUTO";
        public final static String PRINT_SERVER_NAME                = "com.dornevan.myDocs.collector.preferences.PRINT_SERVER_NAME";
        public final static String PRINT_SERVER_NETWORK             = "com.dornevan.myDocs.collector.preferences.PRINT_SERVER_NETWORK";
        public final static String USE_PRINT_SERVER                 = "com.dornevan.myDocs.collector.preferences.USE_PRINT_SERVER";
        public final static String SYNC_ONLY_MY_DOCUMENTS           = "com.dornevan.myDocs.collector.preferences.SYNC_ONLY_MY_DOCUMENTS";
        public final static String DOCS_OWNER_FILTER                = "com.dornevan.myDocs.collector.preferences.DOCS_OWNER_FILTER";
        public final static String DRAFT_ENABLED                    = "com.dornevan.myDocs.collector.preferences.DRAFT_ENABLED";

        /**
         * These three container keys have no namespace prefix, like FILTER_SHOW_ONLY_VIRTUAL_DOCS,
         * the fingerprint keys and DEBUG. They have no counterpart in Default, and neither do
         * APP_VERSION_UPGRADE_FLAGS, PRINT_SERVER_NETWORK and SYNC_ONLY_MY_DOCUMENTS, so code that
         * reads any of these keys cannot take its fallback from Default.
         */
        public final static String DEVICE_CONTAINER_ID              = "DEVICE_CONTAINER_ID";
        public final static String DEVICE_CONTAINER_DESCRIPTION     = "DEVICE_CONTAINER_DESCRIPTION";
        public final static String DEVICE_CONTAINER_CODE            = "DEVICE_CONTAINER_CODE";

        public final static String FILTER_SHOW_ONLY_VIRTUAL_DOCS    = "FILTER_SHOW_ONLY_VIRTUAL_DOCS";

        /**
         * Unlike the other keys, these four strings are lowercase words rather than constant-style
         * names, so a new key added beside them must copy the exact spelling used in storage.
         */
        public final static String FINGERPRINT_THRESHOLD            = "fingerprintthreshold";
        public final static String FINGERPRINT_BLUETOOTH            = "fingerprintbluetooth";
        public final static String FINGERPRINT_BLUETOOTH_ID         = "fingerprintbluetoothid";

        public final static String DEBUG                            = "debug";


        /**
         * Fallback values, named like the Keys entries they belong to. The types differ from
         * setting to setting (boolean, int, long, String and boxed Boolean), so each must be read
         * with the matching type. For example, AUTO_LOGOUT is a long while AUTOSAVE is an int, and
         * reading one as the other changes the stored type.
         */
        public static class Default{

            public final static long AUTO_LOGOUT                    = 0;
            public final static String SQL_CIPHER                   = "";
            public final static boolean SYNC_ON_START               = false;
            public final static boolean CHANGE_THEME_NEXT_RESTART   = false;
            public final static String THEME_JSON                   = "";

            public final static int NEW_DOCUMENT_START_TAB          = 0;

            public final static boolean SHOW_PENDING_REQUEST_ON_START  = true;
            public final static boolean ASK_SYNC_ON_START           = true;

            /**
             * FILTER_DOC_TYPE_ID, CURRENT_CONTAINER_ID and DEVICE_ID all default to -1, so code
             * comparing stored ids against their default must use -1, not 0.
             */
            public final static int FILTER_DOC_TYPE_ID              = -1;
            public final static String FILTER_DOC_TYPE_IDS          = "";
            /**
             * This is a boxed Boolean so the default can be null, a third state beside true and
             * false. Assigning it to a plain boolean unboxes it and throws NullPointerException.
             */
            public final static Boolean FILTER_SHOW_ONLY_VIRTUAL_DOCS = null;
            public final static boolean FILTER_DOC_USER_ONLY        = true;

            public final static int CURRENT_CONTAINER_ID            = -1;
            public final static int DEVICE_ID                       = -1;

            /**
             * 30 lies inside the 1 to 365 range that the interval dialog enforces, so the default
             * is also a value a user could type.
             */
            public final static int SYNC_DOCUMENTS_INTERVAL_DAYS   = 30;
            public final static boolean SYNC_DOCUMENTS_WITH_DELTAS  = false;

            public final static String COLLAPSED_DOC_TYPES_NEW      = "";
            public final static String COLLAPSED_DOC_TYPES_RECENTS  = "";
            public final static String COLLAPSED_DOC_TYPES_ALL      = "";


            public final static boolean SHOW_CONTAINER_NAME         = false;
            public final static boolean DOC_ATTACH_ORIGINAL_SIZE  = false;


            /**
             * Start and end both default to Long.MIN_VALUE, the smallest long, so the pair is
             * equal by default. Arithmetic that goes below it wraps around: Long.MIN_VALUE - 1
             * becomes Long.MAX_VALUE.
             */
            public final static long DATE_PERIOD_FILTER_START_EPOCH = Long.MIN_VALUE;
            public final static long DATE_PERIOD_FILTER_END_EPOCH   = Long.MIN_VALUE;
            public final static int QUICK_DATE_FILTER_OPTION        = 0;

            public final static int AUTOSAVE                        = 0;

            public final static boolean PRINT_SERVER_AUTO           = false;
            public final static String PRINT_SERVER_NAME            = "";
            public final static boolean USE_PRINT_SERVER            = false;
            /**
             * This is null rather than empty, unlike PRINT_SERVER_NAME, so code comparing it needs
             * a null-aware check.
             */
            public final static String DOCS_OWNER_FILTER            = null;
            public final static boolean DRAFT_ENABLED               = false;

            public final static String FINGERPRINT_THRESHOLD        = "";
            public final static String FINGERPRINT_BLUETOOTH        = "";
            public final static String FINGERPRINT_BLUETOOTH_ID     = "";

            public final static boolean DEBUG                       = false;
        }
    }
}
