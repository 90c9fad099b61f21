/*
 * Converts a database in the old layout (humans, measures, reminders and emails tables) into the
 * usr/htr/rem layout in place. It recreates the new tables and copies rows across with SQL. It
 * then turns the comma-separated result strings into byte blobs and builds each user's JSON data
 * value from the old personal fields and email addresses. Only after that does it drop the old
 * tables. The order matters: the blob and JSON steps read measures, humans and emails, so those
 * tables must still exist until the end. A row that fails to convert is logged and skipped, not
 * aborting the migration.
 */
package com.selrolia.all.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.LongSparseArray;

import com.selrolia.all.SelroliaApp;

import org.json.JSONArray;
import org.json.JSONObject;

final class DatabaseMigrator {

    static void migrate(SQLiteDatabase db) {
        SelroliaApp.logDebug("Migrator10x100...");
        // Dropping first lets a rerun after a partial migration start from empty new tables
        // instead of failing on duplicate _id values.
        dropTable(db, "rem");
        dropTable(db, "htr");
        dropTable(db, "usr");
        // create schema
        new SchemaBuilder().createTables(db);

        try {
            db.beginTransactionNonExclusive();

            // User ids are copied unchanged, so the joins below can match old foreign keys against
            // usr._id directly; data holds full_name until the JSON step overwrites it.
            db.execSQL("insert into usr (_id, name, data)"
                    + " select _id,full_name,full_name from humans");

            // The join keeps only measurements whose id_human matches a copied user;
            // is_sended_to_mail becomes the sent flag.
            db.execSQL("insert into htr"
                    + " (_id, usrid, ts, cmnt, sent)"
                    + " select M._id, U._id, M.date, M.comment, M.is_sended_to_mail"
                    + " from measures M, usr U"
                    + " where M.id_human=U._id");

            db.execSQL("insert into rem"
                    + " (_id, usrid, name, is_active, days, time)"
                    + " select R._id, U._id, R.name, R.is_active, R.days, R.time"
                    + " from reminders R, usr U"
                    + " where R.user_id=U._id");

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // cv and whereArg are reused for every update below and cleared or overwritten before each
        // row.
        final ContentValues cv = new ContentValues();
        String[] whereArg = new String[1];

        // update measures
        {
            final Cursor cur = db.rawQuery("select _id, res1_0__to_res1_20, res2_0__to_res2_20,"
                    + " res3_0__to_res3_3, resX_0__to_resX_20, resY_0__to_resY_20 from measures", null);
            while (cur.moveToNext()) {
                whereArg[0] = cur.getString(0);
                cv.clear();
                // If any of the five strings fails to parse, the row gets no update at all, so its
                // blobs never mix converted and unconverted values.
                try {
                    cv.put("v_r1", parseResBytes(cur.getString(1)));
                    cv.put("v_r2", parseResBytes(cur.getString(2)));
                    cv.put("v_r3", parseResBytes(cur.getString(3)));
                    cv.put("v_x", parseResBytes(cur.getString(4)));
                    cv.put("v_y", parseResBytes(cur.getString(5)));

                    db.update("htr", cv, "_id=?", whereArg);
                } catch (Exception ex) {
                    SelroliaApp.logDebug("Migrator10: bad res #" + whereArg[0] + ": " + ex);
                }
            }
            cur.close();
        }

        // Keyed by humans._id, which equals usr._id because the first insert copied it.
        LongSparseArray<JSONObject> persondata = new LongSparseArray<>();

        // build user personal 'data' fields
        {
            // Ascending order lets LongSparseArray.append add each key at the end.
            final Cursor c = db.rawQuery("select _id, email, gender, password, birthday from humans order by _id ASC", null);
            JSONObject jo;
            long uid;
            while (c.moveToNext()) {
                uid = c.getLong(0);
                jo = new JSONObject();
                try {
                    jo.put("pwe", c.getString(1));
                    jo.put("sx", c.getInt(2));
                    jo.put("pw", c.getString(3));
                    jo.put("bd", c.getLong(4));

                    // A user whose fields fail is left out, so its usr.data keeps full_name; the
                    // email step's lookup for it then returns null, and the resulting exception is
                    // caught and logged there.
                    persondata.append(uid, jo);
                } catch (Exception ex) {
                    SelroliaApp.logDebug("Migrator10: bad usr #" + uid + ": " + ex);
                }
            }
            c.close();
        }

        {
            final Cursor c = db.rawQuery("select U._id, E.email, E.use from " +
                            "emails E, usr U " +
                            "where E.id_human=U._id order by U._id ASC",
                    null);
            String email;
            JSONArray ml = null;
            // Starting at -17, which differs from the -1 end marker, makes the first row open a
            // new group.
            long currentUid = -17;
            long uid;
            while (true) {
                // After the last row uid becomes -1, forcing one more group change that flushes
                // the final user's list before the break. Example: rows (3,a),(3,b),(5,c) flush
                // user 3 when 5 appears and user 5 on -1.
                uid = c.moveToNext() ? c.getLong(0) : -1;
                if (uid != currentUid) { // changing scope (user)
                    if (ml != null) { // previous user completed
                        final JSONObject jo = persondata.get(currentUid);
                        try {
                            jo.put("ml", ml);
                        } catch (Exception ex) {
                            SelroliaApp.logDebug("Migrator10: bad mails #" + uid + ": " + ex);
                        }
                        SelroliaApp.logDebug("put " + currentUid);
                    }
                    ml = new JSONArray();
                    currentUid = uid;
                }
                if (uid < 0) break;

                email = c.getString(1);
                // Only addresses with '@' at index 2 or later are kept: "ab@c" passes, "a@b" and
                // null are skipped.
                if (email != null && email.indexOf('@') > 1) {
                    // unused addresses are marked with a leading '!'
                    if (c.getInt(2) <= 0) email = '!' + email;
                    SelroliaApp.logDebug("email found: " + email + "; uid=" + currentUid);
                    ml.put(email);
                }
            }
            c.close();
        }

        // update user persondata
        {
            // Only users that made it into persondata are rewritten; the rest keep the value set
            // by the first insert.
            final int l = persondata.size();
            for (int i = 0; i < l; i++) {
                cv.clear();
                cv.put("data", persondata.valueAt(i).toString());
                whereArg[0] = persondata.keyAt(i) + "";
                db.update("usr", cv, "_id=?", whereArg);
            }
        }

        dropTable(db, "emails");

        dropTable(db, "measures");
        dropTable(db, "reminders");

        dropTable(db, "upref");
        dropTable(db, "humans");
    }

    private static void dropTable(SQLiteDatabase db, String t) {
        db.execSQL("drop table if exists " + t);
    }

    /**
     * Turns "3,-2,5" into bytes {3,-2,5}. A null string, fewer than three fields, a non-number or
     * a value outside -127..127 throws, and the caller catches it per row.
     */
    private static byte[] parseResBytes(final String res) {
        if(res==null) throw new IllegalArgumentException("s="+res);
        final String sp[] = res.split(",");
        final int l = sp.length;
        if( l<3 ) throw new IllegalArgumentException("s="+res);
        final byte[] a = new byte[l];
        int v;
        for( int i = 0 ; i< l; i++) {
            v = Integer.parseInt(sp[i]);
            if(v<-127||v>127) throw new IllegalArgumentException("s="+res);
            a[i] = (byte)v;
        }
        return a;
    }

}
