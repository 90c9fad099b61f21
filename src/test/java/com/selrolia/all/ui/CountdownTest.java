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
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsbConnection.class)
public class CountdownTest {
	@Test
	public void runButtonWaitsTwentyMinutesAfterTheLastMeasurement() {
		UserRecord user = Screens.user("Ann", "", 0);
		long lastMeasurement = ShadowSystem.currentTimeMillis() - Duration.ofMinutes(20).minusSeconds(30).toMillis();
		Utils.getPreferences().edit().putLong(Long.toHexString(user.getRowId()) + "_lhthts", lastMeasurement).commit();
		new StandInDevice(new Properties()).attach(RuntimeEnvironment.getApplication());
		MainActivity activity = Screens.start();
		SelroliaApp.getInstance().setActiveUser(user);
		Screens.click(activity, R.id.imBtnScreenMain);

		TextView timer = activity.findViewById(R.id.textHTestTimer);
		assertEquals(View.VISIBLE, timer.getVisibility());
		assertEquals(activity.getString(R.string.main_next_time_measure, "30"), timer.getText().toString());
		assertFalse(activity.findViewById(R.id.imBtnScreenRunMeasure).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(activity.getString(R.string.main_next_time_measure, "29"), timer.getText().toString());
		Screens.click(activity, R.id.imBtnScreenRunMeasure);
		assertEquals(activity.getString(R.string.msg_main_activity_start_measure_time), ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(activity.getString(R.string.main_next_time_measure_run), timer.getText().toString());
		assertTrue(activity.findViewById(R.id.imBtnScreenRunMeasure).isEnabled());
	}
}
