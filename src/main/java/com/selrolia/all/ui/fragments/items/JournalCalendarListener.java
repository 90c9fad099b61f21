/*
 * Adapts the week strip's OnDaySelectedListener callbacks to JournalFragment. Each of the three
 * callbacks maps to one fragment method and passes the tapped view and date through unchanged. The
 * listener keeps no state beyond the fragment reference.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;

import com.elvidex.custom.calendar.OnDaySelectedListener;

import java.util.Calendar;

/**
 * The journal's week strip: a day tap lists that day's measurements, the calendar button opens the
 * month picker, and tapping the selected block again closes either.
 */
final class JournalCalendarListener implements OnDaySelectedListener {
    private final JournalFragment journal;

    JournalCalendarListener(JournalFragment fragment) {
        this.journal = fragment;
    }

    @Override
    public final void onDayClick(View view, Calendar date) {
        journal.showCalendarPopup(view, date);
    }

    @Override
    public final void onCalendarClick(View view) {
        journal.showCalendarButton(view);
    }

    @Override
    public final void onDeselected() {
        journal.clearPopup();
    }
}
