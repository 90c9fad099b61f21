/*
 * Receives CustomCalendar's day picks with the day as a Calendar, plus calendar-button clicks and
 * deselection.
 */
package com.elvidex.custom.calendar;

import android.view.View;

import java.util.Calendar;

/** CustomCalendar's clicks: a day block, the calendar button, or the selected block again. */
public interface OnDaySelectedListener {
	void onDayClick(View view, Calendar date);

	void onCalendarClick(View view);

	void onDeselected();
}
