/*
 * Opens the app database at schema version 100 for the content provider. A new database gets the
 * SchemaBuilder tables in one transaction. An upgrade first backs up the database, migrates from
 * version 10 through DatabaseMigrator, and throws for any other starting version, so opening
 * fails.
 */
package com.selrolia.all.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrolia.all.SelroliaApp;

final class ProviGenOpenHelper extends SQLiteOpenHelper {

    private SelroliaContentProvider provider;

    ProviGenOpenHelper(final SelroliaContentProvider provider) {
        // Changing 100 here sends existing databases through onUpgrade, which then needs a path
        // from their version.
        super(provider.getContext(), "ProviGenDatabase", null, 100);
        this.provider = provider;
        SelroliaApp.logDebug("SQLiteOpenHelperImpl: ProviGenDatabase v100");
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        SelroliaApp.logDebug("SQLiteOpenHelperImpl.onCreate...");
        db.beginTransactionNonExclusive();
        try {
            new SchemaBuilder().createTables(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        SelroliaApp.logDebug("SQLiteOpenHelperImpl.onCreate ok");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int ver0, final int ver1)  {
        SelroliaApp.logDebug("SQLiteOpenHelperImpl.onUpgrade " + ver0 + " -> " + ver1);
        // The backup runs before any change, even for upgrades that then throw.
        SelroliaContentProvider.backupDatabase(provider.getContext(), ver0);
        int newver = ver0;
        if (ver0 == 10) {
            try {
                db.beginTransactionNonExclusive();
                DatabaseMigrator.migrate(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            newver = 100;
        }
        // newver reaches 100 only through the version-10 branch; an upgrade from 50 to 100 throws.
        if (newver != 100)
            throw new IllegalArgumentException(
                    "Could not upgrade from " + ver0 + " to " + ver1 + " (mver=" + ver0 + ")");
        SelroliaApp.logDebug("SQLiteOpenHelperImpl.onUpgrade OK");
    }

}
