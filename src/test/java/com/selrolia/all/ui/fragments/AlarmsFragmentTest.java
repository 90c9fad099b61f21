package com.selrolia.all.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.common.util.concurrent.MoreExecutors;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.ui.MainActivity;
import com.selrolia.vision.ru.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmsFragmentTest {
   private View root;
   private ShadowAlarmManager alarms;

   @Before
   public void openScreen() {
      // The reminders loader then queries on the main thread and delivers when the looper idles.
      ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
      SelroliaApp.getInstance().setActiveUser(new UserRecord().setName("Anna").save());
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      AlarmsFragment fragment = new AlarmsFragment();
      activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
      root = fragment.getView();
      alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
   }

   private void click(View parent, int id) {
      parent.findViewById(id).performClick();
      shadowOf(Looper.getMainLooper()).idle();
   }

   private View row(int position) {
      return ((ListView) root.findViewById(R.id.alarmsList)).getChildAt(position);
   }

   private String text(View parent, int id) {
      return ((TextView) parent.findViewById(id)).getText().toString();
   }

   private void fillForm(String name, int... days) {
      click(root, R.id.btnCreateReminder);
      TimePicker time = (TimePicker) root.findViewById(R.id.timePickerAlarms);
      time.setCurrentHour(8);
      time.setCurrentMinute(5);
      ((TextView) root.findViewById(R.id.editAlarmsName)).setText(name);
      for (int day : days) {
         click(root, day);
      }
   }

   @Test
   public void createdReminderIsListedAndScheduled() {
      fillForm("Pills", R.id.textAlarmFifthDayActive);
      click(root, R.id.btnSaveReminder);

      assertEquals("Pills", text(row(0), R.id.tvAlarmsName));
      assertEquals("08:05", text(row(0), R.id.tvAlarmsTime));
      Calendar next = Calendar.getInstance();
      next.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
      assertEquals(Calendar.FRIDAY, next.get(Calendar.DAY_OF_WEEK));
      assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
      assertEquals(5, next.get(Calendar.MINUTE));
   }

   @Test
   public void reminderIsEditedSwitchedAndDeleted() {
      fillForm("Pills", R.id.textAlarmFirstDayActive);
      click(root, R.id.btnSaveReminder);
      click(row(0), R.id.infoLinear);
      assertEquals(View.VISIBLE, root.findViewById(R.id.scrollAlarmCreate).getVisibility());
      assertEquals("Pills", text(root, R.id.editAlarmsName));
      ((TextView) root.findViewById(R.id.editAlarmsName)).setText("Drops");
      click(root, R.id.btnSaveReminder);
      assertEquals("Drops", text(row(0), R.id.tvAlarmsName));

      click(row(0), R.id.ivAlarmsIcon);
      assertNull(alarms.peekNextScheduledAlarm());
      click(row(0), R.id.ivAlarmsIcon);
      assertEquals(1, alarms.getScheduledAlarms().size());

      click(root, R.id.btnAlarmsEdit);
      click(row(0), R.id.btnRemoveReminder);
      assertEquals(0, ((ListView) root.findViewById(R.id.alarmsList)).getCount());
      assertNull(alarms.peekNextScheduledAlarm());
   }

   @Test
   public void savingWithoutDaysKeepsTheForm() {
      fillForm("Pills");
      click(root, R.id.btnSaveReminder);

      assertEquals(root.getContext().getString(R.string.days_alarms), ShadowToast.getTextOfLatestToast());
      assertEquals(View.VISIBLE, root.findViewById(R.id.scrollAlarmCreate).getVisibility());
      assertEquals("Pills", text(root, R.id.editAlarmsName));
   }
}
