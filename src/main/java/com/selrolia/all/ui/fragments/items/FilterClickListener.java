/*
 * Passes the tapped view itself to GraphFragment.onSetFilter, so one instance can serve every
 * period button and the fragment tells them apart.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;

/** Forwards a period filter click (today to year) to the graph. */
final class FilterClickListener implements View.OnClickListener {
    private final GraphFragment fragment;

    FilterClickListener(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onSetFilter(view);
    }
}
