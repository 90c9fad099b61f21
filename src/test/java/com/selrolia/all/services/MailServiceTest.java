/*
 * Uses the mail start receiver to schedule an hourly repeating alarm that targets MailService. The
 * alarm's saved intent is then run through MailService against a local GreenMail server. Of two
 * saved results, only the unsent one may produce a message, and it must be marked sent afterwards.
 */
package com.selrolia.all.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.mail.MailTestServer;
import com.selrolia.all.receivers.MailStartReseiver;
import com.selrolia.vision.ShopCatalog;
import com.selrolia.vision.VisionSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MailServiceTest {

    @Test
    public void scheduledServiceMailsUnsentResultsAndMarksThemSent() throws Exception {
        SelroliaApp app = SelroliaApp.getInstance();
        new MailStartReseiver().onReceive(app, MailStartReseiver.createRunIntent());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The repeat interval is one hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
        assertEquals(60 * 60 * 1000, alarm.getIntervalMs());
        // The same intent the alarm would deliver later is reused below, so the test runs the
        // service exactly as it is scheduled.
        Intent scheduled = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MailService.class.getName(), scheduled.getComponent().getClassName());

        MailTestServer server = new MailTestServer();
        VisionSettings settings = ShopCatalog.getInstance().getSettings();
        settings.sendResults = true;
        settings.sendLocally = false;
        settings.enabled = false;
        settings.addRecommendation = false;
        // The active user has one address in the mail list, the recipient of the expected message.
        app.setActiveUser(new UserRecord().setName("Bob").setMailList(new String[]{"bob@example.org"}).save());
        // A result that is already marked sent must be skipped, so only one message may reach the
        // server.
        MailTestServer.saveResult(2).markSent();
        Measurement unsent = MailTestServer.saveResult(4);

        Robolectric.buildIntentService(MailService.class, scheduled).create().handleIntent();
        // GreenMail counts every message it received, so a count of one rules out a mail for the
        // already-sent result.
        assertEquals(1, server.greenMail.getReceivedMessages().length);
        assertTrue(Measurement.findById(unsent.getRowId()).isSent());
        server.greenMail.stop();
    }
}
