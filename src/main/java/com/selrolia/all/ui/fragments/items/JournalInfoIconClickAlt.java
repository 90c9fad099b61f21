/*
 * Forwards each click it receives to the journal fragment's info icon handler, with the clicked
 * view, just like the other info icon listener.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;

final class JournalInfoIconClickAlt implements View.OnClickListener {
    private final JournalFragment journal;

    JournalInfoIconClickAlt(JournalFragment fragment) {
        this.journal = fragment;
    }

    @Override
    public final void onClick(View view) {
        journal.onClickInfoIcons(view);
    }
}
