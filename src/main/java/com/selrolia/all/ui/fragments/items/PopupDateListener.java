/*
 * Receives a pick from the journal's day popup. The popup is cleared before the chosen entry is
 * loaded by its row id, and the date argument is not used.
 */
package com.selrolia.all.ui.fragments.items;

import com.selrolia.all.db.Measurement;
import com.selrolia.all.ui.view.calendar.OnDateSelectedListener;

import java.util.Calendar;

/** Closes the day popup and shows the measurement picked in it. */
final class PopupDateListener implements OnDateSelectedListener {
    private final JournalFragment journal;

    PopupDateListener(JournalFragment fragment) {
        this.journal = fragment;
    }

    @Override
    public final void onDateSelected(Calendar date, Measurement entry) {
        journal.clearPopup();
        journal.loadMeasure(entry.getRowId());
    }
}
