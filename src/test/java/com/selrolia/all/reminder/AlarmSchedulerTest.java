/*
 * Creates two users, each with reminders, and checks that a user's loader sees all of that user's
 * reminders, inactive ones included. It then checks that the scheduler sets one alarm for the
 * earliest active reminder across all users. The alarm's intent carries parallel arrays of
 * reminder names and user IDs. Cancelling removes the alarm, and the boot receiver sets it again
 * for the same time.
 */
package com.selrolia.all.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.CursorLoader;
import android.database.Cursor;

import com.selrolia.all.db.Reminder;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.receivers.AlarmInitReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Test
    public void remindersArePerUserAndTheNextOneIsScheduled() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        UserRecord anna = new UserRecord().setName("Anna").save();
        UserRecord boris = new UserRecord().setName("Boris").save();
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 5);
        new Reminder(anna.getRowId(), "pills", 127, time(soon), true).save();
        new Reminder(boris.getRowId(), "walk", 127, time(later), true).save();
        // This reminder shares Anna's time but is switched off, so the alarm extras must hold only
        // "pills".
        Reminder off = new Reminder(boris.getRowId(), "off", 127, time(soon), true);
        off.setActive(false);
        off.save();

        CursorLoader loader = boris.createLoader();
        Cursor c = context.getContentResolver().query(loader.getUri(), null, null, null, null);
        // Both of Boris's reminders are counted, the inactive one too, so the loader's query does
        // not filter on the active flag.
        assertEquals(2, c.getCount());
        c.close();

        AlarmScheduler.scheduleNext(context);
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        // Reminders store only hours and minutes, so the expected trigger is soon cut to the whole
        // minute, e.g. 14:07:42.310 becomes 14:07:00.000.
        soon.set(Calendar.SECOND, 0);
        soon.set(Calendar.MILLISECOND, 0);
        assertEquals(soon.getTimeInMillis(), next.getTriggerAtMs());
        Intent intent = shadowOf(next.operation).getSavedIntent();
        assertArrayEquals(new String[]{"pills"}, intent.getStringArrayExtra(AlarmScheduler.extraNames));
        assertArrayEquals(new long[]{anna.getRowId()}, intent.getLongArrayExtra(AlarmScheduler.extraUserIds));

        AlarmScheduler.cancelAlarm(context);
        assertNull(alarms.getNextScheduledAlarm());
        // A simulated boot must restore the alarm that cancelAlarm removed, at the same trigger
        // time.
        new AlarmInitReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(soon.getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());
    }

    /**
     * Formats the calendar's time as a 24-hour "HH:mm" string, e.g. 9:05 in the morning gives
     * "09:05", the format the Reminder constructor takes.
     */
    private static String time(Calendar c) {
        return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }
}
