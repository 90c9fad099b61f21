/*
 * Stateless bridge from the close button to the dialog; the clicked view is handed on, and any
 * closing happens inside onClickCloseBtn.
 */
package com.selrolia.all.ui.fragments.utils;

import android.view.View;

/**
 * Forwards clicks on the close button to BriefResInfoDialog.onClickCloseBtn.
 */
final class BriefResCloseListener implements View.OnClickListener {
    private final BriefResInfoDialog dialog;

    BriefResCloseListener(BriefResInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.onClickCloseBtn(view);
    }
}
