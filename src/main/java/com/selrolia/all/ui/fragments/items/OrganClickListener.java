/*
 * Item-click handler of the organ list: it stores the tapped position in the fragment's adapter,
 * redraws the rows, then has the fragment redraw the graphs.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;
import android.widget.AdapterView;

/** Selects the tapped organ row and redraws the graphs for it. */
final class OrganClickListener implements AdapterView.OnItemClickListener {
    private final GraphFragment fragment;

    OrganClickListener(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.setSelectedIndex(position);
        // setSelectedIndex only stores the index, so without this refresh the highlight stays on
        // the old row.
        fragment.adapter.notifyDataSetChanged();
        fragment.onOrganSelected(position);
    }
}
