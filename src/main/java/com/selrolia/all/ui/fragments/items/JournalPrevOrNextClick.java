/*
 * Stateless bridge from a button click to JournalFragment.onClickBtnPrevOrNext; it holds only the
 * fragment reference given at construction.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;

/**
 * Forwards clicks of the Prev & Next buttons to the journal.
 */
final class JournalPrevOrNextClick implements View.OnClickListener {
    private final JournalFragment journal;

    JournalPrevOrNextClick(JournalFragment fragment) {
        this.journal = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The journal receives the clicked view, so one listener can serve both Prev and Next.
        journal.onClickBtnPrevOrNext(view);
    }
}
