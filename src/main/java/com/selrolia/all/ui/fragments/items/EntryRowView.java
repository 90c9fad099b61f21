/*
 * Drives one column of the comparison screen: a row layout whose child 1 shows the entry's short
 * date and whose child 2 is a delete button. bind must run before refresh or onClick, since both
 * rely on the row layout and listener it sets up. A delete click clears the entry and asks the
 * owning fragment to refresh its table.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.util.view.ViewUtils;
import com.selrolia.all.db.Measurement;

final class EntryRowView implements View.OnClickListener {
    private CompareFragment owner;
    private RelativeLayout rowLayout;
    Measurement entry;

    TextView titleView;
    TextView valueView;

    EntryRowView(CompareFragment comparisonFragment) {
        owner = comparisonFragment;
    }

    final EntryRowView bind(RelativeLayout rowLayout) {
        this.rowLayout = rowLayout;
        Button btnDelete = (Button) this.rowLayout.getChildAt(2);
        btnDelete.setOnClickListener(this);

        return this;
    }

    /**
     * With no entry, the row keeps its space but is invisible, while the title and value views are
     * removed from layout. With an entry, all three are shown and the date text is rewritten.
     */
    final void refresh() {
        if (entry == null) {
            ViewUtils.setVisibility(View.INVISIBLE, rowLayout);
            ViewUtils.setVisibility(View.GONE, titleView, valueView);
        } else {
            ViewUtils.setVisibility(View.VISIBLE, rowLayout, titleView, valueView);
            TextView tvDate = (TextView) rowLayout.getChildAt(1);
            tvDate.setText(entry.getShortDateText());
        }
    }

    @Override
    public final void onClick(View view) {
        // Nulling the entry is what empties this column; the owner's table refresh then works from
        // the cleared state.
        entry = null;
        owner.refreshTable();
    }
}
