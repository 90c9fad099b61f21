/*
 * A Runnable that shows the mail_send_error toast with the sender's app as the context, the same
 * message for every kind of failure.
 */
package com.selrolia.all.mail;

import com.common.util.AppUtils;
import com.selrolia.vision.ru.R;

/**
 * Tells the user, on the main thread, that the mail could not be sent. MailSender has logged the
 * error.
 */
final class SendErrorTask implements Runnable {
    private final MailSender sender;

    SendErrorTask(MailSender sender, Exception error) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        AppUtils.showMessage(sender.app, R.string.mail_send_error);
    }
}
