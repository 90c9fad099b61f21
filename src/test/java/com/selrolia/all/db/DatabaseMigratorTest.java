/*
 * Builds a database by hand in the version 10 layout, fills it with one user who has a
 * measurement, a reminder and two mail addresses, and checks that the current record classes read
 * all of it back. The old file is written and closed before any record class touches the database,
 * so the first query made through UserRecord meets a file marked as version 10.
 */
package com.selrolia.all.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrolia.all.SelroliaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMigratorTest {

    @Test
    public void aVersion10DatabaseIsMigrated() {
        // The file must carry the database name the app opens, or the rows built here would not be
        // seen by the queries below.
        File file = SelroliaApp.getInstance().getDatabasePath("ProviGenDatabase");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table humans(_id integer primary key, full_name text, email text,"
                + " gender integer, password text, birthday integer)");
        old.execSQL("create table measures(_id integer primary key, id_human integer, date integer,"
                + " comment text, is_sended_to_mail integer, res1_0__to_res1_20 text,"
                + " res2_0__to_res2_20 text, res3_0__to_res3_3 text, resX_0__to_resX_20 text,"
                + " resY_0__to_resY_20 text)");
        old.execSQL("create table reminders(_id integer primary key, user_id integer, name text,"
                + " is_active integer, days integer, time text)");
        old.execSQL("create table emails(_id integer primary key, id_human integer, email text, use integer)");
        // Non-default ids 5 and 9 let the assertions show that row ids are kept rather than
        // renumbered.
        old.execSQL("insert into humans values(5, 'Anna', 'pw@x.org', 1, 'secret', 631152000000)");
        old.execSQL("insert into measures values(9, 5, 1000, 'old', 1, '1,2,3', '4,5,6', '3,1,0',"
                + " '1,2,3,4', '5,4,3,2')");
        old.execSQL("insert into reminders values(2, 5, 'pills', 1, 3, '08:30')");
        old.execSQL("insert into emails values(1, 5, 'ab@x.org', 1)");
        old.execSQL("insert into emails values(2, 5, 'cd@x.org', 0)");
        // Marks the file as version 10; closing it releases the handle before the app's own code
        // opens the same file.
        old.setVersion(10);
        old.close();

        UserRecord anna = UserRecord.findByName("Anna");
        assertEquals(5, anna.getRowId());
        assertEquals("secret", anna.getPassword());
        assertEquals("pw@x.org", anna.getEmail());
        assertEquals(1, anna.getSex());
        assertEquals(631152000000L, anna.getBirthDate());
        // Mail rows with use 1 come back as plain addresses and rows with use 0 with a leading
        // "!", in row order; passing false includes the inactive ones.
        assertArrayEquals(new String[]{"ab@x.org", "!cd@x.org"}, anna.getMailList(false));

        // The old date column becomes the timestamp, and the res3 and resY text columns come back
        // as int arrays.
        Measurement m = Measurement.findById(9);
        assertEquals(1000, m.getTimestamp());
        assertEquals("old", m.getComment());
        assertArrayEquals(new int[]{3, 1, 0}, m.getRes3Values());
        assertArrayEquals(new int[]{5, 4, 3, 2}, m.getResYValues());

        // The reminder is read through the per-user table with the old user id 5, which shows it
        // is still linked to the same user.
        Cursor c = Reminder.reminderUserTable.queryAll(5);
        c.moveToFirst();
        Reminder r = new Reminder(c);
        c.close();
        assertEquals("pills", r.getName());
        assertEquals("08:30", r.getTime());
        assertEquals(3, r.getDays());
    }
}
