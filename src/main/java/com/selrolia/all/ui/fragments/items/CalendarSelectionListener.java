package com.selrolia.all.ui.fragments.items;

import java.util.Calendar;

import com.selrolia.all.db.Measurement;
import com.selrolia.all.ui.view.calendar.OnCalendarSelectedListener;

/**
 * Passes the picked date and item row id to the journal, then clears the calendar container. item
 * must be non-null.
 */
final class CalendarSelectionListener implements OnCalendarSelectedListener {
    private JournalFragment journal;

    CalendarSelectionListener(JournalFragment fragment) {
        this.journal = fragment;
    }

    @Override
    public final void onCalendarSelected(Calendar selectedCalendar, Measurement item) {
        JournalFragment.access$500(journal, selectedCalendar);
        JournalFragment.access$100(journal, item.getRowId());
        journal.customBtCalendar.removeAllViews();
    }

}
