package com.dornevan.eventsqueuer.database;

import android.content.Context;
import android.net.Uri;

/**
 * Names of the events queue database (qmxEventsQueuer.db), its tables and columns, and the content
 * URIs observers watch for changes.
 */
public final class DBConstants {

    private DBConstants() {
    }

    /** The events queue database. */
    public static final class EQMainData {

        public static final String DATABASE_NAME = "qmxEventsQueuer.db";
        public static final int DATABASE_VERSION = 1;

        private EQMainData() {
        }

        /** Queued events, one row each, kept until they are sent. */
        public static final class QEvent {
            public static final String TABLE_NAME = "qevents";

            public static final String KEY_ID = "_id";
            public static final String KEY_EPOCH_UTC = "qEventEpochUTC";
            public static final String KEY_RAW_EVENT_NUMBER = "rawEventNumber";
            public static final String KEY_IMEI = "imei";
            public static final String KEY_LATITUDE = "latitude";
            public static final String KEY_LONGITUDE = "longitude";
            public static final String KEY_ALTITUDE = "altitude";
            public static final String KEY_SPEED = "speed";
            public static final String KEY_HEADING = "heading";
            public static final String KEY_GPS_DOP = "gpsDop";
            public static final String KEY_GPS_FIX = "gpsFix";
            public static final String KEY_GPS_SATELLITES_COUNT = "gpsSatellitesCount";
            public static final String KEY_LOCATION_TYPE = "locationType";
            public static final String KEY_GSM_SIGNAL_STRENGTH = "gsmSignalStrength";
            public static final String KEY_CELL_ID = "cellId";
            public static final String KEY_BAT_POWER_PERC = "batPowerPerc";
            public static final String KEY_MOTION_X = "motionX";
            public static final String KEY_MOTION_Y = "motionY";
            public static final String KEY_MOTION_Z = "motionZ";
            public static final String KEY_MAP_LOC_X = "mapLocX";
            public static final String KEY_MAP_LOC_Y = "mapLocY";
            public static final String KEY_MAP_LOC_Z = "mapLocZ";
            public static final String KEY_TEMPERATURE = "temperature";
            public static final String KEY_NAVIGATION_DISTANCE = "navigationDistance";
            public static final String KEY_RFID = "rfid";
            public static final String KEY_DATA_DIGITAL_IO1 = "dataDigitalIO1";
            public static final String KEY_DATA_DIGITAL_IO2 = "dataDigitalIO2";
            public static final String KEY_DATA_TXT_IO1 = "dataTxtIO1";
            public static final String KEY_DATA_TXT_IO2 = "dataTxtIO2";
            public static final String KEY_PROCESSOR_USAGE = "processorUsage";
            public static final String KEY_NOTES = "notes";
            public static final String KEY_APPLICATION_DATA = "applicationData";
            public static final String KEY_BLOB_SIZE = "blobSize";
            /** When the server accepted the event; NULL while it is not sent. */
            public static final String KEY_COMM_SERVER_EPOCH_UTC = "commServerEpochUTC";
            public static final String KEY_COMM_LAST_TRY_EPOCH_UTC = "commLastTryEpochUTC";
            public static final String KEY_COMM_LAST_ERROR_MESSAGE = "commLastErrorMessage";
            public static final String KEY_NUMBER_OF_ERRORS = "numberOfErrors";

            private QEvent() {
            }
        }

        /** Lines of the queue's own log, newest last. */
        public static final class Log {
            public static final String TABLE_NAME = "eqlog";

            public static final String KEY_ID = "_id";
            public static final String KEY_EPOCH_UTC = "epochUTC";
            public static final String KEY_TAG = "tag";
            public static final String KEY_MESSAGE = "message";

            /** How many lines are kept; older ones are removed as new ones come. */
            public static final int MAX_LINES = 1000;

            private Log() {
            }
        }

        /** Content URIs notified when the queue changes. */
        public static final class Provider {

            private Provider() {
            }

            /** The authority of this app's events queue. */
            public static String getAuthority(Context context) {
                return context.getPackageName() + ".eventsqueuer";
            }

            /** Events: notified whenever an event is queued, sent or fails. */
            public static final class QEvent {

                private QEvent() {
                }

                /** content://&lt;package&gt;.eventsqueuer/qevents */
                public static Uri getContentUri(Context context) {
                    return Uri.parse("content://" + getAuthority(context)).buildUpon()
                            .appendPath(EQMainData.QEvent.TABLE_NAME).build();
                }
            }

            /** Log: notified whenever a log line is written. */
            public static final class Log {

                private Log() {
                }

                /** content://&lt;package&gt;.eventsqueuer/eqlog */
                public static Uri getContentUri(Context context) {
                    return Uri.parse("content://" + getAuthority(context)).buildUpon()
                            .appendPath(EQMainData.Log.TABLE_NAME).build();
                }
            }
        }
    }
}
