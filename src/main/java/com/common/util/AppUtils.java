/*
 * Thin helpers for the screens: preferences and password text come from Utils, messages go through
 * Toast, and copyToFile streams an InputStream into a file after creating its folders.
 */
package com.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for the screens: preferences, messages, passwords and asset copies.
 */
public final class AppUtils {

    public static SharedPreferences getPreferences() {
        return Utils.getPreferences();
    }

    /** Shows the string as a short toast. */
    public static void showMessage(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }

    /** The form in which UserRecord.setPassword stores a password. */
    public static String encodePassword(CharSequence password) {
        // Leading and trailing spaces are dropped, so " abc " and "abc" are stored alike.
        return Utils.toCleanString(password);
    }

    /** Copies the stream into the file and closes the stream. */
    public static void copyToFile(InputStream in, File file) throws IOException {
        File dir = file.getParentFile();
        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // below fails with an IOException.
        if (dir != null) dir.mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // A read returning 0 or -1 ends the copy; the one 8 KB buffer is reused for each
            // chunk.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws, so the caller must not use
            // the input stream afterwards.
            out.close();
            in.close();
        }
    }
}
