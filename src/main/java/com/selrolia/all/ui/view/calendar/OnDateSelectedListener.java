/*
 * Single-method callback; implementations receive the Calendar from the caller, together with the
 * picked measurement.
 */
package com.selrolia.all.ui.view.calendar;

import com.selrolia.all.db.Measurement;

import java.util.Calendar;

/** A date and the measurement picked on it, from CalendarButton or CalendarPopup. */
public interface OnDateSelectedListener {
	void onDateSelected(Calendar date, Measurement entry);
}
