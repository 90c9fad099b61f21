/*
 * Builds the app's warning dialogs, which share one alert icon and title. createAlertDialog
 * returns a builder that still needs a message and a show or create call.
 * createRemoveConfirmDialog returns a finished dialog that asks before a user is removed.
 */
package com.selrolia.all.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selrolia.all.reminder.OkClickListener;
import com.selrolia.vision.ru.R;

public abstract class DialogHelper {

    /**
     * The dialog is cancelable and has only an OK button. Back or an outside tap also closes it.
     */
    public static AlertDialog.Builder createAlertDialog(final Context context, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.title_dialog_alert).setCancelable(true).setInverseBackgroundForced(true)
                .setPositiveButton(R.string.btn_ok, new OkClickListener());
    }

    public static AlertDialog createRemoveConfirmDialog(Context context, final int messageId, final FragmentCallback callback) {
        // The later setCancelable(false) wins, so back and outside taps do nothing. Only OK or
        // Cancel closes it; only OK reports to the callback.
        return new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.title_dialog_alert).setMessage(R.string.msg_dialog_alert_user_remove).setCancelable(true).setInverseBackgroundForced(true).setCancelable(false)
                .setPositiveButton(R.string.btn_ok, new RemoveConfirmClickListener(callback)).setNegativeButton(R.string.btn_cancel, new RemoveCancelClickListener()).create();
    }

}
