/*
 * Shows the countdown until the active user may run the next hidden test. refresh() decides
 * whether the timer icon and text show and computes the target time. updateCountdown() writes the
 * remaining time and reposts this runnable on the timer view each second while the activity is
 * resumed.
 */
package com.selrolia.all.ui;

import android.view.View;

import com.common.util.Utils;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.vision.ru.R;

final class HTestCountdown implements Runnable {
	private MainActivity activity;
	private boolean showTimer;
	private long nextTimeMillis;
	private UserRecord user;
	/**
	 * Counts ticks posted but not yet run. Posting only when it is zero keeps at most one tick
	 * chain alive.
	 */
	private int pendingTicks;
	boolean timeUp;
	boolean suppressed, visible;
	
	HTestCountdown( MainActivity activity ) {
		this.activity = activity;
		suppressed = true;
		visible = false;
		showTimer = false;
		timeUp = false;
		pendingTicks = 0;
	}

	private void updateCountdown() {
		// Whole seconds left, so 125 s shows "02:05" and 45 s shows "45". Under one second counts
		// as time up, and nothing is reposted.
		final long counter = (nextTimeMillis - System.currentTimeMillis()) /1000;
		if( counter < 1l ) {
			activity.textHTestTimer.setText( R.string.main_next_time_measure_run );
			timeUp = true;
			activity.updateRunButton();
		} else {
			timeUp = false;
			final int secs = (int) counter;
			String timeStr;
			if( secs < 60 )
				timeStr = Integer.toString( secs );
			else
				timeStr = String.format( "%02d:%02d", secs / 60, secs % 60 );
			activity.textHTestTimer.setText( String.format( activity.getString( R.string.main_next_time_measure ), timeStr ));
			activity.updateRunButton();
			if( activity.resumed ) {
				synchronized( this ) {
					if( pendingTicks <= 0 ) {
						++ pendingTicks;
						activity.textHTestTimer.postDelayed( this, 1000 );
					}
				}
			}
		}
	}

	final void refresh() {
		// The timer shows only when suppressed is false and visible is true.
		showTimer = !suppressed && visible;
		user = SelroliaApp.getInstance().getActiveUser();
		if( user == null )
			showTimer = false;
		if( !showTimer ) {
			timeUp = false;
			activity.iconHTestTimer.setVisibility( View.INVISIBLE );
			activity.textHTestTimer.setVisibility( View.INVISIBLE );
			activity.updateRunButton();
		} else {
			activity.iconHTestTimer.setVisibility( View.VISIBLE );
			activity.textHTestTimer.setVisibility( View.VISIBLE );
			//next test is allowed 20 minutes after the last hidden test
			nextTimeMillis = 20l * 60 * 1000 + Utils.getPreferences().getLong( Long.toHexString( user.getRowId() ) +"_lhthts", 0 );
			if( activity.resumed )
				updateCountdown();
		}
	}

	public final @Override void run() {
		synchronized( this ) {
			-- pendingTicks;
		}
		if( activity.resumed )
			updateCountdown();
	}
}
