/*
 * Opens the bundled vision SQLite database read-only and answers potion lookups against it. One
 * lazily created instance is shared; the first query copies the asset into the app's database
 * directory when needed and keeps the open handle for later queries.
 */
package com.selrolia.vision;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;

import com.common.util.AppUtils;
import com.selrolia.all.SelroliaApp;

import java.io.File;
import java.io.IOException;

final class VisionDatabase {

    private SQLiteDatabase database;
    private static VisionDatabase instance;

    private VisionDatabase() {
    }

    public static VisionDatabase getInstance() {
        if (null == instance) {
            final SelroliaApp app = SelroliaApp.getInstance();
            synchronized (app) {
                if (null == instance) {
                    instance = new VisionDatabase();
                }
            }
        }
        return instance;
    }

    // Copies the bundled database from assets when missing, too small or from another app version.
    private synchronized SQLiteDatabase openDatabase() {
        if (null == database) {
            final SelroliaApp app = SelroliaApp.getInstance();
            final int appVersion = app.getVersionCode();
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
            final int lastVersionCode = sp.getInt("proddbver", -1);
            final File dbPath = app.getDatabasePath("vision.sqlite.cp");
            // The file is also recopied whenever the stored version differs from the running one,
            // e.g. after an update or while the preference is still absent and reads -1.
            if (!dbPath.isFile() || dbPath.length() < 1000 || lastVersionCode != appVersion) {
                try {
                    AppUtils.copyToFile(app.getAssets().open("vision.sqlite"), dbPath);
                } catch (IOException e) {
                    throw new SQLiteException("Could not copy database: " + e.getMessage(), e);
                }
                // Recorded only after a successful copy, so a failed copy is tried again on the
                // next open.
                sp.edit().putInt("proddbver", appVersion).apply();
            }

            // Reached only while database is null; the open handle is then kept in the field and
            // reused by every later query.
            database = SQLiteDatabase.openDatabase(dbPath.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }

    public final Cursor queryPotions(final String countryCode, final int organId) {
        StringBuilder sb = new StringBuilder();
        sb.append("select p.name, p.url, p._id ");
        // Table names cannot be bound as parameters, so the country code is spliced into the name,
        // e.g. "de" queries potions_de; only organId is bound.
        sb.append(" from cross as c, potions_").append(countryCode).append(" as p");
        sb.append(" where c.organid=? and c.potionid=p._id order by p._id");
        final String query = sb.toString();
        return openDatabase().rawQuery(query, new String[]{"" + organId});
    }
}
