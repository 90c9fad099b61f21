/*
 * Walks one user through create, find, edit and delete. It also checks that delete removes that
 * user's measurements and reminders while the other user stays.
 */
package com.selrolia.all.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserRecordTest {

    @Test
    public void usersAreCreatedFoundEditedAndDeletedWithTheirData() {
        // The padded name is stored trimmed, since findByName with the bare name finds it; the
        // leading "!" marks an inactive address, which getMailList(true) leaves out.
        UserRecord anna = new UserRecord().setName("  Anna ").setSex(1).setPassword("pw")
                .setBirthDate(1990, 4, 12).setMailList(new String[]{"a@x.org", "!b@x.org"}).save();
        new UserRecord().setName("Boris").save();
        assertEquals(2, UserRecord.count());

        UserRecord found = UserRecord.findByName("Anna");
        assertEquals(anna.getRowId(), found.getRowId());
        assertEquals(1, found.getSex());
        assertEquals("pw", found.getPassword());
        assertArrayEquals(new String[]{"a@x.org"}, found.getMailList(true));

        found.setName("Anya").save();
        assertEquals("Anya", UserRecord.loadById(anna.getRowId()).getName());
        assertEquals(2, UserRecord.loadAll().length);

        // A new user has no history rows yet; each cursor is closed once its count has been
        // checked.
        Cursor none = found.queryHistory(true);
        assertEquals(0, none.getCount());
        none.close();
        long measureId = saveMeasurementFor(found);
        new Reminder(found.getRowId(), "r", 1, "08:00", true).save();

        // Deleting the user also removes the measurement and reminder saved for it, and the second
        // user keeps the count at 1.
        found.delete();
        assertNull(UserRecord.loadById(anna.getRowId()));
        assertNull(Measurement.findById(measureId));
        Cursor reminders = Reminder.reminderUserTable.queryAll(anna.getRowId());
        assertEquals(0, reminders.getCount());
        reminders.close();
        assertEquals(1, UserRecord.count());
    }

    /**
     * Makes the user active before saving, because the saved measurement is then stored under the
     * active user, which the delete check relies on.
     */
    static long saveMeasurementFor(UserRecord user) {
        com.selrolia.all.SelroliaApp.getInstance().setActiveUser(user);
        Measurement m = new Measurement(new int[]{1, 2}, new int[]{3}, new int[]{4, 2}, new int[21], new int[21]);
        m.save();
        return m.getRowId();
    }
}
