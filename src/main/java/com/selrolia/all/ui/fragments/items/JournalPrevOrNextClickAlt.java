/*
 * Stateless click bridge that holds only the journal reference; the clicked view is passed on
 * unchanged, so the fragment tells Prev from Next.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;

/**
 * Behaves exactly like JournalPrevOrNextClick, forwarding to onClickBtnPrevOrNext.
 */
final class JournalPrevOrNextClickAlt implements View.OnClickListener {
    private final JournalFragment journal;

    JournalPrevOrNextClickAlt(JournalFragment fragment) {
        this.journal = fragment;
    }

    @Override
    public final void onClick(View view) {
        journal.onClickBtnPrevOrNext(view);
    }
}
