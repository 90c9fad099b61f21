/*
 * Fills one body system's row on the comparison screen with the score indicator label and colour
 * of each compared entry. The row is a linear layout whose child 0 is not a value cell. The
 * first-value cells follow it, and for systems with a second value, a second block of the same
 * width follows. setMargins adjusts spacing for a single column.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrolia.all.db.BodySystem;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.ScoreIndicator;

final class ValueRowBinder {
    final BodySystem system;
    LinearLayout rowContainer;
    final CompareFragment owner;

    ValueRowBinder(CompareFragment comparisonFragment, BodySystem bodySystem) {
        this.owner = comparisonFragment;
        this.system = bodySystem;
        // The row is picked by the system's ordinal, so rootIds must list rows in BodySystem order.
        this.rowContainer = (LinearLayout) owner.rootView.findViewById(CompareFragment.rootIds[system.ordinal()]);
    }

    /**
     * cells is the number of compared columns, and tabs 0 to cells-1 must each hold an entry,
     * since the loop reads it without a null check. Example with cells = 3: column 1's first value
     * goes to child 2 and its second value to child 5.
     */
    final void bindValues(int cells) {
        // A hidden row is skipped, so its cells keep whatever they showed before.
        if (rowContainer.getVisibility() == View.GONE) {
            return;
        }

        for (int i = 0; i < cells; i++) {
            Measurement entry = owner.tabs[i].entry;

            TextView tvCell = (TextView) rowContainer.getChildAt(i + 1);
            ScoreIndicator indicator = entry.indicatorFor(system);
            tvCell.setText(indicator.getLabel());
            tvCell.setBackgroundResource(indicator.getColorRes());

            if (system.hasSecondValue) {
                tvCell = (TextView) rowContainer.getChildAt(i + 1 + cells);
                indicator = entry.secondaryIndicatorFor(system);
                tvCell.setText(indicator.getLabel());
                tvCell.setBackgroundResource(indicator.getColorRes());
            }
        }
    }

    /**
     * Both margins are in pixels.
     */
    final void setMargins(int columnIndex, int leftMargin, int rightMargin) {
        // child 0 of the row is not a value cell
        View cell = this.rowContainer.getChildAt(columnIndex + 1);
        // The cast holds because the cell sits in a LinearLayout row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cell.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        // Setting the params again makes the view request a new layout with the changed margins.
        cell.setLayoutParams(layoutParams);
    }
}
