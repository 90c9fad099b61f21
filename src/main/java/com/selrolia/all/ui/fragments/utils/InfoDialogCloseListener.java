/*
 * Forwards a close button click to the info dialog's close handler, which dismisses the dialog.
 */
package com.selrolia.all.ui.fragments.utils;

import android.view.View;

final class InfoDialogCloseListener implements View.OnClickListener {
    private final InfoDialogFragment fragment;

    InfoDialogCloseListener(InfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onClickCloseBtn(view);
    }
}
