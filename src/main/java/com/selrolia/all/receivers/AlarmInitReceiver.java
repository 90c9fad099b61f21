package com.selrolia.all.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrolia.all.reminder.AlarmScheduler;

/**
 * This {@link BroadcastReceiver} cancels the scheduled alarms and schedules them again.
 */
public class AlarmInitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast rebuilds the alarms from scratch: clear them first, then schedule them
        // again.
        AlarmScheduler.cancelAlarm(context); // purging
        AlarmScheduler.scheduleNext(context);
    }
}
