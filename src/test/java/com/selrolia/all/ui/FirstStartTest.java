/*
 * Starts the app with no users, walks through the new-user form, and checks its two blocking
 * rules: the agree box and a non-empty name. Once a name, birthday and gender are entered, the
 * test checks the stored record. It also checks that the new user becomes the active user and that
 * the main screen opens.
 */
package com.selrolia.all.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.Spinner;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.ui.fragments.MainFragment;
import com.selrolia.all.ui.fragments.UserNewFragment;
import com.selrolia.vision.ru.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
	@Test
	public void newUserFormCreatesTheFirstUserAndShowsTheMainScreen() {
		MainActivity activity = Screens.start();
		assertTrue(activity.currentFragment() instanceof UserNewFragment);
		// Until the agree box is checked, Next stays disabled.
		assertFalse(activity.findViewById(R.id.btnNewNext).isEnabled());
		((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(true);
		assertTrue(activity.findViewById(R.id.btnNewNext).isEnabled());

		// With no name typed, Next shows the empty-name toast and saves no user, so no user is
		// active.
		Screens.click(activity, R.id.btnNewNext);
		assertEquals(activity.getString(R.string.msg_new_user_name_empty), ShadowToast.getTextOfLatestToast());
		assertNull(SelroliaApp.getInstance().getActiveUser());

		Screens.type(activity, R.id.etNewUserFullName, "Anna Berg");
		Screens.click(activity, R.id.vgNewUserBirthDay);
		// Clicking the birthday field opens the date dialog that pickDate answers. Calendar months
		// start at zero, so MAY is 4.
		Screens.pickDate(1980, Calendar.MAY, 17);
		((Spinner) activity.findViewById(R.id.spinnerNewUserGender)).setSelection(1);
		// The gender spinner's position 1 is stored as sex 1, as the getSex check below shows.
		Screens.click(activity, R.id.btnNewNext);

		UserRecord user = UserRecord.findByName("Anna Berg");
		assertEquals(1, user.getSex());
		Calendar birthday = Calendar.getInstance();
		birthday.setTimeInMillis(user.getBirthDate());
		assertEquals(1980, birthday.get(Calendar.YEAR));
		assertEquals(17, birthday.get(Calendar.DAY_OF_MONTH));
		assertEquals(user.getRowId(), SelroliaApp.getInstance().getActiveUser().getRowId());
		assertTrue(activity.currentFragment() instanceof MainFragment);
	}
}
