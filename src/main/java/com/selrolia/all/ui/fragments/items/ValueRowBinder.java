package com.selrolia.all.ui.fragments.items;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrolia.all.db.BodySystem;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.ScoreIndicator;

/**
 * Fills one body system's row of the comparison table, with one cell per compared entry.
 */
final class ValueRowBinder {
    final BodySystem mode;
    LinearLayout rowContainer;
    final CompareFragment owner;

    ValueRowBinder(CompareFragment comparisonFragment, BodySystem bodySystem) {
        this.owner = comparisonFragment;
        this.mode = bodySystem;
        // The row is picked by the mode's ordinal, so rootIds must list rows in BodySystem order.
        this.rowContainer = (LinearLayout) owner.rootView.findViewById(CompareFragment.rootIds[mode.ordinal()]);
    }

    final void bindValues(int cells) {
        if (rowContainer.getVisibility() == View.GONE) {
            return;
        }

        for (int i = 0; i < cells; i++) {
            // Every tab below cells must hold a non-null entry, or indicatorFor throws.
            Measurement idx = owner.tabs[i].entry;

            TextView tvCell = (TextView) rowContainer.getChildAt(i + 1);
            ScoreIndicator indicator = idx.indicatorFor(mode);
            tvCell.setText(indicator.getLabel());
            tvCell.setBackgroundResource(indicator.getColorRes());

            if (mode.hasSecondValue) {
                // Secondary cells follow all primary cells. With cells = 3, primaries are children
                // 1–3, and entry 0's secondary is child 4.
                tvCell = (TextView) rowContainer.getChildAt(i + 1 + cells);
                indicator = idx.secondaryIndicatorFor(mode);
                tvCell.setText(indicator.getLabel());
                tvCell.setBackgroundResource(indicator.getColorRes());
            }
        }
    }

    /**
     * visibleCount becomes the left margin and remainingWidth the right margin, both in pixels.
     */
    final void setMargins(int columnIndex, int visibleCount, int remainingWidth) {
        // child 0 of the row is not a value cell
        View cell = this.rowContainer.getChildAt(columnIndex + 1);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cell.getLayoutParams();
        layoutParams.leftMargin = visibleCount;
        layoutParams.rightMargin = remainingWidth;
        cell.setLayoutParams(layoutParams);
    }
}
