/*
 * On boot, or on the app's own RUN broadcast, checks whether the MailService alarm already exists,
 * and registers a repeating wake-up alarm only if it doesn't.
 */
package com.selrolia.all.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selrolia.all.services.MailService;

import java.util.Calendar;

public class MailStartReseiver extends BroadcastReceiver {

	public static Intent createRunIntent() { return new Intent( "com.selrolia.vision.ru.RUN" ); }
	
	@Override
	public void onReceive( Context context, Intent intent ) {
		Log.d( "eyecheck", "actions = " + intent.getAction() );
		if( intent.getAction().equals( "com.selrolia.vision.ru.RUN" ) || intent.getAction().equals( "android.intent.action.BOOT_COMPLETED" )) {
			
            // FLAG_NO_CREATE returns null when no matching PendingIntent with request code 777
            // exists, so this detects the alarm without creating it. The code must match the one
            // used below.
            final boolean alarmUp = (PendingIntent.getService(context, 777, new Intent( context, MailService.class), PendingIntent.FLAG_NO_CREATE) != null);
 
            if (alarmUp)
            {
                Log.d( "eyecheck" ,"Alarm is already active");
            }
            else {
                Log.d("eyecheck", "Alarm is NOT already active");
            }

            if (!alarmUp){
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.SECOND, 1800);
                Intent serviceIntent = new Intent( context, MailService.class);
                PendingIntent pendingIntent = PendingIntent.getService(context, 777,serviceIntent, 0);
                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // The first run is 1800 s (30 minutes) from now, then every 3,600,000 ms (one
                // hour), waking the device.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 60 * 60 * 1000, pendingIntent);
            }		
		}
	}
}
