/*
 * Shows a date picker dialog that starts at a date given in milliseconds. newInstance stores the
 * date in the argument bundle under arg_date. onCreateDialog reads it back into a calendar in the
 * default time zone and splits it into year, zero-based month and day, as the dialog expects. The
 * listener must be set before the dialog is created to receive the picked date.
 */
package com.selrolia.all.ui.fragments.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Shows a {@link DatePickerDialog}.
 */
public final class DatePickerFragment extends DialogFragment {

    private Calendar calendar;
    private DatePickerDialog.OnDateSetListener dateSetListener;

    public DatePickerFragment() {
    }

    /**
     * Creates a new instance of {@link DatePickerFragment}.
     *
     * @param date the initial date of the {@link DatePickerDialog} in milliseconds
     */
    public static DatePickerFragment newInstance(long date) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putLong("arg_date", date);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.dateSetListener = onDateSetListener;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // date was set as argument
        calendar = Calendar.getInstance();
        // getArguments must be non-null here, so instances should come from newInstance; the empty
        // constructor alone leaves no arguments.
        calendar.setTimeInMillis(getArguments().getLong("arg_date"));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
    }
}
