/*
 * Exercises the results screen reached from MainActivity: the journal's stepping, week strip, day
 * popup and month picker; saving a comment and deleting only after confirmation; the graph's organ
 * list and period filter; the compare tab's date tabs; and the status view's explanation dialogs.
 * Each test saves its own measurements for the user that setUp activates before the activity is
 * built, and places them in time through measure(). Loaders run off the main thread and post back
 * to the paused main looper, so most steps are followed by settle(). The land 800x480 qualifier
 * fixes which layouts are inflated.
 */
package com.selrolia.all.ui.fragments.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.ui.MainActivity;
import com.selrolia.vision.ru.R;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The results screen (Results button of MainActivity): journal, graph and compare tabs, status view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ResultsScreenTest {
	private MainActivity activity;
	private UserRecord user;

	@Before
	public void setUp() {
		// setSex(1) is set for this user; the journal expects vgOrgansWoman visible and compare
		// expects rootProstate gone.
		user = new UserRecord().setName("Anna").setSex(1).save();
		SelroliaApp.getInstance().setActiveUser(user);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
	}

	/** Saves a measurement at the given time: state score y and energy score x for every system. */
	private Measurement measure(Calendar at, int y, int x) {
		int[] ys = new int[21], xs = new int[21];
		Arrays.fill(ys, y);
		Arrays.fill(xs, x);
		// The third array is {y, 1}, the fourth is all x and the others are all y, so every system
		// shares the same two scores.
		Measurement m = new Measurement(ys, ys, new int[]{y, 1}, xs, ys);
		m.save();
		// copyTo stores the measurement again at the wanted time and m is then deleted, so
		// listBetween over that single millisecond finds the stored copy; reading index 0 assumes
		// one measurement at that instant.
		m.copyTo(at.getTimeInMillis());
		m.delete();
		return Measurement.listBetween(user, at.getTimeInMillis(), at.getTimeInMillis())[0];
	}

	private static Calendar date(int year, int month, int day, int hour) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes every field first, so seconds and milliseconds are 0, and month is
		// zero-based, so month 2 is March and date(2024, 2, 1, 9) is 09:00 on its first day.
		c.clear();
		c.set(year, month, day, hour, 0);
		return c;
	}

	/** Lets the loader threads finish and runs what they post to the main thread. */
	private static void settle() {
		// Fifteen rounds of idle plus a real 30 ms sleep give background loaders about 450 ms;
		// slower work would leave the screen unfilled when asserts run.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private <T extends Fragment> T openResults(int tab, Class<T> type) {
		activity.findViewById(R.id.imBtnScreenResults).performClick();
		settle();
		// Tab 0 keeps whichever tab the results screen opens on, which the graph test expects to
		// be GraphFragment.
		if (tab != 0) activity.findViewById(tab).performClick();
		settle();
		Fragment results = activity.getFragmentManager().findFragmentById(R.id.contentFrame);
		// The fragment in measureContentFrame is cast to the expected type, so a different tab
		// fails with ClassCastException.
		return type.cast(results.getChildFragmentManager().findFragmentById(R.id.measureContentFrame));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the day of the month picker that holds a measurement. */
	private static void pickDay(ViewGroup month, int day) {
		// Row 0 holds the month navigation, whose first child is the previous-month button, so
		// week rows start at 1. Only enabled cells whose text equals the day are tapped.
		for (int row = 1; row < month.getChildCount(); row++) {
			ViewGroup week = (ViewGroup) month.getChildAt(row);
			for (int i = 0; i < week.getChildCount(); i++) {
				TextView cell = (TextView) week.getChildAt(i);
				if (cell.isEnabled() && cell.getText().toString().equals("" + day)) cell.performClick();
			}
		}
		settle();
	}

	@Test
	public void journalStepsThroughMeasurementsAndPicksThemFromTheCalendars() {
		// Friday 1 and Sunday 3 March 2024: the strip shows their Monday-to-Sunday week.
		Measurement[] m = {measure(date(2024, 2, 1, 9), 2, 3), measure(date(2024, 2, 1, 18), 3, 3),
				measure(date(2024, 2, 3, 10), 4, 5)};
		JournalFragment journal = openResults(R.id.btnTabJournal, JournalFragment.class);
		View root = journal.getView();
		// The journal opens on the newest measurement, m[2], whose state score 4 is shown in
		// tvMainFuncStatusValue.
		assertEquals(m[2].getDateTimeText(), text(root, R.id.tvJournalMeasureFullDate));
		assertEquals("4", text(root, R.id.tvMainFuncStatusValue));
		assertEquals(View.VISIBLE, root.findViewById(R.id.vgOrgansWoman).getVisibility());
		// Friday holds the 09:00 and 18:00 measurements and Sunday holds one; sundeyBlock is the
		// id as it stands.
		assertEquals("2", text(root.findViewById(R.id.fridayBlock), R.id.count));
		assertEquals("1", text(root.findViewById(R.id.sundeyBlock), R.id.count));

		// Prev steps back in time from m[2] to m[1], the Friday 18:00 one, and next returns to
		// m[2].
		root.findViewById(R.id.btnJornalPrevMeasure).performClick();
		settle();
		assertEquals(m[1].getDateTimeText(), text(root, R.id.tvJournalMeasureFullDate));
		root.findViewById(R.id.btnJornalNextMeasure).performClick();
		settle();
		assertEquals(m[2].getDateTimeText(), text(root, R.id.tvJournalMeasureFullDate));

		// The day tap lists Friday's two measurements; the first is picked.
		root.findViewById(R.id.fridayBlock).performClick();
		settle();
		// The popup has one row per measurement of the tapped day, in time order, so row 0 is m[0]
		// at 09:00.
		ViewGroup popup = (ViewGroup) journal.popupWindow.getContentView();
		assertEquals(2, popup.getChildCount());
		popup.getChildAt(0).performClick();
		settle();
		assertEquals(m[0].getDateTimeText(), text(root, R.id.tvJournalMeasureFullDate));
		// Tapping the selected day again deselects it.
		View friday = root.findViewById(R.id.fridayBlock);
		assertTrue(friday.isSelected());
		friday.performClick();
		assertFalse(friday.isSelected());

		// The calendar button opens this month; going back to March 2024, day 3 is picked.
		root.findViewById(R.id.btnCalendar).performClick();
		ViewGroup month = (ViewGroup) journal.customBtCalendar.getChildAt(0);
		Calendar now = Calendar.getInstance();
		// Months from now back to March 2024; for example, one year and three months later this
		// gives 12 + 3 = 15 taps on previous.
		int back = (now.get(Calendar.YEAR) - 2024) * 12 + now.get(Calendar.MONTH) - 2;
		View prev = ((ViewGroup) month.getChildAt(0)).getChildAt(0);
		for (int i = 0; i < back; i++) prev.performClick();
		settle();
		pickDay(month, 3);
		assertEquals(m[2].getDateTimeText(), text(root, R.id.tvJournalMeasureFullDate));
		// Picking a day closes the picker and empties customBtCalendar.
		assertEquals(0, journal.customBtCalendar.getChildCount());
	}

	@Test
	public void journalSavesTheCommentAndDeletesAfterConfirming() {
		Measurement older = measure(date(2024, 4, 6, 8), 3, 3);
		Measurement newer = measure(date(2024, 4, 7, 8), 5, 5);
		JournalFragment journal = openResults(R.id.btnTabJournal, JournalFragment.class);
		journal.etMainComment.setText("slept badly");
		// Leaving the journal for the graph tab stores the typed comment on the shown measurement,
		// which is the newer one.
		activity.findViewById(R.id.btnTabGraph).performClick();
		settle();
		assertEquals("slept badly", Measurement.findById(newer.getRowId()).getComment());

		journal = openResults(R.id.btnTabJournal, JournalFragment.class);
		activity.findViewById(R.id.btnRightMenuDel).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling the confirmation keeps the measurement, still stored with its timestamp.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(newer.getTimestamp(), Measurement.findById(newer.getRowId()).getTimestamp());
		activity.findViewById(R.id.btnRightMenuDel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A step tapped while the journal loads again goes nowhere.
		for (int i = 0; i < 50 && Measurement.findById(newer.getRowId()) != null; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		journal.getView().findViewById(R.id.btnJornalPrevMeasure).performClick();
		settle();
		assertNull(Measurement.findById(newer.getRowId()));
		// After settling, the journal shows the older measurement, the only one left.
		assertEquals(older.getDateTimeText(), text(journal.getView(), R.id.tvJournalMeasureFullDate));
	}

	@Test
	public void graphDrawsTheSelectedOrganOverThePeriod() {
		measure(Calendar.getInstance(), 2, 4);
		measure(Calendar.getInstance(), 3, 5);
		// Leaving before the data has come: it arrives for a screen that is gone.
		activity.findViewById(R.id.imBtnScreenResults).performClick();
		// Each transaction is committed at once without idling, so the results screen is already
		// gone when its loader delivers.
		activity.getFragmentManager().executePendingTransactions();
		activity.findViewById(R.id.imBtnScreenMain).performClick();
		activity.getFragmentManager().executePendingTransactions();
		settle();

		GraphFragment graph = openResults(0, GraphFragment.class);
		assertTrue(graph.hasData);
		// The first organ in the list is selected at first, titling both graphs with its state and
		// energy.
		assertEquals("Immune system: state", graph.tvGraph1.getText().toString());
		assertEquals("Immune system: energy", graph.tvGraph2.getText().toString());
		assertEquals(1, graph.graph1.getChildCount());
		// Mail is enabled once the graph has data.
		assertTrue(activity.findViewById(R.id.btnRightMenuMail).isEnabled());

		// Position 1 selects the second organ and retitles the graphs.
		graph.list.performItemClick(null, 1, 1);
		assertEquals(1, graph.adapter.getSelectedIndex());
		assertEquals("Cardiovascular system: state", graph.tvGraph1.getText().toString());

		View year = graph.getView().findViewById(R.id.filterDataYear);
		// Choosing the year filter selects it, deselects today and keeps the chosen organ.
		year.performClick();
		settle();
		assertTrue(year.isSelected());
		assertFalse(graph.getView().findViewById(R.id.filterDataToday).isSelected());
		assertEquals("Cardiovascular system: state", graph.tvGraph1.getText().toString());
	}

	@Test
	public void compareAddsDatesFromTheCalendarAndRemovesThem() {
		Calendar first = Calendar.getInstance();
		// Noon on days 1 and 2 of the current month, so both fall in the month that the picker
		// opens on.
		first.set(Calendar.DAY_OF_MONTH, 1);
		first.set(Calendar.HOUR_OF_DAY, 12);
		Calendar second = (Calendar) first.clone();
		second.set(Calendar.DAY_OF_MONTH, 2);
		Measurement a = measure(first, 2, 3);
		Measurement b = measure(second, 4, 5);
		CompareFragment compare = openResults(R.id.btnTabData, CompareFragment.class);
		View root = compare.getView();
		ViewGroup tabs = (ViewGroup) root.findViewById(R.id.layoutTabs);
		ViewGroup liver = (ViewGroup) root.findViewById(R.id.rootLiver);

		root.findViewById(R.id.btnAddMeasure).performClick();
		settle();
		// Picking day 1 adds a as the first tab and closes the picker.
		pickDay((ViewGroup) compare.calendarContainer.getChildAt(0), 1);
		assertEquals(0, compare.calendarContainer.getChildCount());
		assertEquals(a.getShortDateText(), ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
		// rootLiver grows by two children per added date: 3 with one date and 5 with two.
		assertEquals(3, liver.getChildCount());
		// Mail stays disabled with one date and is enabled once a second date is added.
		assertFalse(activity.findViewById(R.id.btnRightMenuMail).isEnabled());

		root.findViewById(R.id.btnAddMeasure).performClick();
		settle();
		pickDay((ViewGroup) compare.calendarContainer.getChildAt(0), 2);
		assertEquals(5, liver.getChildCount());
		// Child 2 reads 4, the state score of b.
		assertEquals("4", ((TextView) liver.getChildAt(2)).getText().toString());
		assertEquals(View.GONE, root.findViewById(R.id.rootProstate).getVisibility());
		assertTrue(activity.findViewById(R.id.btnRightMenuMail).isEnabled());

		((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
		assertEquals(b.getShortDateText(), ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
		assertEquals(View.INVISIBLE, tabs.getChildAt(1).getVisibility());
		assertFalse(activity.findViewById(R.id.btnRightMenuMail).isEnabled());
	}

	@Test
	public void statusViewOpensTheExplanations() {
		measure(date(2024, 4, 7, 8), 2, 4);
		JournalFragment journal = openResults(R.id.btnTabJournal, JournalFragment.class);
		View root = journal.getView();
		// A state score of 2 selects cSingleRes_2 as the status text.
		assertEquals(journal.getString(R.string.cSingleRes_2), text(root, R.id.tvMainFuncStatus));

		root.findViewById(R.id.tvMainFuncLiver).performClick();
		// The liver title opens describe_status_orange, Val1 opens with the energy text for 4,
		// Val0 ends with the state text for 2, and the first psycho status shows cResultDesс_2
		// exactly.
		assertTrue(shownText(journal).startsWith(journal.getString(R.string.describe_status_orange)));
		root.findViewById(R.id.tvMainFuncLiverVal1).performClick();
		assertTrue(shownText(journal).startsWith(journal.getString(R.string.cSingleEnergy_4)));
		root.findViewById(R.id.tvMainFuncLiverVal0).performClick();
		assertTrue(shownText(journal).endsWith(journal.getString(R.string.cSingleState_2_2)));
		root.findViewById(R.id.tvMainPsychoStatus0).performClick();
		assertEquals(journal.getString(R.string.cResultDesс_2), shownText(journal));
	}

	private static String shownText(Fragment fragment) {
		// Settling first lets the tag_info dialog's transaction run; dismissing and settling
		// afterwards keeps the next lookup from finding the old dialog.
		settle();
		DialogFragment dialog = (DialogFragment) fragment.getFragmentManager().findFragmentByTag("tag_info");
		String shown = text(dialog.getDialog().getWindow().getDecorView(), R.id.tvInfoText);
		dialog.dismiss();
		settle();
		return shown;
	}
}
