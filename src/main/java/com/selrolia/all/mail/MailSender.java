/*
 * Sends one report or notice e-mail on a background thread, picking the content builder from
 * whichever constructor was used and the addresses from the user's profile and the vision
 * settings. Callers construct it and call start(), which runs run() on a new thread; run builds
 * the content, collects addresses, then either hands a mailto intent to another app or sends HTML
 * mail through JavaMail with inline files. Progress reaches the UI only through tasks posted to
 * the main-looper handler: a start task before building, then either an error task or a done task.
 * The recipient sets are fields shared by collectRecipients, run and sendMessage, so each run
 * resets them first.
 */
package com.selrolia.all.mail;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.html.node.Image;
import com.selrolia.vision.ShopCatalog;
import com.selrolia.vision.VisionSettings;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public final class MailSender implements Runnable {

    private final VisionSettings settings = ShopCatalog.getInstance().getSettings();
    final SelroliaApp app = SelroliaApp.getInstance();
    private UserRecord profile;
    private Measurement measurement;
    private Image charts;
    private boolean remindOnly = false;
    /**
     * Raw collection of tests; when non-null it takes priority over every other content choice in
     * run.
     */
    private Collection testList;

    private boolean started = false;
    /**
     * Raw sets of trimmed, validated address strings, rebuilt by collectRecipients on every run;
     * bccRecipients stays null unless an advisor address is found.
     */
    private Set recipients, bccRecipients;
    /**
     * Bound to the main looper so the posted start, error and done tasks run on the UI thread, not
     * on the sending thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MailSender() {
        // By default - send last measured results for active user
        this.profile = this.app.getActiveUser();
    }

    /**
     * this() first sets the active user, then the given measurement is reported for that user.
     */
    public MailSender(Measurement measurement) {
        this();
        this.measurement = measurement;
    }

    /**
     * No this() call here, so the given profile replaces the active user.
     */
    public MailSender(UserRecord profile, Measurement measurement) {
        this.profile = profile;
        this.measurement = measurement;
    }

    public MailSender(Image charts) {
        this();
        this.charts = charts;
    }

    public MailSender(Collection testList) {
        this();
        this.testList = testList;
    }

    /**
     * A profile alone selects the password reminder: remindOnly makes run build that content and
     * makes collectRecipients use only the profile's own address.
     */
    public MailSender(UserRecord profile) {
        this.profile = profile;
        this.remindOnly = true;
    }

    public static String validateEmail(String addr) {
        if (addr != null) {
            addr = addr.trim();
            if (addr.length() > 3 && Patterns.EMAIL_ADDRESS.matcher(addr).matches())
                return addr;
        }
        return null;
    }

    private static final StringBuilder joinAddresses(StringBuilder result, Set addrList) {
        boolean needc = false;
        for (Object oa : addrList) {
            String addr = (String)oa;
            if (needc) result.append(","); else needc = true;
            result.append(addr);
        }
        return result;
    }

    private void sendMessage(String subject, String htmlBody, File[] tempFiles) throws MessagingException {
        // The account from MailAuthenticator is both the authenticating user and the From and
        // Sender address.
        String user = MailAuthenticator.getUser();
        InternetAddress iaSender = new InternetAddress(user);
        MailAuthenticator ma = new MailAuthenticator(user, MailAuthenticator.getPassword()); Session session = Session.getInstance(
                MailAuthenticator.getProperties(), ma
        );

        MimeMessage message = new MimeMessage(session);

        message.setFrom(iaSender);
        message.setSender(iaSender);
        message.setSubject(subject, "UTF-8");

        // Assumes recipients is non-null, which holds because run calls this only after
        // collectRecipients returned true.
        for (Object oa : this.recipients) {
            message.addRecipient(Message.RecipientType.TO, new InternetAddress((String)oa));
        }

        if (this.bccRecipients != null) {
            for (Object o : this.bccRecipients) {
                String addr = (String)o;
                message.addRecipient(Message.RecipientType.BCC, new InternetAddress(addr));
            }
        }

        // "related" groups the HTML with its inline files so mail clients show them as one
        // document rather than as separate attachments.
        MimeMultipart mpRelated = new MimeMultipart("related");


        // Create the HTML text part
        MimeBodyPart htmlPart = new MimeBodyPart();
        htmlPart.setContent(htmlBody,"text/html; charset=\"UTF-8\"");
        mpRelated.addBodyPart(htmlPart);

        // Each file gets a Content-ID of "<name>", so the HTML can refer to it by its file name; a
        // null array sends the HTML alone.
        if (tempFiles != null) {
            // Collect inline files
            for (File f : tempFiles) {
                // Create part for the file
                MimeBodyPart filePart = new MimeBodyPart();
                // Associate the file with the part
                FileDataSource fds = new FileDataSource(f);
                filePart.setDataHandler(new DataHandler(fds));
                // Create content id
                filePart.setHeader("Content-ID","<" + f.getName() + ">");
                // Add the file as related to mpRelated
                mpRelated.addBodyPart(filePart);
            }
        }

        message.setContent(mpRelated);

        // Blocks until the server accepts the message and throws on failure, which run catches.
        Transport.send(message);
    }

    /**
     * Returns true when at least one TO address exists. In report mode, profile addresses go to
     * TO, and the advisor address goes to BCC if the settings enable it and it validates; if no
     * profile address is valid, the advisor is moved up to TO, so a mail to the advisor alone
     * still goes out. In remind mode only the profile's own address is used and BCC stays as run
     * reset it.
     */
    private boolean collectRecipients(boolean allowAdvisor) {
        boolean hasRecipients = false;
        this.recipients = new HashSet();
        if (!this.remindOnly) {
            String[] mail = profile.getMailList(allowAdvisor);
            for (String aMail : mail) {
                String addr = validateEmail(aMail);
                if (addr != null)
                    recipients.add(addr);
            }
            if (this.settings.enabled) {
                String addr = validateEmail(this.settings.advisorMail);
                if (addr != null) {
                    this.bccRecipients = new HashSet();
                    this.bccRecipients.add(addr);
                }
            }
            if (!this.recipients.isEmpty())
                hasRecipients = true;
            else {
                this.recipients = this.bccRecipients;
                this.bccRecipients = null;
                // An empty or absent set becomes null, so run never sends to nobody.
                if (this.recipients == null || this.recipients.isEmpty())
                    this.recipients = null;
                else
                    hasRecipients = true;
            }
        } else {
            String addr = validateEmail(profile.getEmail());
            if (addr == null)
                this.recipients = null;
            else {
                this.recipients.add(addr);
                hasRecipients = true;
            }
        }
        return hasRecipients;
    }

    /**
     * Starts the worker only on the first call; later calls do nothing but still return true.
     */
    public final boolean start() {
        if (!this.started) {
            this.started = true;
            (new Thread(this, "sendmail")).start();
        }
        return true;
    }

    @Override
    public final void run() {

        // Cleared so addresses from an earlier run never carry over into this one.
        this.recipients = null;
        this.bccRecipients = null;

        Log.d("app", "sending mail for " + this.profile.getName());

        ReportBuilder content;
        // Priority when several fields are set: test list, then measurement, then charts, then the
        // reminder, and otherwise the user's latest measurement.
        if (testList != null) content = new CompareBuilder(this.profile, testList);
        else if (this.measurement != null) content = new TestReportContent(this.profile, this.measurement);
        else if (this.charts != null) content = new ChartsBuilder(this.profile, this.charts);
        else if (this.remindOnly) content = new PasswordReminderContent(this.profile);
        else content = new TestReportContent(this.profile);

        Log.d("app", "building content for "
                + this.profile.getName() + ": " + content.getClass().getSimpleName());

        // With no valid address, onDone is still called, and no start, done or error task is
        // posted.
        if (!this.collectRecipients(true)) {
            Log.d("app", "no recipients to send the mail");
            content.onDone();
        } else {
            // Posted before the slow build and send, so the UI learns of the work before it
            // finishes.
            this.handler.post(new SendStartTask(this));
            try {
                content.build();
                Log.d("app", "content has been built: pdf=" + content.attachPdf);
                String subj = content.getSubject();
                if (this.settings.sendLocally) {
                    String body = content.buildMailText();
                    File attachment = content.buildAttachment();
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setType("text/plain");
                        StringBuilder sb = new StringBuilder();
                        sb.append("mailto:");
                        joinAddresses(sb, this.recipients);
                        if (this.bccRecipients != null) {
                            sb.append("?bcc=");
                            joinAddresses(sb, this.bccRecipients);
                        }
                        intent.setData(Uri.parse(sb.toString()));
                        intent.putExtra(Intent.EXTRA_SUBJECT, subj);
                        intent.putExtra(Intent.EXTRA_TEXT, body);
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
                        // Needed because the activity is started from the application context, not
                        // from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.app.startActivity(intent);
                } else {
                    String htmlBody = content.buildHtmlText();

                    this.sendMessage(subj, htmlBody, content.getTempFiles());

                }
                Log.d("app", "mail sent ok");
            } catch (Exception e) {
                Log.e("app", "Could not send mail", e);
                this.handler.post(new SendErrorTask(this, e));
                // Returning here skips onDone and the done task, so after an error only the error
                // task reaches the UI.
                return;
            }
            // Reached only after the mail was sent or handed off, and runs before the done task is
            // posted.
            content.onDone();
            this.handler.post(new SendDoneTask(this));
        }
    }

}
