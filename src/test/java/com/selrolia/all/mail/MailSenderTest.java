/*
 * Sends each kind of mail the app produces through MailSender to a local GreenMail server and
 * inspects what arrives. setUp starts a fresh server and resets the shared VisionSettings to a
 * plain report with no advisor copy, local sending or recommendations. It also makes a new user,
 * with one active and one inactive address, the active user. Tests switch settings on before
 * sending. MailTestServer.send waits for the success or error toast, and that toast text is the
 * first thing each test asserts.
 */
package com.selrolia.all.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.html.node.Image;
import com.selrolia.vision.ShopCatalog;
import com.selrolia.vision.VisionSettings;
import com.selrolia.vision.ru.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.internet.MimePartDataSource;

@RunWith(RobolectricTestRunner.class)
public class MailSenderTest {
    private MailTestServer server;
    private SelroliaApp app;
    private VisionSettings settings;
    private UserRecord user;
    private String sent;

    @Before
    public void setUp() {
        server = new MailTestServer();
        app = SelroliaApp.getInstance();
        sent = app.getString(R.string.mail_sent);
        // The settings object comes from a singleton, so every field the tests rely on is reset
        // here before each test.
        settings = ShopCatalog.getInstance().getSettings();
        settings.enabled = false;
        settings.sendLocally = false;
        settings.addRecommendation = false;
        settings.advisorMail = "advisor@advisor.example";
        // The mail list drives result mails, while setEmail gives the separate address that
        // password reminders go to.
        user = new UserRecord().setName("Ann").setMailList(new String[]{"ann@example.org", "!old@example.org"})
                .setEmail("ann@remind.example").setPassword("s3cret").save();
        app.setActiveUser(user);
    }

    @After
    public void tearDown() {
        // Stopping the server after each test frees its port and ends its threads.
        server.greenMail.stop();
    }

    // Parts are read as streams: android-mail's mailcap lists javax handlers, which jakarta's getContent() cannot use.
    private static MimeMultipart partsOf(MimeMessage message) throws Exception {
        return new MimeMultipart(new MimePartDataSource(message));
    }

    /**
     * Reads body part 0, which in these mails holds the HTML; inline images follow it from index
     * 1.
     */
    private static String htmlOf(MimeMessage message) throws Exception {
        return new String(partsOf(message).getBodyPart(0).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void resultGoesToActiveAddressesAndAdvisorAsHtmlWithImages() throws Exception {
        // Enabling the settings turns on the advisor copy that is checked below.
        settings.enabled = true;
        Measurement result = MailTestServer.saveResult(3);
        assertEquals(sent, MailTestServer.send(new MailSender(result)));

        // One message, delivered to the active address and to the advisor (bcc), not to "!old".
        MimeMessage[] got = server.greenMail.getReceivedMessages();
        assertEquals(2, got.length);
        // The same Message-ID on both deliveries shows one message with two recipients rather than
        // two separate sends.
        assertEquals(got[0].getMessageID(), got[1].getMessageID());
        assertEquals(1, server.inbox("advisor@advisor.example").size());
        MimeMessage mail = server.inbox("ann@example.org").get(0).getMimeMessage();
        String html = htmlOf(mail);
        MimeMultipart parts = partsOf(mail);
        assertTrue(html.contains("Hello, Ann!"));
        // Splitting on the reference yields two pieces only when it occurs once, so the top bar is
        // referenced exactly once in the body.
        assertEquals(2, html.split("src=\"cid:mail_topbar.png\"").length);
        assertEquals("<mail_topbar.png>", parts.getBodyPart(1).getHeader("Content-ID")[0]);
        assertTrue(parts.getBodyPart(1).isMimeType("image/png"));
        // A successful send marks the stored result as sent; the unreachable-server test checks
        // the opposite.
        assertTrue(Measurement.findById(result.getRowId()).isSent());
    }

    @Test
    public void comparisonAndChartsArriveWithTheirContent() throws Exception {
        Measurement first = MailTestServer.saveResult(2), second = MailTestServer.saveResult(4);
        // A list of row ids selects the comparison mail, whose subject carries the user's name.
        assertEquals(sent, MailTestServer.send(new MailSender(Arrays.asList(first.getRowId(), second.getRowId()))));
        MimeMessage compare = server.greenMail.getReceivedMessages()[0];
        assertEquals(app.getString(R.string.hcompare_subject, "Ann"), compare.getSubject());
        String html = htmlOf(compare);
        assertTrue(html.contains("2. measured " + second.getDateTimeText()));
        // the status row has one rating cell per result
        assertTrue(html.contains("background-color:#e27e4c") && html.contains("background-color:#88e24c"));

        Image charts = new Image();
        charts.title = "Lungs";
        charts.interval = "last week";
        charts.bitmaps = new Bitmap[]{Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)};
        charts.captions = new String[]{"Lungs: state"};
        // An Image selects the chart mail, and each bitmap becomes an inline PNG part named by its
        // index.
        assertEquals(sent, MailTestServer.send(new MailSender(charts)));
        // Messages pile up on the same server within a test, so the chart mail is the second one
        // received.
        MimeMessage chartMail = server.greenMail.getReceivedMessages()[1];
        assertEquals(app.getString(R.string.charts_subject, "Ann", "Lungs"), chartMail.getSubject());
        html = htmlOf(chartMail);
        assertTrue(html.contains("Lungs: state") && html.contains("src=\"cid:image0.png\""));
        assertEquals(3, partsOf(chartMail).getCount()); // the html, the top bar and the chart
    }

    @Test
    public void passwordReminderGoesToReminderAddress() throws Exception {
        // A UserRecord selects the password reminder, which goes to the address set with setEmail
        // and carries the password in its HTML.
        assertEquals(sent, MailTestServer.send(new MailSender(user)));
        assertEquals(1, server.greenMail.getReceivedMessages().length);
        MimeMessage reminder = server.inbox("ann@remind.example").get(0).getMimeMessage();
        assertTrue(htmlOf(reminder).contains("s3cret"));

        // Through the mail app, the file with the password stays in the app's private cache.
        settings.sendLocally = true;
        assertEquals(sent, MailTestServer.send(new MailSender(user)));
        // The mail-app intent is the next started activity, and its stream URI names the file
        // holding the password.
        Uri attached = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getCacheDir(), new File(attached.getPath()).getParentFile());
    }

