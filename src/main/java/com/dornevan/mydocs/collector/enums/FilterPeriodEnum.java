/*
 * Date-range filters for the document list. Each constant's getPeriod returns start and end epoch
 * milliseconds in the device's default time zone. Today builds the base range, and the other fixed
 * ranges shift its start or end. Custom reads saved bounds from preferences, and None gives a pair
 * of nulls. Labels come from string resources and are cached on first use.
 */
package com.dornevan.mydocs.collector.enums;

import androidx.core.util.Pair;

import com.dornevan.mydocs.collector.DocsBaseApplication;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public enum FilterPeriodEnum {

    /**
     * Returns a pair in which both bounds are null.
     */
    None(0, R.string.generic_none) {
        @Override
        public Pair<Long, Long> getPeriod() {
            return new Pair<>(null, null);
        }
    },
    Today(1, R.string.dialog_activity_main_filters_period_today) {
        @Override
        public Pair<Long, Long> getPeriod() {

            final Calendar calendar = Calendar.getInstance();


            // Clearing the hour through millisecond fields moves the calendar to local midnight;
            // for example, 14:30:12.345 on day D becomes day D 00:00:00.000.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            long startDate = calendar.getTimeInMillis();

            // Adding a day and then taking away one millisecond gives the last instant of the same
            // day, day D 23:59:59.999, so the range includes both ends.
            calendar.add(Calendar.DATE, 1);
            calendar.add(Calendar.MILLISECOND, -1);

            long finishDate = calendar.getTimeInMillis();

            return new Pair<>(startDate, finishDate);
        }
    },
    Yesterday(2, R.string.dialog_activity_main_filters_period_yesterday) {
        @Override
        public Pair<Long, Long> getPeriod() {

            // Both ends of Today's range move back one calendar day, giving day D-1 00:00:00.000
            // to day D-1 23:59:59.999.
            final Pair<Long, Long> todayPeriod = Today.getPeriod();
            final Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(todayPeriod.first);
            calendar.add(Calendar.DATE, -1);
            final long startDate = calendar.getTimeInMillis();

            calendar.setTimeInMillis(todayPeriod.second);
            calendar.add(Calendar.DATE, -1);
            final long endDate = calendar.getTimeInMillis();

            return new Pair<>(startDate, endDate);
        }
    },
    LastWeek(3, R.string.dialog_activity_main_filters_period_last_week) {
        @Override
        public Pair<Long, Long> getPeriod() {

            final Pair<Long, Long> todayPeriod = Today.getPeriod();
            final Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(todayPeriod.first);
            // Subtracting one week from today's midnight moves the start seven days back, while
            // the end stays at the close of today, so the range spans eight calendar days.
            calendar.add(Calendar.WEEK_OF_MONTH, -1);
            final long startDate = calendar.getTimeInMillis();
            final long endDate = todayPeriod.second;

            return new Pair<>(startDate, endDate);
        }
    },
    LastMonth(4, R.string.dialog_activity_main_filters_period_last_month) {
        @Override
        public Pair<Long, Long> getPeriod() {

            final Pair<Long, Long> todayPeriod = Today.getPeriod();
            final Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(todayPeriod.first);
            // The start is the same day number one month earlier, at midnight; when that day does
            // not exist, Calendar clamps it to the last day of the month, so the 31st becomes the
            // 30th in a 30-day month.
            calendar.add(Calendar.MONTH, -1);
            final long startDate = calendar.getTimeInMillis();
            final long endDate = todayPeriod.second;

            return new Pair<>(startDate, endDate);
        }
    },
    Last3Month(5, R.string.dialog_activity_main_filters_period_last_3_months) {
        @Override
        public Pair<Long, Long> getPeriod() {

            final Pair<Long, Long> todayPeriod = Today.getPeriod();
            final Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(todayPeriod.first);
            // Works like LastMonth, going back three months here and six months below; the end is
            // the close of today in both cases.
            calendar.add(Calendar.MONTH, -3);
            final long startDate = calendar.getTimeInMillis();
            final long endDate = todayPeriod.second;

            return new Pair<>(startDate, endDate);
        }
    },
    Last6Month(6, R.string.dialog_activity_main_filters_period_last_6_months) {
        @Override
        public Pair<Long, Long> getPeriod() {

            final Pair<Long, Long> todayPeriod = Today.getPeriod();
            final Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(todayPeriod.first);
            calendar.add(Calendar.MONTH, -6);
            final long startDate = calendar.getTimeInMillis();
            final long endDate = todayPeriod.second;

            return new Pair<>(startDate, endDate);
        }
    },
    Custom(7, R.string.dialog_activity_main_filters_period_custom) {
        @Override
        public Pair<Long, Long> getPeriod() {

            final DocsApplicationPreferences prefs = DocsApplicationPreferences.get();

            // A saved bound equal to Long.MIN_VALUE is treated as unset, and if either bound is
            // unset, Today's range is used instead.
            if (prefs.getDatePeriodFiltarStartEpoch() == Long.MIN_VALUE
                    || prefs.getDatePeriodFiltarFinishEpoch() == Long.MIN_VALUE) {
                return Today.getPeriod();
            }

            final long startDate = prefs.getDatePeriodFiltarStartEpoch();
            final long endDate = prefs.getDatePeriodFiltarFinishEpoch();

            return new Pair<>(startDate, endDate);
        }
    },

    ;

    private final int mId;
    private final Integer mTextResourceId;
    /**
     * Label cache, filled by getText on its first call.
     */
    private String text;

    FilterPeriodEnum(final int id, final Integer textResourceId) {
        this.mId = id;
        this.mTextResourceId = textResourceId;
        this.text = null;
    }

    public int getId() {
        return mId;
    }

    public Integer getTextResourceId() {
        return mTextResourceId;
    }

    public String getText() {
        if (this.text == null) {
            this.text = DocsBaseApplication.get().getApplicationContext().getString(mTextResourceId);
        }
        return text;
    }

    /**
     * Linear scan by id; an unknown id returns null.
     */
    public static FilterPeriodEnum byId(int id) {
        for (FilterPeriodEnum status : FilterPeriodEnum.values()) {
            if (status.getId() == id)
                return status;
        }
        return null;
    }

    /**
     * Labels come in declaration order, so index i matches values()[i].
     */
    public static String[] getNames() {
        final List<String> names = new ArrayList<String>();
        for (FilterPeriodEnum dp : FilterPeriodEnum.values()) {
            names.add(dp.getText());
        }
        return names.toArray(new String[0]);
    }

    public abstract Pair<Long, Long> getPeriod();
}
