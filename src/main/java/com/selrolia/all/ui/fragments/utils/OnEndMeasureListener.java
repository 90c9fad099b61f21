package com.selrolia.all.ui.fragments.utils;

/** Callback for the OK button of {@link EndMeasureDialogFragment}. */
public interface OnEndMeasureListener {
    /**
     * Called on each OK click; the dialog does not dismiss itself before calling it.
     */
    void onConfirm();
}