    @Test
    public void sendLocallyHandsTextAndPdfToMailApp() throws Exception {
        settings.sendLocally = true;
        assertEquals(sent, MailTestServer.send(new MailSender(MailTestServer.saveResult(5))));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // With sendLocally set, the mail leaves as an ACTION_SENDTO intent to the active address,
        // with the text in EXTRA_TEXT and a PDF attached as a stream.
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:ann@example.org", intent.getDataString());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("Hello, Ann!"));

        File pdf = new File(((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The PDF is checked with the external pdftotext program writing to standard output, so
        // that program must be installed; the output is read fully before waitFor, so a full pipe
        // cannot stall the process.
        Process reader = new ProcessBuilder("pdftotext", pdf.getPath(), "-").start();
        String text = new String(reader.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, reader.waitFor());
        assertTrue(text, text.contains("Hello, Ann!"));
        // Local sending never reaches the SMTP server.
        assertEquals(0, server.greenMail.getReceivedMessages().length);
    }

    @Test
    public void advisorSettingsShapeTheReport() throws Exception {
        settings.enabled = true;
        // Recommendations add the extra report column and a product line. The advisor link is
        // built from the advisor code and the country code, with its ampersand escaped as &amp; in
        // the HTML. The advisor's name and phone appear as given.
        settings.addRecommendation = true;
        settings.advisorLink = true;
        settings.advisorCode = "A42";
        settings.shopCode = "PL";
        settings.countryCode = "PL";
        settings.advisorName = "Vera";
        settings.advisorPhone = "+48 100";
        assertEquals(sent, MailTestServer.send(new MailSender(MailTestServer.saveResult(3))));
        String html = htmlOf(server.inbox("ann@example.org").get(0).getMimeMessage());
        assertTrue(html.contains(app.getString(R.string.htestrep_maintab_colhdr4)));
        assertTrue(html.contains("Potion 1 US"));
        assertTrue(html.contains("http://client.store-pl.example/Start.aspx?from=A42&amp;countryCode=PL"));
        assertTrue(html.contains("Vera") && html.contains("+48 100"));
    }

    @Test
    public void unreachableServerEndsInErrorMessage() throws Exception {
        // With the server stopped before sending, the connection fails, the error toast appears
        // and the result stays unsent.
        server.greenMail.stop();
        Measurement result = MailTestServer.saveResult(3);
        assertEquals(app.getString(R.string.mail_send_error), MailTestServer.send(new MailSender(result)));
        assertFalse(Measurement.findById(result.getRowId()).isSent());
    }
}
