/*
 * Passes the tapped button view to GraphFragment.scrollTo, so one instance serves both directions
 * and the fragment chooses the direction from the view.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;

/** Forwards the organ list's up and down buttons to the graph. */
final class ScrollClickListener implements View.OnClickListener {
    private final GraphFragment fragment;

    ScrollClickListener(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.scrollTo(view);
    }
}
