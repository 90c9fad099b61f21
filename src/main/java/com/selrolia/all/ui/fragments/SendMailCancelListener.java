/*
 * Closes the dialog through cancel, so a cancel listener set on the dialog also runs. No mail is
 * sent.
 */
package com.selrolia.all.ui.fragments;

import android.content.DialogInterface;

/**
 * Cancel of a MainFragment confirmation: only closes the dialog.
 */
final class SendMailCancelListener implements DialogInterface.OnClickListener {
    private final MainFragment fragment;

    SendMailCancelListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
