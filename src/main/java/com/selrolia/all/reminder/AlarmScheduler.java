/*
 * Finds the earliest next time of any active reminder and sets one wake-up alarm that starts
 * AlarmService with the user ids and names of all reminders due at that instant. Reminders are
 * read through the content provider. Each "HH:MM" time is placed on today or tomorrow, then moved
 * forward to the next allowed weekday with AlarmDays. cancelAlarm uses the same service, action
 * and request code, so scheduling again replaces the pending alarm and cancelling removes it.
 */
package com.selrolia.all.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Reminder;
import com.selrolia.all.db.SelroliaContentProvider;
import com.selrolia.all.services.AlarmService;

import java.util.ArrayList;
import java.util.Calendar;

public final class AlarmScheduler {

  private static String alarmAction = "ALARM_ACTION";
  public static String extraUserIds = "human_id";
  public static String extraNames   = "reminder_name";

  public static void scheduleNext(Context ctx) {

    Cursor cursor = SelroliaApp.getAppContentResolver()
      .query(SelroliaContentProvider.remUri, null, "is_active<>0", null, null);

    if (cursor.getCount() > 0) {

      long pnow = System.currentTimeMillis();
      // The search starts from a bound a week ahead; any earlier planned time replaces it.
      long palarm = pnow + AlarmManager.INTERVAL_DAY * 7;
      ArrayList<Long> userIds = new ArrayList<>();
      ArrayList<String> names = new ArrayList<>();

      cursor.move(-1);
      while (cursor.moveToNext()) {
        Reminder rem = new Reminder(cursor);
        // The stored time must have two numeric parts around a colon, or parsing throws.
        String[] hhmm = rem.getTime().split(":");
        int hour = Integer.parseInt(hhmm[0]);
        int minute = Integer.parseInt(hhmm[1]);
        AlarmDays days = new AlarmDays(rem.getDays());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int m = cal.get(Calendar.MINUTE);
        // A time equal to the current minute counts as passed: at 08:30, a reminder for 08:30
        // moves to tomorrow while one for 08:31 stays today.
        if (hour < h || (hour == h && minute <= m)) {
          cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // 0 keeps the chosen day. With no weekday set, daysUntil gives -1 and the date is left as
        // it is.
        int delta = days.daysUntil(cal);
        if (delta > 0) {
          cal.add(Calendar.DAY_OF_WEEK, delta);
        }
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        long planms = cal.getTimeInMillis();
        // A strictly earlier time restarts both lists and an equal time extends them, so userIds
        // and names stay index-aligned for reminders due together.
        if (planms < palarm) {
          palarm = planms;
          userIds.clear();
          names.clear();
          userIds.add(rem.getUserId());
          names.add(rem.getName());
        } else if (planms == palarm) {
          userIds.add(rem.getUserId());
          names.add(rem.getName());
        }
      }

      if (names.size() > 0) {

        Intent i = new Intent(ctx, AlarmService.class);
        i.setAction(alarmAction);

        String[] nameArray = new String[names.size()];
        for (int n = 0; n < names.size(); ++n) {
          nameArray[n] = names.get(n);
        }

        long userIdsLong[] = new long[userIds.size()];
        for (int n = 0; n < userIds.size(); ++n) {
          userIdsLong[n] = userIds.get(n);
        }

        i.putExtra(extraUserIds, userIdsLong);
        i.putExtra(extraNames, nameArray);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so only the
        // latest alarm stays scheduled.
        PendingIntent pi = PendingIntent.getService(ctx, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, palarm, pi);
      }
    }

    // Closed whether or not any reminder was active.
    cursor.close();
  }

  public static void cancelAlarm(Context ctx) {
    Intent i = new Intent(ctx, AlarmService.class);
    i.setAction(alarmAction);
    // PendingIntent matching compares component and action, not extras, so these extras need not
    // match the scheduled ones for the cancel to find it.
    i.putExtra(extraUserIds, -1);
    i.putExtra(extraNames, new String[0]);
    PendingIntent pi = PendingIntent.getService(ctx, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
    AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(pi);
  }

} // AlarmScheduler
