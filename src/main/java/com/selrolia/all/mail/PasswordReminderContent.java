/*
 * Builds the password reminder: a one-paragraph body made from a string resource and the user's
 * password, offered as HTML text, plain text, or an HTML file in the app cache. attachPdf is set
 * to false, so no PDF is produced and the attachment is always the HTML file.
 */
package com.selrolia.all.mail;

import android.content.res.Resources;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.html.node.TextBlock;
import com.selrolia.all.html.writer.HtmlWriter;
import com.selrolia.all.pdf.layout.PdfDocument;
import com.selrolia.all.pdf.layout.PdfException;
import com.selrolia.vision.ru.R;

import java.io.File;
import java.io.IOException;

final class PasswordReminderContent extends ReportBuilder {

    private final Resources resources;
    private final UserRecord profile;

    PasswordReminderContent(UserRecord u) {
        attachPdf = false;
        this.resources = SelroliaApp.getInstance().getResources();
        this.profile = u;
    }

    @Override
    final String getSubject() {
        return this.resources.getString(R.string.email_remind_password_subject);
    }

    @Override
    final ReportBuilder build() {
        // Adds the single text block that buildMailText later reads back.
        appendText().setFormat(
                resources,
                R.string.email_remind_password_body,
                profile.getPassword()
        );
        return this;
    }

    @Override
    final File buildPdf() throws PdfException, IOException {
        // Returns null while attachPdf is false, which the constructor sets.
        if (!attachPdf) return null;
        File cont = new File(SelroliaApp.getInstance().getCacheDir(), "cont.pdf");
        new PdfDocument(cont).add(this).close();
        return cont;
    }

    @Override
    final String buildHtmlText() throws IOException {
        return new HtmlWriter().write(this).getOutput().toString();
    }

    /** The file holds the password, so it stays in the app's private cache. */
    @Override
    final File buildHtml() throws IOException {
        File cont = new File(SelroliaApp.getInstance().getCacheDir(), "cont.html");
        new HtmlWriter(cont).write(this).close();
        return cont;
    }

    @Override
    final File buildAttachment() throws PdfException, IOException {
        return attachPdf ? buildPdf() : buildHtml();
    }

    @Override
    final String buildMailText() {
        // Requires build() to have run first, since it casts the first child, the reminder text,
        // to TextBlock.
        return ((TextBlock)this.get(0)).getText().toString();
    }

}
