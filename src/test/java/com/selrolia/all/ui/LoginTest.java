/*
 * Drives the login screen: how users are listed, locale switching, links to the new-user and
 * password-reminder screens and back, and password checks. A second scenario checks that with
 * eight saved users only seven appear, and that creating another user is refused.
 */
package com.selrolia.all.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.ui.fragments.MainFragment;
import com.selrolia.all.ui.fragments.UserLoginFragment;
import com.selrolia.all.ui.fragments.UserNewFragment;
import com.selrolia.all.ui.fragments.UserPassRemainderFragment;
import com.selrolia.vision.ru.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void loginScreenListsUsersChecksThePasswordAndLeadsOn() {
		Screens.user("Bob", "", 0);
		Screens.user("Ann", "secret", 1);
		MainActivity activity = Screens.start();
		assertTrue(activity.currentFragment() instanceof UserLoginFragment);
		Spinner users = activity.findViewById(R.id.spinnerLoginUsers);
		assertEquals(2, users.getCount());
		// Ann is listed first although she was saved after Bob.
		assertEquals("Ann", users.getItemAtPosition(0).toString());

		Spinner locales = activity.findViewById(R.id.spinnerSetLocale);
		// The third locale entry switches the default locale to Germany and stores it as "de:DE",
		// language and country joined by a colon.
		locales.setSelection(2);
		Screens.idle();
		assertEquals(Locale.GERMANY, Locale.getDefault());
		assertEquals("de:DE", PreferenceManager.getDefaultSharedPreferences(activity).getString("userlocale", null));

		Screens.click(activity, R.id.btnLoginNewUser);
		assertTrue(activity.currentFragment() instanceof UserNewFragment);
		// Back from each linked screen must return to the login screen. Idling lets the fragment
		// transaction finish before the next click.
		activity.onBackPressed();
		Screens.idle();
		Screens.click(activity, R.id.btnLoginRemindPassword);
		assertTrue(activity.currentFragment() instanceof UserPassRemainderFragment);
		activity.onBackPressed();
		Screens.idle();

		// The spinner is looked up again after the back navigation rather than reusing the earlier
		// reference.
		users = activity.findViewById(R.id.spinnerLoginUsers);
		users.setSelection(0);
		Screens.type(activity, R.id.etLoginPassword, "wrong");
		Screens.click(activity, R.id.btnLoginNext);
		// A wrong password gives a toast and keeps the login screen.
		assertEquals(activity.getString(R.string.msg_login_password_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.currentFragment() instanceof UserLoginFragment);

		Screens.type(activity, R.id.etLoginPassword, "secret");
		Screens.click(activity, R.id.btnLoginNext);
		assertEquals("Ann", SelroliaApp.getInstance().getActiveUser().getName());
		assertTrue(activity.currentFragment() instanceof MainFragment);
	}

	@Test
	public void withoutFullAccessSevenUsersAreTheLimit() {
		for (int i = 1; i <= 8; i++)
			Screens.user("User " + i, "", 0);
		MainActivity activity = Screens.start();
		// Eight users were saved, but the spinner holds seven.
		assertEquals(7, ((Spinner) activity.findViewById(R.id.spinnerLoginUsers)).getCount());
		Screens.click(activity, R.id.btnLoginNewUser);
		// With the limit reached, the new-user button shows a toast instead of opening the form.
		assertEquals(activity.getString(R.string.msg_login_users_count_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.currentFragment() instanceof UserLoginFragment);
	}
}
