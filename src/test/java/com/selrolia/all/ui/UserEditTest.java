/*
 * Opens the user editor for an active user and checks two flows. In the first, name, birthday,
 * gender, password, e-mail and the mail list are edited, and all of it is saved when the main
 * button is clicked. An invalid e-mail holds back the password change. In the second, removal asks
 * for confirmation: cancel keeps the user, and OK deletes the user, logs out and opens the
 * new-user form.
 */
package com.selrolia.all.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.ui.fragments.UserEditFragment;
import com.selrolia.all.ui.fragments.UserNewFragment;
import com.selrolia.vision.ru.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserEditTest {
	/**
	 * Starts the app, makes the user active and opens the editor. It fails at once if another
	 * screen shows.
	 */
	private static MainActivity editScreenOf(UserRecord user) {
		MainActivity activity = Screens.start();
		SelroliaApp.getInstance().setActiveUser(user);
		Screens.click(activity, R.id.imBtnScreenUsersEdit);
		assertTrue(activity.currentFragment() instanceof UserEditFragment);
		return activity;
	}

	@Test
	public void editChangesNameBirthdayGenderPasswordAndMails() {
		UserRecord user = Screens.user("Ann", "", 0).setMailList(new String[]{"a@x.org", "b@x.org"}).save();
		MainActivity activity = editScreenOf(user);

		Screens.type(activity, R.id.etSettingsUserName, "Ann Berg");
		Screens.click(activity, R.id.etSettingsUserBirthDay);
		Screens.pickDate(1975, Calendar.JANUARY, 2);
		((Spinner) activity.findViewById(R.id.spinnerSettingsUserGender)).setSelection(1);
		// Idling lets the spinner's selection callback run, so the gender is taken up before the
		// password step.
		Screens.idle();
		// While the e-mail error shows, the change is neither saved nor reported.
		Screens.type(activity, R.id.etSettingsUserPassword, "newpw");
		Screens.type(activity, R.id.etDeviderEmail, "ann@");
		Screens.click(activity, R.id.btnSettingsUserPasswordChange);
		// No toast at all shows that the change was neither confirmed nor rejected while the
		// address was incomplete.
		assertNull(ShadowToast.getTextOfLatestToast());
		Screens.type(activity, R.id.etDeviderEmail, "ann@x.org");
		Screens.type(activity, R.id.etSettingsUserPassword, "newpw");
		Screens.click(activity, R.id.btnSettingsUserPasswordChange);

		// Adding appends a third row, vgEmail3, after the two existing ones.
		Screens.click(activity, R.id.btnSettingsUserEmailsAdd);
		View added = activity.findViewById(R.id.vgEmail3);
		((EditText) added.findViewById(R.id.etItemEmail)).setText("d@x.org");
		((CheckBox) added.findViewById(R.id.checkBoxItemEmail)).setChecked(true);
		activity.findViewById(R.id.vgEmail1).findViewById(R.id.btnItemEmalDelete).performClick();
		((CheckBox) activity.findViewById(R.id.vgEmail2).findViewById(R.id.checkBoxItemEmail)).setChecked(false);
		// Leaving the editor through the main button saves the edits, and the record is then
		// reloaded from storage.
		Screens.click(activity, R.id.imBtnScreenMain);

		UserRecord saved = UserRecord.loadById(user.getRowId());
		assertEquals("Ann Berg", saved.getName());
		assertEquals(1, saved.getSex());
		Calendar birthday = Calendar.getInstance();
		birthday.setTimeInMillis(saved.getBirthDate());
		assertEquals(1975, birthday.get(Calendar.YEAR));
		assertEquals("newpw", saved.getPassword());
		assertEquals("ann@x.org", saved.getEmail());
		assertArrayEquals(new String[]{"!b@x.org", "d@x.org"}, saved.getMailList(false));
	}

	@Test
	public void removeAsksFirstAndOkDeletesAndLogsOut() {
		UserRecord user = Screens.user("Ann", "", 0);
		MainActivity activity = editScreenOf(user);

		Screens.click(activity, R.id.btnSettingsUserRemove);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		// Cancel leaves the record stored and the editor open.
		assertNotNull(UserRecord.loadById(user.getRowId()));
		assertTrue(activity.currentFragment() instanceof UserEditFragment);

		Screens.click(activity, R.id.btnSettingsUserRemove);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertNull(UserRecord.loadById(user.getRowId()));
		assertNull(SelroliaApp.getInstance().getActiveUser());
		// With the only user deleted, the app falls back to the new-user form.
		assertTrue(activity.currentFragment() instanceof UserNewFragment);
	}
}
