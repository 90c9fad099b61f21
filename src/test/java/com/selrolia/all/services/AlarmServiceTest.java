/*
 * Schedules one reminder, fires the resulting alarm and feeds the started service's intent to
 * AlarmService. The test then checks that the service posted a notification naming the user and
 * set the next alarm. Firing consumes the only scheduled alarm, so any alarm found afterwards must
 * come from the service.
 */
package com.selrolia.all.services;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selrolia.all.db.Reminder;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.reminder.AlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

   @Test
   public void firedAlarmNotifiesTheUserAndSetsTheNextOne() {
      Application ctx = RuntimeEnvironment.getApplication();
      UserRecord user = new UserRecord().setName("Anna").save();
      new Reminder(user.getRowId(), "Pills", 0x7f, "08:30", true).save();
      AlarmScheduler.scheduleNext(ctx);
      ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
      alarms.fireAlarm(alarms.peekNextScheduledAlarm());
      // The fired alarm is gone, so the non-null check at the end proves that the service
      // scheduled a new one.
      assertNull(alarms.peekNextScheduledAlarm());
      // Firing the alarm's pending intent records a started service, and that intent is what
      // AlarmService receives.
      Intent fired = shadowOf(ctx).getNextStartedService();

      AlarmService service = Robolectric.buildIntentService(AlarmService.class, fired).create().get();
      // onHandleIntent is called directly, so the notification and the rescheduling happen on the
      // test thread before the assertions.
      service.onHandleIntent(fired);

      NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
      // The notification ID is the user's row ID cast to int.
      Notification n = shadowOf(nm).getNotification((int) user.getRowId());
      assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Anna"));
      assertNotNull(alarms.peekNextScheduledAlarm());
   }
}
