/*
 * Opens a date dialog on today with earlier days blocked, and on a pick formats the day and writes
 * it to two places: the value given to newInstance and, when set, Bloodrequest's static date
 * button.
 */
package com.lorverio.rrblood.common.picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.lorverio.rrblood.common.binding.ObservableString;
import com.lorverio.rrblood.ui.bloodrequest.Bloodrequest;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker from today on. The picked day, as dd-MM-yyyy, goes into the given value and onto
 * Bloodrequest's date button when that screen has one.
 */
public class CurrentDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private ObservableString mDate;

    public static CurrentDatePickerFragment newInstance(ObservableString date) {
        CurrentDatePickerFragment fragment = new CurrentDatePickerFragment();
        fragment.mDate = date;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The minimum is the current instant, so today stays selectable and every earlier day is
        // not.
        dialog.getDatePicker().setMinDate(today.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months run from 0, hence +1: day 5 of month 0 gives "05-01-" then the
        // four-digit year; Locale.US keeps the digits ASCII.
        String date = String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, month + 1, year);
        // A fragment recreated by the system (e.g. after rotation) has no value any more.
        if (mDate != null) {
            mDate.set(date);
        }
        if (Bloodrequest.btn_select_date != null) {
            Bloodrequest.btn_select_date.setText(date);
        }
    }
}
