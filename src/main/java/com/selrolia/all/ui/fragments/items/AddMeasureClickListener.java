/*
 * Toggle driven by the fragment's calendarVisible flag. This listener only reads the flag, so
 * hideCalendarButton and showCalendarButton must keep it current, or every tap repeats the same
 * action.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;

/** The compare tab's add button: shows the calendar button, or hides it when it is shown. */
final class AddMeasureClickListener implements View.OnClickListener {
    private final CompareFragment fragment;

    AddMeasureClickListener(CompareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.calendarVisible) {
            fragment.hideCalendarButton();
        } else {
            fragment.showCalendarButton(view);
        }
    }
}
