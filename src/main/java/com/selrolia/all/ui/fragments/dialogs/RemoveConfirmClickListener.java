/*
 * Positive-button handler of the remove-user dialog. It ignores the dialog and the button index,
 * so all removal work happens in FragmentCallback.onLogout.
 */
package com.selrolia.all.ui.fragments.dialogs;

import android.content.DialogInterface;

/**
 * OK of the remove-user dialog: hands the removal to the callback.
 */
final class RemoveConfirmClickListener implements DialogInterface.OnClickListener {
    private final FragmentCallback callback;

    RemoveConfirmClickListener(FragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onLogout();
    }
}
