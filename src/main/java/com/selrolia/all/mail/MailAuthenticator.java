/*
 * Supplies the SMTP login and session settings for sending mail. The static getters read the user,
 * password and server settings from the default preferences, falling back to resources. An
 * instance returns the given user and password whenever JavaMail asks for them.
 */
package com.selrolia.all.mail;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.common.util.AppUtils;
import com.selrolia.all.SelroliaApp;
import com.selrolia.vision.ru.R;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Logs the sender in to the SMTP server. The server and the account come from the preferences
 * "smtp_host", "smtp_port", "smtp_ssl", "smtp_user" and "smtp_password", which default to the
 * resources of the same names.
 */
final class MailAuthenticator extends Authenticator {
    private final PasswordAuthentication authentication;

    MailAuthenticator(String user, String password) {
        this.authentication = new PasswordAuthentication(user, password);
    }

    @Override
    protected final PasswordAuthentication getPasswordAuthentication() {
        return authentication;
    }

    static String getUser() {
        return AppUtils.getPreferences().getString("smtp_user", SelroliaApp.getInstance().getString(R.string.smtp_user));
    }

    static String getPassword() {
        return AppUtils.getPreferences().getString("smtp_password", SelroliaApp.getInstance().getString(R.string.smtp_password));
    }

    static Properties getProperties() {
        SharedPreferences prefs = AppUtils.getPreferences();
        Resources res = SelroliaApp.getInstance().getResources();
        // Built fresh on each call, so preference changes apply to the next mail.
        Properties props = new Properties();
        props.put("mail.smtp.host", prefs.getString("smtp_host", res.getString(R.string.smtp_host)));
        // The port must be stored as an int; a string value under smtp_port makes getInt throw
        // ClassCastException.
        props.put("mail.smtp.port", Integer.toString(prefs.getInt("smtp_port", res.getInteger(R.integer.smtp_port))));
        props.put("mail.smtp.ssl.enable", Boolean.toString(prefs.getBoolean("smtp_ssl", res.getBoolean(R.bool.smtp_ssl))));
        // Always on, so JavaMail asks the session's Authenticator for the login.
        props.put("mail.smtp.auth", "true");
        return props;
    }
}
