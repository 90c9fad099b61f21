/*
 * Handles a fired reminder alarm on the IntentService worker thread. For each user id carried in
 * the intent, it loads the user's name, formats the reminder text and posts one notification. It
 * then clears the alarm and asks AlarmScheduler for the next one, and this rescheduling also
 * happens when the intent is null.
 */
package com.selrolia.all.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.selrolia.all.reminder.AlarmScheduler;
import com.selrolia.all.db.UserRecord;
import com.selrolia.vision.ru.R;

public class AlarmService extends IntentService {

    private NotificationManager notificationManager;

    /**
     * The system uses this no-argument constructor, and the class name becomes the worker thread's
     * name.
     */
    public AlarmService() {
        super(AlarmService.class.getSimpleName());
    }

    public AlarmService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v(AlarmService.class.getSimpleName(), "START");

        if(intent != null) {
            // The ids array drives the loop, and each name is read from the database when the
            // alarm is handled.
            long[] ids = intent.getLongArrayExtra(AlarmScheduler.extraUserIds);
            String[] names = new String[intent.getStringArrayExtra(AlarmScheduler.extraNames).length];
            for(int i = 0; i < ids.length; i++) {
                names[i] = UserRecord.loadById(ids[i]).getName();
                String message = String.format(getString(R.string.notification_row), names[i]);
                sendNotification(message, ids[i]);
            }
        }
        // Clears the alarm that just fired before scheduling the next one, as AlarmInitReceiver
        // also does.
        AlarmScheduler.cancelAlarm(this);
        AlarmScheduler.scheduleNext(this);
    }

    private void sendNotification(String msg, long id) {
        notificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The notification is removed when tapped, and default sound, vibration and lights are
        // requested, with the notification ringtone as its sound.
        Notification.Builder builder =
                new Notification.Builder(this)
                        .setSmallIcon(R.drawable.icon_launcher)
                        .setStyle(new Notification.BigTextStyle().bigText(msg))
                        .setContentText(msg)
                        .setContentTitle(getString(R.string.app_name))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setSound(alarmSound);


        // The row id, narrowed to int, is the notification id, so a later reminder for the same
        // user replaces the earlier notification.
        notificationManager.notify((int)id, builder.build());
    }
}
