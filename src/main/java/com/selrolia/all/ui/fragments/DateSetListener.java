package com.selrolia.all.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Passes the picked date to UserEditFragment.setBirthDay; the month is as DatePicker gives it,
 * starting at 0.
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private UserEditFragment fragment;

    DateSetListener(UserEditFragment f) {
        fragment = f;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        fragment.setBirthDay(year, month, day);
    }

}
