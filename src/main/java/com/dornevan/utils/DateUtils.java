package com.dornevan.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers: "time ago" texts for lists, file-name-safe time stamps and dates by
 * pattern.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Formats the epoch millis with the {@link SimpleDateFormat} pattern in the default locale and
     * time zone, e.g. "EE, dd MMM yyyy" gives "Mon, 05 Feb 2024".
     */
    public static String getDateDescription(long epochMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(epochMillis));
    }

    /**
     * Formats UTC epoch millis relative to now ("5 minutes ago", "yesterday"); times more than a
     * week away are shown as a date and time in the device's format.
     */
    public static class TimeAgoFormatter {
        private final Context mContext;

        public TimeAgoFormatter(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /**
         * Returns the relative text for the time; 0 or less gives an empty text.
         */
        public String formatEpochUTCMillis(long epochUtcMillis) {
            if (epochUtcMillis <= 0) {
                return "";
            }
            long now = System.currentTimeMillis();
            if (Math.abs(now - epochUtcMillis) > android.text.format.DateUtils.WEEK_IN_MILLIS) {
                return android.text.format.DateUtils.formatDateTime(mContext, epochUtcMillis,
                        android.text.format.DateUtils.FORMAT_SHOW_DATE
                                | android.text.format.DateUtils.FORMAT_SHOW_TIME
                                | android.text.format.DateUtils.FORMAT_SHOW_YEAR);
            }
            return android.text.format.DateUtils.getRelativeTimeSpanString(epochUtcMillis, now,
                    android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
        }
    }

    /**
     * Formats date-times so they can be part of a file name ("2024-02-05_14-30-07", no ':' or
     * '/'), in the local time zone.
     */
    public static class TimeForFileFormatter {
        private static final String PATTERN = "yyyy-MM-dd_HH-mm-ss";

        public TimeForFileFormatter(Context context) {
            // The pattern is fixed, so the context is not needed for formatting.
        }

        /**
         * Returns the current local date and time in file-name form.
         */
        public String formatCurrentDateTime() {
            return DateFormat.format(PATTERN, System.currentTimeMillis()).toString();
        }
    }
}
