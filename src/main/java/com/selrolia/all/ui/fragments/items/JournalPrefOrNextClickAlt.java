package com.selrolia.all.ui.fragments.items;

import android.view.View;

/**
 * Behaves exactly like JournalPrefOrNextClick, forwarding to onClickBtnPrefOrNext.
 */
final class JournalPrefOrNextClickAlt implements View.OnClickListener {
    private final JournalFragment journal;

    JournalPrefOrNextClickAlt(JournalFragment fragment) {
        this.journal = fragment;
    }

    @Override
    public final void onClick(View view) {
        journal.onClickBtnPrefOrNext(view);
    }
}
