/*
 * Forwards a click on the OK button to the dialog's OK handler, which calls the callback set
 * through setCallback.
 */
package com.selrolia.all.ui.fragments.utils;

import android.view.View;

final class EndMeasureOkListener implements View.OnClickListener {
    private final EndMeasureDialogFragment fragment;

    EndMeasureOkListener(EndMeasureDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onClickBtnOk(view);
    }
}
