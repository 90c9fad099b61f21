package com.selrolia.all.ui.fragments.items;

import android.view.View;

/**
 * Forwards clicks of the Prev & Next buttons to the journal.
 */
final class JournalPrefOrNextClick implements View.OnClickListener {
    private final JournalFragment journal;

    JournalPrefOrNextClick(JournalFragment fragment) {
        this.journal = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The journal receives the clicked view, so one listener can serve both Prev and Next.
        journal.onClickBtnPrefOrNext(view);
    }
}
