/*
 * An AlertDialog that shows a DatePicker, inflated from a layout, and puts the picked date in its
 * title. The constructor makes this object the listener for both buttons and for date changes, so
 * each date change refreshes the title. The listener hears about the date only when the positive
 * button is pressed. Saving and restoring the dialog keeps the date in its Bundle under three
 * keys.
 */
package com.dornevan.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.dornevan.R;
import com.dornevan.utils.DateUtils;

import java.util.Calendar;

public class QuatenusDatePickerDialog extends AlertDialog  implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener {

    /**
     * Keys for the saved-state Bundle. onSaveInstanceState writes them and onRestoreInstanceState
     * reads them, so renaming one means a saved date is no longer found.
     */
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";

    /**
     * Called from tryNotifyDateSet with the picker's own values, so monthOfYear is zero-based like
     * DatePicker's month (0 is January).
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker mDatePicker;
    private final OnDateSetListener mCallBack;

    public QuatenusDatePickerDialog(Context context, OnDateSetListener callBack,
                                                    int year, int monthOfYear, int dayOfMonth) {
        // Uses R.style.dialog_style as the theme.
        this(context, R.style.dialog_style, callBack, year, monthOfYear, dayOfMonth);
    }

    public QuatenusDatePickerDialog(Context context, int theme, OnDateSetListener listener,
                              int year, int monthOfYear, int dayOfMonth) {
        super(context, theme);

        mCallBack = listener;

        // getContext() is read after super(context, theme) has applied the theme, so views
        // inflated through it pick up that theme.
        final Context themeContext = getContext();

        //set ok and cancel buttons
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(R.string.generic_ok),
                this);
        // Both buttons share this listener. onClick reacts only to the positive one, so cancel
        // just closes the dialog without calling the listener.
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(R.string.generic_cancel),
                this);

        //no icon
        setIcon(0);

        LayoutInflater inflater = (LayoutInflater) themeContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view gets no parent here because setView attaches it to the dialog on the next line.
        View view = inflater.inflate(R.layout.quatenus_date_picker_dialog, null);
        setView(view);

        mDatePicker = view.findViewById(R.id.datePicker);
        // Sets the starting date and registers this dialog as the date-change listener, which is
        // what keeps the title in step with the picker.
        mDatePicker.init(year, monthOfYear, dayOfMonth, this);

        // setCalendarViewShown and setSpinnersShown run only on API 11 and up. On older devices
        // the picker keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mDatePicker.setCalendarViewShown(true);
            mDatePicker.setSpinnersShown(false);
        }

        updateTitle(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            tryNotifyDateSet();
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // The picker is reset to the reported date, still with this as its listener, and then the
        // title is rebuilt from the same values.
        mDatePicker.init(year, month, day, this);
        updateTitle(year, month, day);
    }

    public DatePicker getDatePicker() {
        return mDatePicker;
    }

    public void updateDate(int year, int month, int dayOfMonth) {
        mDatePicker.updateDate(year, month, dayOfMonth);
    }

    private void tryNotifyDateSet() {
        if (mCallBack != null) {
            // Focus is cleared before the values are read, so an edit still being typed in the
            // picker's fields is committed first.
            mDatePicker.clearFocus();
            mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(),
                    mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
    }

    @Override
    protected void onStop() {
        // Only calls super, so stopping the dialog adds no behavior of its own.
        super.onStop();
    }

    private void updateTitle(int year, int month, int day) {
        // getInstance starts at the current moment, and set changes only year, month and day. The
        // time of day stays, but the pattern shows only the date. The month is zero-based, so
        // month 0 is formatted as January.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        setTitle(DateUtils.getDateDescription(cal.getTimeInMillis(), "EE, dd MMM yyyy"));
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The dialog's own state comes first, and the three date parts are added to that same
        // Bundle.
        Bundle state = super.onSaveInstanceState();
        state.putInt(YEAR, mDatePicker.getYear());
        state.putInt(MONTH, mDatePicker.getMonth());
        state.putInt(DAY, mDatePicker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key, so a Bundle without these entries gives year 0,
        // month 0 and day 0.
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);
        // init is used instead of updateDate so this dialog stays the picker's date-change
        // listener.
        mDatePicker.init(year, month, day, this);
    }
}
