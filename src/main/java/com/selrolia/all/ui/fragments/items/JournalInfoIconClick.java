/*
 * Hands each click on an info icon to the journal fragment's info icon handler, passing the
 * clicked view along unchanged.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;

/** Forwards info icon clicks to the journal. */
final class JournalInfoIconClick implements View.OnClickListener {
    private final JournalFragment journal;

    JournalInfoIconClick(JournalFragment fragment) {
        this.journal = fragment;
    }

    @Override
    public final void onClick(View view) {
        journal.onClickInfoIcons(view);
    }
}
