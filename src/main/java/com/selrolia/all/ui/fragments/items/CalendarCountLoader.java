/*
 * Counts the active user's stored measurements for each given day and writes the counts into the
 * journal fragment's calendar. The same object is run twice. The first run queries the database
 * once per day and posts this object to the main thread. That second run hands the counts to the
 * calendar view.
 */
package com.selrolia.all.ui.fragments.items;

import android.database.Cursor;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;

import java.util.Calendar;

final class CalendarCountLoader implements Runnable {

    private JournalFragment fragment;
    /**
     * Tells the two runs apart. It is set before the queries start.
     */
    private boolean started;
    private String counts[];
    private Calendar[] days;

    CalendarCountLoader(JournalFragment fragment, Calendar[] days) {
        this.fragment = fragment;
        this.started = false;
        this.days = days;
        this.counts = new String[days.length];
    }

    @Override
    public final void run() {
        // first pass counts the entries of each day, second pass shows them
        if (!started) {
            started = true;
            final int n = days.length;
            for (int i = 0; i < n; i++) {
                long start = days[i].getTimeInMillis();
                // The end is inclusive and 24 hours after the start. For example, a start of 0
                // gives an end of 86399999.
                long end = start + 86400000L - 1L;
                int count = 0;
                Cursor cursor = Measurement.queryBetween(SelroliaApp.getInstance().getActiveUser(), start, end);
                // A null cursor counts as zero entries.
                if (cursor != null) {
                    count = cursor.getCount();
                    cursor.close();
                }
                // The counts are stored as text in the same order as days, which is the form
                // setDayTexts takes.
                counts[i] = "" + count;
            }
            SelroliaApp.postToMainThread(this);
        } else {
            fragment.customCalendarJournal.setDayTexts(counts);
        }
    }

}
