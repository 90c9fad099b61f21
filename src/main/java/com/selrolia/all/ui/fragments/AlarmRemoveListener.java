/*
 * Click handler for a row's remove button: deletes the bound reminder from storage, then asks the
 * adapter's fragment to reschedule alarms from the changed data.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

import com.selrolia.all.db.Reminder;

final class AlarmRemoveListener implements View.OnClickListener {

   private final Reminder alarm;
   private AlarmsAdapter adapter;

   AlarmRemoveListener(AlarmsAdapter adapter, Reminder alarm) {
      this.adapter = adapter;
      this.alarm = alarm;

   }

   @Override
   public final void onClick(View view) {
      alarm.delete();
      adapter.fragment.rescheduleAlarms();
   }
}
