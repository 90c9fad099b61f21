/*
 * Runs a GreenMail SMTP server for mail tests and offers helpers to read deliveries, to run a
 * MailSender until it finishes, and to save a uniform result. The constructor must run before any
 * send, since it starts the server and only then writes the server's real port into the app's SMTP
 * preferences.
 */
package com.selrolia.all.mail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.util.AppUtils;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.store.FolderException;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.vision.ru.R;

import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * A GreenMail SMTP server on a free loopback port, with the app's SMTP preferences pointed at it.
 */
public final class MailTestServer {
    /**
     * Port 0 lets the system pick a free port, so repeated runs do not clash over a fixed one.
     */
    public final GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    public MailTestServer() {
        greenMail.start();
        // The port is read after start, when the chosen one is known, and commit writes the
        // preferences before the constructor returns.
        AppUtils.getPreferences().edit().putString("smtp_host", "127.0.0.1")
                .putInt("smtp_port", greenMail.getSmtp().getPort()).putBoolean("smtp_ssl", false).commit();
    }

    /** The messages delivered to the address, whether it was a to or a bcc recipient. */
    public List<StoredMessage> inbox(String address) throws FolderException {
        return greenMail.getManagers().getImapHostManager().getInbox(greenMail.getUserManager().getUserByEmail(address)).getMessages();
    }

    /** Starts the sender and runs the main looper until it shows "sent" or the error; returns that toast. */
    public static String send(MailSender sender) throws InterruptedException {
        SelroliaApp app = SelroliaApp.getInstance();
        String sent = app.getString(R.string.mail_sent), failed = app.getString(R.string.mail_send_error);
        // Clearing earlier toasts keeps a previous send's result from ending this wait at once.
        ShadowToast.reset();
        sender.start();
        long end = System.currentTimeMillis() + 30000;
        String text = null;
        // Polls every 20 ms of real time, idling the main looper each time so toasts posted to it
        // get shown. After 30 s without either toast it returns the latest toast text, which may
        // be null or an unrelated message.
        while (!sent.equals(text) && !failed.equals(text) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            text = ShadowToast.getTextOfLatestToast();
        }
        return text;
    }

    /** Saves a result of the active user with every score at level. */
    public static Measurement saveResult(int level) {
        int[] scores = new int[21];
        Arrays.fill(scores, level);
        // One array serves as res1, res2, resX and resY, and res3 holds two copies of level; the
        // result is saved for whichever user is active at the time.
        Measurement result = new Measurement(scores, scores, new int[]{level, level}, scores, scores);
        result.save();
        return result;
    }
}
