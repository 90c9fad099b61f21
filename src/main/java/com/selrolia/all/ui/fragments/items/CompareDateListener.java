/*
 * Passes a calendar pick on to CompareFragment. A non-null measurement closes the calendar button
 * and overwrites the seventh tab. refreshTable then packs that tab forward.
 */
package com.selrolia.all.ui.fragments.items;

import com.selrolia.all.db.Measurement;
import com.selrolia.all.ui.view.calendar.OnDateSelectedListener;

import java.util.Calendar;

final class CompareDateListener implements OnDateSelectedListener {
	private CompareFragment fragment;

	CompareDateListener(CompareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDateSelected(Calendar date, Measurement entry) {
		if (entry != null) {
			fragment.hideCalendarButton();
			if (fragment.tabs[6] != null) {
				fragment.tabs[6].entry = entry;
				fragment.refreshTable();
			}
		}
	}
}
