/*
 * Saves one measurement for a user with sex 1 and opens the main screen. After the loader
 * finishes, the test checks the status title, the value, the body diagram and the comment. The
 * mail dialog is cancelled, and a confirmed delete must leave the user with no measurement.
 */
package com.selrolia.all.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.vision.ru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Builds 21 values from from to from + 4, e.g. values(40, 7) starts 40, 42, 44, 41, because (i
	 * × step) % 5 cycles within 0..4.
	 */
	private static int[] values(int from, int step) {
		int[] values = new int[21];
		for (int i = 0; i < values.length; i++)
			values[i] = from + (i * step) % 5;
		return values;
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenShowsTheLatestMeasurementDeletesItAndOffersMail() throws Exception {
		UserRecord user = Screens.user("Eva", "", 1);
		SelroliaApp.getInstance().setActiveUser(user);
		Measurement measurement = new Measurement(values(40, 7), values(45, 3), new int[]{2, 4, 52, 55}, values(1, 2), values(1, 3));
		measurement.setComment("after a long walk");
		measurement.save();
		MainActivity activity = Screens.start();
		// The active user is set again after the activity starts, then the main button is clicked
		// so the screen loads with this user.
		SelroliaApp.getInstance().setActiveUser(user);
		Screens.click(activity, R.id.imBtnScreenMain);
		// The measurement loads off the main thread, so the test waits until the loading block
		// hides before reading any views.
		Screens.waitFor(activity.findViewById(R.id.blockLoading), View.GONE);

		assertEquals(activity.getString(measurement.getSemaforeIndicator().getTitle()), text(activity, R.id.tvMainFuncStatus));
		assertFalse(text(activity, R.id.tvMainFuncStatusValue).isEmpty());
		// For a user with sex 1, the woman's diagram shows and the man's is hidden.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.vgOrgansWoman).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.vgOrgansMan).getVisibility());
		assertEquals("after a long walk", text(activity, R.id.etMainComment));

		Screens.click(activity, R.id.btnRightMenuMail);
		AlertDialog mail = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.msg_dialog_confirm_sendmail), shadowMessage(mail));
		// The negative button closes the mail dialog, so nothing is sent.
		mail.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		Screens.click(activity, R.id.btnRightMenuDel);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The confirmed delete runs asynchronously, and the message block appears once no
		// measurement is left.
		Screens.waitFor(activity.findViewById(R.id.blockMessage), View.VISIBLE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.blockMessage).getVisibility());
		assertNull(Measurement.findLatest(user));
	}

	private static String shadowMessage(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
	}
}
