/*
 * Relays a date picked in the calendar view to the journal. It first moves the journal's calendar
 * range to that date, then loads the picked measurement by its row id, and then empties the
 * calendar button container.
 */
package com.selrolia.all.ui.fragments.items;

import java.util.Calendar;

import com.selrolia.all.db.Measurement;
import com.selrolia.all.ui.view.calendar.OnDateSelectedListener;

final class CalendarSelectionListener implements OnDateSelectedListener {
    private JournalFragment journal;

    CalendarSelectionListener(JournalFragment fragment) {
        this.journal = fragment;
    }

    @Override
    public final void onDateSelected(Calendar selectedCalendar, Measurement item) {
        journal.updateCalendarRange(selectedCalendar);
        journal.loadMeasure(item.getRowId());
        journal.customBtCalendar.removeAllViews();
    }

}
