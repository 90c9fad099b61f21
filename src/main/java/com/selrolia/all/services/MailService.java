/*
 * Mails unsent results in the background. onHandleIntent reads the send results setting. When it
 * is on, it walks every user and every measurement of that user and calls MailSender for each one
 * not yet sent.
 */
package com.selrolia.all.services;

import android.app.IntentService;
import android.content.Intent;

import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.mail.MailSender;
import com.selrolia.vision.ShopCatalog;

/**
 * Started every hour by MailStartReseiver. With "send results" on, it mails every result that has
 * not been sent yet; MailSender marks each one sent.
 */
public class MailService extends IntentService {

    public MailService() {
        super(MailService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!ShopCatalog.getInstance().getSettings().sendResults)
            return;
        for (UserRecord user : UserRecord.loadAll()) {
            // The range 0 to Long.MAX_VALUE takes all of a user's measurements.
            for (Measurement result : Measurement.listBetween(user, 0, Long.MAX_VALUE)) {
                // run is called directly, so the results are mailed one after another.
                if (!result.isSent())
                    new MailSender(user, result).run();
            }
        }
    }
}
