/*
 * Walks the left menu with and without an active user. Without one, only help and vision are
 * reachable, and clicks on the user-bound buttons leave the login screen in place. With a user,
 * every button opens its screen, and back from a side screen returns to the main screen. The users
 * button and back on the main screen both log out, and back on the login screen finishes the
 * activity.
 */
package com.selrolia.all.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.ui.fragments.HelpFragment;
import com.selrolia.all.ui.fragments.MainFragment;
import com.selrolia.all.ui.fragments.MeasureResultsFragment;
import com.selrolia.all.ui.fragments.UserEditFragment;
import com.selrolia.all.ui.fragments.UserLoginFragment;
import com.selrolia.vision.VisionFragment;
import com.selrolia.vision.ru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void leftMenuSwitchesScreensAndBackFollowsOnBackPressed() {
		UserRecord user = Screens.user("Ann", "", 0);
		MainActivity activity = Screens.start();
		// With no active user, these three buttons are disabled.
		assertFalse(activity.findViewById(R.id.imBtnScreenMain).isEnabled());
		assertFalse(activity.findViewById(R.id.imBtnScreenResults).isEnabled());
		assertFalse(activity.findViewById(R.id.imBtnScreenUsersEdit).isEnabled());
		// performClick still runs the click, but with no user the login screen stays.
		Screens.click(activity, R.id.imBtnScreenResults);
		assertTrue(activity.currentFragment() instanceof UserLoginFragment);
		Screens.click(activity, R.id.imBtnScreenHelp);
		assertTrue(activity.currentFragment() instanceof HelpFragment);
		Screens.click(activity, R.id.imBtnScreenVision);
		assertTrue(activity.currentFragment() instanceof VisionFragment);

		SelroliaApp.getInstance().setActiveUser(user);
		Screens.click(activity, R.id.imBtnScreenMain);
		assertTrue(activity.currentFragment() instanceof MainFragment);
		assertTrue(activity.findViewById(R.id.imBtnScreenMain).isSelected());
		Screens.click(activity, R.id.imBtnScreenResults);
		assertTrue(activity.currentFragment() instanceof MeasureResultsFragment);
		Screens.click(activity, R.id.imBtnScreenVision);
		assertTrue(activity.currentFragment() instanceof VisionFragment);
		Screens.click(activity, R.id.imBtnScreenUsersEdit);
		assertTrue(activity.currentFragment() instanceof UserEditFragment);
		Screens.click(activity, R.id.imBtnScreenHelp);
		assertTrue(activity.currentFragment() instanceof HelpFragment);
		// Back from Help leads to the main screen, not to the user editor opened just before it.
		activity.onBackPressed();
		Screens.idle();
		assertTrue(activity.currentFragment() instanceof MainFragment);

		// The users button clears the active user and shows the login screen.
		Screens.click(activity, R.id.imBtnScreenUsers);
		assertNull(SelroliaApp.getInstance().getActiveUser());
		assertTrue(activity.currentFragment() instanceof UserLoginFragment);

		SelroliaApp.getInstance().setActiveUser(user);
		Screens.click(activity, R.id.imBtnScreenMain);
		// Back on the main screen also logs out.
		activity.onBackPressed();
		Screens.idle();
		assertNull(SelroliaApp.getInstance().getActiveUser());
		assertTrue(activity.currentFragment() instanceof UserLoginFragment);
		// Back on the login screen ends the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
