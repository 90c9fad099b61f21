/*
 * Exposes the CustomCalendar attribute array from R as one constant the widgets read styled
 * attributes through.
 */
package com.lib.ui.widget.calendar.res;

import com.selrolia.vision.ru.R;

/** The attribute sets of the calendar widgets. */
public final class Styleable {
	public static final int[] CUSTOM_CALENDAR = R.styleable.CustomCalendar;

	private Styleable() {
	}
}
