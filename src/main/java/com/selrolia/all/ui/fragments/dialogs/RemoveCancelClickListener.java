/*
 * Negative-button handler of the remove-user dialog. cancel() closes the dialog and fires its
 * cancel listener, if one is set.
 */
package com.selrolia.all.ui.fragments.dialogs;

import android.content.DialogInterface;

/**
 * Cancel of the remove-user dialog: only closes the dialog, the user stays.
 */
final class RemoveCancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
