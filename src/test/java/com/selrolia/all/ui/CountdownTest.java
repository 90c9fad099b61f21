package com.selrolia.all.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.common.util.Utils;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.stub.StandInDevice;
import com.selrolia.stub.StandInUsbConnection;
import com.selrolia.vision.ru.R;

import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsbConnection.class)
public class CountdownTest {
	/**
	 * Puts the last measurement time for the user into preferences and opens the main screen. It
	 * checks that the run button stays disabled while a countdown shows the remaining wait. It
	 * then moves the time back to twenty minutes ago and checks that the button is enabled again.
	 */
	@Test
	public void runButtonWaitsTwentyMinutesAfterTheLastMeasurement() {
		UserRecord user = Screens.user("Ann", "", 0);
		// The preferences key is the user's row ID in hex plus a fixed suffix, e.g. row ID 26
		// gives "1a_lhthts".
		String lastMeasurement = Long.toHexString(user.getRowId()) + "_lhthts";
		// The attached device is needed before the measure button is considered at all, and the
		// USB connection is replaced through the Config shadow.
		new StandInDevice(new Properties()).attach(RuntimeEnvironment.getApplication());
		MainActivity activity = Screens.start();
		SelroliaApp.getInstance().setActiveUser(user);
		Utils.getPreferences().edit().putLong(lastMeasurement, System.currentTimeMillis() - Duration.ofMinutes(10).toMillis()).commit();
		Screens.click(activity, R.id.imBtnScreenMain);

		TextView timer = activity.findViewById(R.id.textHTestTimer);
		assertEquals(View.VISIBLE, timer.getVisibility());
		// With the last measurement ten minutes ago, 20 − 10 leaves 10:00, and a few milliseconds
		// have already passed, so the timer reads 09:5x. The check compares only that prefix.
		assertTrue(timer.getText().toString().startsWith(activity.getString(R.string.main_next_time_measure, "09:5")));
		assertFalse(activity.findViewById(R.id.imBtnScreenRunMeasure).isEnabled());
		// One second on the main looper lets the countdown tick before the disabled button is
		// clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Screens.click(activity, R.id.imBtnScreenRunMeasure);
		// Clicking during the wait gives only a toast and starts no measurement.
		assertEquals(activity.getString(R.string.msg_main_activity_start_measure_time), ShadowToast.getTextOfLatestToast());

		Utils.getPreferences().edit().putLong(lastMeasurement, System.currentTimeMillis() - Duration.ofMinutes(20).toMillis()).commit();
		// Clicking the main button again makes the screen read the new time, so the timer shows
		// the ready text.
		Screens.click(activity, R.id.imBtnScreenMain);
		assertEquals(activity.getString(R.string.main_next_time_measure_run), timer.getText().toString());
		assertTrue(activity.findViewById(R.id.imBtnScreenRunMeasure).isEnabled());
	}
}
