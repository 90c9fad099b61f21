/*
 * A Runnable that shows the mail_sent toast, using the sender's app as the context; the caller is
 * responsible for posting it.
 */
package com.selrolia.all.mail;

import com.common.util.AppUtils;
import com.selrolia.vision.ru.R;

/**
 * Tells the user, on the main thread, that the mail has been sent.
 */
final class SendDoneTask implements Runnable {
    private final MailSender sender;

    SendDoneTask(MailSender sender) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        AppUtils.showMessage(sender.app, R.string.mail_sent);
    }
}
