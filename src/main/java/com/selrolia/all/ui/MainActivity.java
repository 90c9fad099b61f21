/*
 * Hosts the app's screens in the contentFrame container and keeps the side menu, the run-measure
 * button, the right-hand tab bar and a countdown display in step with the active user and the USB
 * state. showFragment acts as the routing gate: with no active user it turns every screen except
 * login, password reminder, new user, help and vision into null. It resolves null to a default
 * screen, enables the menu buttons and sets the countdown flags before replacing the content.
 * postFragment hands a screen to a FragmentUpdater run on the UI thread; menu clicks, onCreate,
 * onResume and USB broadcasts use it, while the back button calls showFragment directly.
 * updateRunButton derives the run button's state from the USB connection, the shown fragment and
 * countdown.timeUp, and is called after most changes. The USB receiver is registered only between
 * onResume and onPause.
 */
package com.selrolia.all.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.common.util.Utils;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.core.measure.MeasureSession;
import com.selrolia.all.core.measure.MeasureStage;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.receivers.MailStartReseiver;
import com.selrolia.all.reminder.OkClickListener;
import com.selrolia.all.ui.fragments.BaseLoadingFragment;
import com.selrolia.all.ui.fragments.MeasureResultsFragment;
import com.selrolia.all.ui.fragments.HelpFragment;
import com.selrolia.all.ui.fragments.MainFragment;
import com.selrolia.all.ui.fragments.RunMeasureFragmentNew;
import com.selrolia.all.ui.fragments.RunMeasureInfoFragment;
import com.selrolia.all.ui.fragments.UserEditFragment;
import com.selrolia.all.ui.fragments.UserLoginFragment;
import com.selrolia.all.ui.fragments.UserNewFragment;
import com.selrolia.all.ui.fragments.UserPassRemainderFragment;
import com.selrolia.all.ui.fragments.dialogs.DialogHelper;
import com.selrolia.all.usb.UsbConnector;
import com.selrolia.vision.VisionFragment;
import com.selrolia.vision.ru.R;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity {

	boolean resumed = false;

	/**
	 * Its timeUp, visible and suppressed fields gate the run button and are kept in step by the
	 * refresh() calls below.
	 */
	private final HTestCountdown countdown = new HTestCountdown(MainActivity.this);

	@InjectView(R.id.imBtnScreenMain)
	View imBtnScreenMain;

	@InjectView(R.id.iconHTestTimer)
	View iconHTestTimer;

	@InjectView(R.id.textHTestTimer)
	TextView textHTestTimer;

	/**
	 * Every side-menu button except run-measure first clears all highlights. Run-measure hands off
	 * to startMeasure and returns, so no highlight is set for it. The main button has no case, so
	 * frg stays null, which showFragment resolves to MainFragment for a logged-in user. The users
	 * button clears the active user first, so its null resolves to the login or new-user screen.
	 */
	@OnClick({R.id.imBtnScreenMain, R.id.imBtnScreenUsersEdit, R.id.imBtnScreenHelp,
		R.id.imBtnScreenResults, R.id.imBtnScreenRunMeasure, R.id.imBtnScreenVision,
		R.id.imBtnScreenUsers
	})
	public void onClickMainMenuBtn(View view) {
		Fragment frg = null;
		if (R.id.imBtnScreenRunMeasure != view.getId()) {
			resetMenuSelection();
		}

		switch (view.getId()) {

			case R.id.imBtnScreenHelp: {
				frg = new HelpFragment();
				break;
			}
			case R.id.imBtnScreenUsers: {
				SelroliaApp.getInstance().setActiveUser(null); // logout
				frg = null;
				break;
			}
			case R.id.imBtnScreenResults: {
				frg = new MeasureResultsFragment();
				break;
			}
			case R.id.imBtnScreenVision: {
				frg = new VisionFragment();
				break;
			}
			case R.id.imBtnScreenUsersEdit: {
				frg = new UserEditFragment();
				break;
			}
			case R.id.imBtnScreenRunMeasure: {
				startMeasure();
				return;
			}

		}

		postFragment(frg);

		view.setSelected(true);
	}

	@OnClick({R.id.btnRightMenuDel, R.id.btnRightMenuMail,
		R.id.btnTabData, R.id.btnTabGraph, R.id.btnTabJournal
	})
	public void onClickRightMenuBtn(View view) {
		// This is null until a fragment registers, and get() returns null once that fragment has
		// been collected; in either case the click is ignored. The cast relies on
		// setRightMenuListener storing only BaseLoadingFragment.
		final BaseLoadingFragment fr = rightMenuRef == null ? null : (BaseLoadingFragment) rightMenuRef.get();

		if (null != fr)
			fr.onPageChanged(view.getId());
	}

	/**
	 * Run-button action, also triggered by USB event 3. With no active user it only posts the
	 * default screen. Otherwise, after the debounce and the USB check, it advances one step: from
	 * the info screen to the measurement screen, or from the measurement screen to the start of a
	 * measurement. From any other screen, once countdown.timeUp, it opens the info screen, or the
	 * measurement screen directly when the per-user preference is true.
	 */
	final void startMeasure() {
		final UserRecord user = SelroliaApp.getInstance().getActiveUser();

		if (null == user)
			postFragment(null);
		else {

			// Debounce based on uptimeMillis. Only accepted presses update lastActionTime. After
			// an accepted press at 10000 ms, presses at 10500 and 10700 are dropped, and one at
			// 10750 runs.
			long now = SystemClock.uptimeMillis();

			// ignore repeated presses within 750 ms
			if (now - lastActionTime >= 750) {
				lastActionTime = now;
			}
			else
				return;

			// With no connection, the button is refreshed to its disabled state and the USB dialog
			// is forced even if the device code has not changed.
			if (!usbController.isConnected()) {
				updateRunButton();
				showUsbDialog(true);
				return;
			}

			final Fragment currentFragment = currentFragment();
			if (currentFragment instanceof RunMeasureInfoFragment) {
				postFragment(RunMeasureFragmentNew.newInstance());
			} else if (currentFragment instanceof RunMeasureFragmentNew) {
				((RunMeasureFragmentNew) currentFragment).startMeasure();
			} else {
				// The debounce time has already been spent at this point, so a retry within 750 ms
				// of this toast is ignored.
				if (!countdown.timeUp) {
					Toast.makeText(MainActivity.this, R.string.msg_main_activity_start_measure_time, Toast.LENGTH_LONG).show();
					return;
				}

				// The key is built per user: a user with row id 7 reads not_show_again7. A missing
				// key reads false, which shows the info screen.
				String prefsKey = "not_show_again" + user.getRowId();

				if (Utils.getPreferences().getBoolean(prefsKey, false)) {
					postFragment(RunMeasureFragmentNew.newInstance());
				} else {
					postFragment(new RunMeasureInfoFragment());
				}
			}

			// The toast return above skips this refresh.
			updateRunButton();
		}
	}

	/**
	 * Returns the fragment currently attached to contentFrame, or null before any transaction has
	 * been executed.
	 */
	final Fragment currentFragment() {
		return getFragmentManager().findFragmentById(R.id.contentFrame);
	}

	@InjectView(R.id.tvMainUserName)
	TextView tvMainUserName;

	@InjectView(R.id.blockMainUserInfo)
	View blockMainUserInfo;

	@InjectView(R.id.tvMainUserInfo)
	TextView tvMainUserInfo;

	@InjectView(R.id.loRightMenu)
	View loRightMenu;

	@InjectView(R.id.btnTabGraph)
	View btnTabGraph;

	@InjectView(R.id.btnTabJournal)
	View btnTabJournal;

	@InjectView(R.id.btnTabData)
	View btnTabData;

	@InjectView(R.id.btnRightMenuMail)
	View btnRightMenuMail;

	@InjectView(R.id.btnRightMenuDel)
	View btnRightMenuDel;

	/**
	 * inject in onCreate throws if the block is missing, so this check matters only before
	 * injection or after a reset.
	 */
	public final void showUserInfo() {
		if (null != blockMainUserInfo) {
			blockMainUserInfo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Built lazily on the first setTabFlags call. The array order fixes each view's bit pair:
	 * graph uses bits 0-1, journal 2-3, data 4-5, mail 6-7 and delete 8-9.
	 */
	private View[] tabViews;
	/**
	 * Holds the last value passed to setTabFlags, unshifted, so that updateTabFlags can edit it.
	 */
	private int tabFlags = 0;

	// two bits per view: selected, then enabled
	public final void setTabFlags(int flags) {
		if (null == tabViews)
			tabViews = new View[]{btnTabGraph, btnTabJournal, btnTabData, btnRightMenuMail, btnRightMenuDel};

		tabFlags = flags;

		// The loop shifts its local copy two bits per view, so bits above 9 are ignored. For flags
		// 6 (binary 110), graph is unselected and enabled, journal is selected and disabled, and
		// the other three views are unselected and disabled.
		for (View view : tabViews) {
			view.setSelected((flags & 1) != 0);
			flags >>= 1;
			view.setEnabled((flags & 1) != 0);
			flags >>= 1;
		}
	}

	/**
	 * Clears the bits in off, then sets those in on, so a bit present in both ends up set. With
	 * tabFlags 6, off 2 and on 1: 6 & ~2 = 4, then 4 | 1 = 5, which leaves graph selected but
	 * disabled and journal selected and disabled.
	 */
	public final void updateTabFlags(int off, int on) {
		int flags = tabFlags;

		flags &= ~off;
		flags |= on;

		setTabFlags(flags);
	}

	public final void postFragment(final Fragment frg) {
		// runOnUiThread runs the updater immediately when called on the UI thread and otherwise
		// queues it there, so callers on any thread may use this.
		runOnUiThread(new FragmentUpdater(this, frg));
	}

	/**
	 * Held weakly so the activity does not keep a replaced fragment alive.
	 */
	private WeakReference rightMenuRef;

	/**
	 * The right menu is visible only while a fragment is registered. showFragment passes null on
	 * every screen change, so each new screen must register again to get the menu and receive tab
	 * clicks.
	 */
	public final void setRightMenuListener(BaseLoadingFragment fr) {
		if (null == fr) {
			rightMenuRef = null;
			loRightMenu.setVisibility(View.GONE);
		} else {
			rightMenuRef = new WeakReference<>(fr);
			loRightMenu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * In god mode the version code is appended to the name before formatting. The countdown
	 * refreshes even when the user block is absent.
	 */
	public final void setUserInfo(String name, String info) {

		if (null != blockMainUserInfo) {

			if (SelroliaApp.godMode)
				name += " (v" + SelroliaApp.getInstance().getVersionCode() + ") ";

			tvMainUserName.setText(String.format(getString(R.string.main_result_user_name), name));
			tvMainUserInfo.setText(String.format(getString(R.string.main_result_user_info), info));
		}

		countdown.refresh();
	}

	/**
	 * The run button ignores enabled, because updateRunButton decides its state. The countdown is
	 * shown exactly when the menu is enabled.
	 */
	public final void setMenuEnabled(boolean enabled) {

		imBtnScreenMain.setEnabled(enabled);
		imBtnScreenResults.setEnabled(enabled);
		imBtnScreenUserEdit.setEnabled(enabled);
		imBtnScreenHelp.setEnabled(enabled);
		imBtnScreenVision.setEnabled(enabled);
		imBtnScreenUsers.setEnabled(enabled);
		updateRunButton();

		countdown.visible = enabled;
		countdown.refresh();
	}

	public final void hideUserInfo() {
		if (null != blockMainUserInfo) {
			blockMainUserInfo.setVisibility(View.GONE);
		}
	}

	@InjectView(R.id.imBtnScreenRunMeasure)
	ImageView imBtnScreenRunMeasure;

	/**
	 * With no USB connection the button is always disabled with the start icon. On the measurement
	 * screen, STARTED shows the stop icon and STOPPING disables the button. Anywhere else it is
	 * enabled only once countdown.timeUp.
	 */
	public final void updateRunButton() {

		final boolean usb = usbController.isConnected();

		boolean enabled;
		int iconRes;

		if (usb) {

			final Fragment fragment = currentFragment();

			if (fragment instanceof RunMeasureFragmentNew) {

				final RunMeasureFragmentNew measureFragment = (RunMeasureFragmentNew) fragment;

				// INIT and STARTED clear every menu highlight, while STOPPING and unlisted states
				// leave the highlights as they are.
				switch (measureFragment.getState()) {
					case INIT: {
						enabled = true;
						iconRes = R.drawable.ic_btn_start;
						resetMenuSelection();
						break;
					}
					case STARTED: {
						enabled = true;
						iconRes = R.drawable.ic_btn_stop;
						resetMenuSelection();
						break;
					}
					case STOPPING: {
						enabled = false;
						iconRes = R.drawable.ic_btn_start;
						break;
					}
					default:
						enabled = true;
						iconRes = R.drawable.ic_btn_start;
						break;
				}
			} else {

				if (!countdown.timeUp) {
					enabled = false;
					iconRes = R.drawable.ic_btn_start;
				} else {
					enabled = true;
					iconRes = R.drawable.ic_btn_start;
				}
			}

		} else {
			enabled = false;
			iconRes = R.drawable.ic_btn_start;
		}

		imBtnScreenRunMeasure.setEnabled(enabled);
		imBtnScreenRunMeasure.setImageResource(iconRes);

	}

	/**
	 * Tracks the last USB dialog shown. Only dismissUsbDialog clears it, and only when it actually
	 * dismisses the dialog.
	 */
	private WeakReference usbDialogRef;

	/**
	 * Back is ignored on the measurement screen. It closes the activity on the login screen, and
	 * on the new-user screen when no users are stored, because with no active user
	 * showFragment(null) would open that same screen again. On MainFragment it logs out first.
	 * Everywhere else it falls back through showFragment(null).
	 */
	@Override
	public void onBackPressed() {
		final Fragment fragment = currentFragment();
		if (fragment instanceof RunMeasureFragmentNew) {
			// blocked
		} else if (fragment instanceof UserLoginFragment) {
			finish();
		} else if (fragment instanceof UserNewFragment && UserRecord.count() <= 0) {
			finish();
		} else {
			if (fragment instanceof MainFragment) {
				SelroliaApp.getInstance().logout();
			}

			showFragment(null);
		}
	}

	/**
	 * Device code the USB dialog was last shown for. It starts at -1, so the first unforced call
	 * shows the dialog unless the controller also reports -1.
	 */
	private int lastDeviceCode = -1;
	/**
	 * Assigned in onCreate. updateRunButton, the USB dialog and the lifecycle methods all
	 * dereference it without null checks.
	 */
	UsbConnector usbController;

	@InjectView(R.id.imBtnScreenResults)
	View imBtnScreenResults;

	@InjectView(R.id.imBtnScreenVision)
	View imBtnScreenVision;

	@InjectView(R.id.imBtnScreenUsersEdit)
	View imBtnScreenUserEdit;

	@InjectView(R.id.imBtnScreenHelp)
	View imBtnScreenHelp;

	@InjectView(R.id.imBtnScreenUsers)
	View imBtnScreenUsers;

	/**
	 * Uptime of the last accepted run press. Because it starts at 0, a press within the first 750
	 * ms of uptime is dropped.
	 */
	private long lastActionTime = 0L;

	/**
	 * Clears the highlight on all seven side-menu buttons, including run-measure.
	 */
	private void resetMenuSelection() {
		imBtnScreenMain.setSelected(false);
		imBtnScreenResults.setSelected(false);
		imBtnScreenVision.setSelected(false);
		imBtnScreenUserEdit.setSelected(false);
		imBtnScreenHelp.setSelected(false);
		imBtnScreenUsers.setSelected(false);
		imBtnScreenRunMeasure.setSelected(false);
	}


	/**
	 * Hides the soft keyboard, then picks the screen. Requesting the login, password-reminder or
	 * new-user screen clears the active user. With no active user, only those three plus help and
	 * vision are kept, and anything else becomes null. Null then resolves to UserLoginFragment
	 * when users exist, UserNewFragment when none do, and MainFragment for a logged-in user. For
	 * example, requesting results with nobody logged in and three stored users ends on
	 * UserLoginFragment.
	 */
	public final void showFragment(Fragment frg) {

		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (null != inputManager && getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

		if (frg != null
				&& (frg instanceof UserLoginFragment
				||
				frg instanceof UserPassRemainderFragment
				||
				frg instanceof UserNewFragment)) {
			SelroliaApp.getInstance().setActiveUser(null);
		}

		UserRecord user = SelroliaApp.getInstance().getActiveUser();

		if (user == null) {
			if (!(
					frg instanceof UserLoginFragment
							||
							frg instanceof UserPassRemainderFragment
							||
							frg instanceof UserNewFragment
							||
							frg instanceof HelpFragment
							||
							frg instanceof VisionFragment
			)) {
				frg = null;
			}
		}

		FragmentManager fr = getFragmentManager();

		if (frg == null) {
			if (user == null) {
				if (UserRecord.count() > 0) {
					frg = new UserLoginFragment();
				} else {
					frg = new UserNewFragment();
				}
			} else {
				frg = new MainFragment();
			}
		}

		final boolean userLoggedIn = user != null;

		// Main, results and user-edit need a user; help, vision and users stay enabled in every
		// state.
		imBtnScreenMain.setEnabled(userLoggedIn);
		imBtnScreenResults.setEnabled(userLoggedIn);
		imBtnScreenUserEdit.setEnabled(userLoggedIn);

		imBtnScreenHelp.setEnabled(true);
		imBtnScreenVision.setEnabled(true);
		imBtnScreenUsers.setEnabled(true);
		// This runs before the replace below, so it judges the fragment that was shown until now.
		updateRunButton();

		countdown.visible = userLoggedIn;
		countdown.refresh();

		// Only the main screen sets a highlight here; for other screens the click handler sets it.
		if (frg instanceof MainFragment) {
			resetMenuSelection();
			imBtnScreenMain.setSelected(true);
		}

		// The countdown is suppressed on the measurement and login screens, and the refresh()
		// after the commit applies the change.
		countdown.suppressed = frg instanceof RunMeasureFragmentNew || frg instanceof UserLoginFragment;

		// True only while the requested screen is the measurement screen.
		SelroliaApp.getInstance().runScreenShown = (frg instanceof RunMeasureFragmentNew);

		setRightMenuListener(null);

		// commit() only schedules the replace, so currentFragment() can still return the old
		// screen right after this call.
		fr.beginTransaction().replace(R.id.contentFrame, frg).commit();
		countdown.refresh();
	}


	/**
	 * Shows an alert when forced or when the device code differs from the last one shown. With
	 * lastDeviceCode 5, an unforced call while the controller reports 5 shows nothing, while a
	 * report of 6 shows the dialog and stores 6. A nonzero serial error selects the
	 * wrong-serial-number message.
	 */
	private void showUsbDialog(boolean force) {

		Log.d("selrolia", "showUsbdevNotFound " + force + " " + lastDeviceCode + " " + usbController.getDeviceCode());

		boolean showUsbMsg = lastDeviceCode != usbController.getDeviceCode() ? true : force;

		if (showUsbMsg) {
			lastDeviceCode = usbController.getDeviceCode();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			if (usbController.getSerialError() != 0)
				builder.setMessage(R.string.msg_dialog_wrong_serial_number);
			else
				builder.setMessage(R.string.detach_devise_from_measure);

			AlertDialog alert = builder.setCancelable(true)
					.setPositiveButton(android.R.string.ok, new OkClickListener())
					.create();

			// Only the newest dialog is tracked, so an older one still on screen can no longer be
			// reached by dismissUsbDialog.
			usbDialogRef = new WeakReference<>(alert);

			alert.show();
		}
	}


	final void dismissUsbDialog() {

		// If the dialog was closed some other way, isShowing is false and the reference is kept.
		final AlertDialog dlg = usbDialogRef == null ? null : (AlertDialog) usbDialogRef.get();

		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
			usbDialogRef = null;
		}
	}


	/**
	 * Dispatches on the int extra event, which reads as 0 when absent and falls to the default
	 * branch. Event 1 dismisses the USB dialog, and 2 also leaves the info or measurement screen.
	 * Event 3 runs startMeasure, and 4 stops the session and reports the error. Event 5 forwards a
	 * stage to the measurement screen, and 6 forces the USB dialog. Every branch ends in
	 * updateRunButton.
	 */
	void onUsbEvent(Intent intent) {
		SelroliaApp.getInstance();
		String msg = "main: onUsbEvent: " + intent.getIntExtra("event", -1);
		SelroliaApp.doNothing();

		switch (intent.getIntExtra("event", 0)) {
			case 1: {
				dismissUsbDialog();
				break;
			}
			case 2: {
				dismissUsbDialog();
				Fragment fragment = currentFragment();
				if (fragment instanceof RunMeasureFragmentNew || fragment instanceof RunMeasureInfoFragment) {
					postFragment(null);
				}
				break;
			}
			case 3: {
				if (SelroliaApp.godMode) {
					Toast.makeText(this, "usb: start", Toast.LENGTH_SHORT).show();
				}
				startMeasure();
				break;
			}
			// On the measurement screen, the error value errart goes only to onMeasureError, while
			// any other error shows an alert and posts the default screen. Off that screen, the
			// error text is only toasted.
			case 4: {
				MeasureSession session = usbController.getMeasureSession();
				if (session != null) {
					session.setRunning(false);
				}
				String error = intent.getStringExtra("error");
				Fragment fragment = currentFragment();
				if (fragment instanceof RunMeasureFragmentNew) {
					if ("errart".equals(error)) {
						((RunMeasureFragmentNew) fragment).onMeasureError();
						break;
					}
					DialogHelper.createAlertDialog(this, null)
							.setMessage(R.string.detach_devise_from_measure_lost).create().show();
					postFragment(null);
					break;
				}
				Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
				break;
			}
			case 5: {
				Fragment fragment = currentFragment();
				int etap = intent.getIntExtra("etap", -1);
				MeasureStage[] stages = MeasureStage.values();
				// etap indexes MeasureStage.values(). A missing extra gives -1, and any value
				// outside 0 to length-1 is ignored; with four stages, for example, etap 4 is
				// dropped.
				if (etap < 0 || etap >= stages.length) {
					break;
				}
				MeasureStage stage = stages[etap];
				intent.getIntExtra("mnum", 0);
				intent.getIntExtra("pnum", 0);
				intent.getIntExtra("block", 0);
				if (fragment instanceof RunMeasureFragmentNew) {
					((RunMeasureFragmentNew) fragment).setStage(stage);
				}
				break;
			}
			case 6: {
				showUsbDialog(true);
				break;
			}
			default:
				break;
		}

		updateRunButton();
	}

	/**
	 * Registered in onResume and unregistered in onPause, so it receives events only while the
	 * activity is resumed.
	 */
	private final BroadcastReceiver usbEventReceiver = new UsbEventReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Injection must come before any use of the view fields, and it throws if activity_main
		// lacks a required view.
		ButterKnife.inject(this);

		// Must be assigned before postFragment and the later lifecycle calls, because
		// updateRunButton dereferences it.
		usbController = SelroliaApp.getInstance().getUsbHelper();

		imBtnScreenMain.setSelected(true);

		postFragment(null);

		// Keeps the display on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;

		// The controller stays inactive while the activity is paused, and onResume sets it active
		// again.
		usbController.setActive(false);

		// Unregistering a receiver that is not registered throws IllegalArgumentException; this
		// catch swallows that and any other exception.
		try {
			unregisterReceiver(usbEventReceiver);
		} catch (Exception ignore) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		resumed = true;

		// drop a fragment that needs a logged-in user when there is none
		Fragment frg = currentFragment();

		if (frg != null) {
			if (!(frg instanceof UserNewFragment || frg instanceof UserLoginFragment
					|| frg instanceof UserPassRemainderFragment || frg instanceof HelpFragment
					|| frg instanceof VisionFragment
					|| SelroliaApp.getInstance().getActiveUser() != null)) {
				frg = null;
			}
		}

		// Null covers both an empty contentFrame and a dropped screen, and in either case the
		// default screen is posted.
		if (frg == null) {
			postFragment(null);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UsbConnector.ACTION_USB_EVENT);
		registerReceiver(usbEventReceiver, intentFilter);

		usbController.setActive(true);

		getApplicationContext();
		sendBroadcast(MailStartReseiver.createRunIntent());

		countdown.refresh();

		SelroliaApp.getInstance();
		String msg = "main: onResume: " + usbController.getDevice();
		SelroliaApp.doNothing();


		// Searches only when no device is known. If none is found, the unforced dialog appears
		// only when the device code has changed, and connect is skipped.
		if (usbController.getDevice() == null) {
			usbController.findDevice();
			if (usbController.getDevice() == null) {
				showUsbDialog(false);
				return;
			}
		}


		if (!usbController.isConnected()) {
			usbController.connect();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Logs out whenever state is saved, in addition to the logout in onStop. onResume then
		// drops any screen that needs an active user.
		SelroliaApp.getInstance().logout();
		Log.d("selrolia", "onSaveInstanceState");
	}


	@Override
	protected void onStop() {
		super.onStop();
		SelroliaApp.getInstance().logout();
		Log.d("selrolia", "onStop");
	}


}
