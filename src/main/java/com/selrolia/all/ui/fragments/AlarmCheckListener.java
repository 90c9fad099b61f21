/*
 * Click handler for an alarm row's checkbox icon: marks the bound reminder active, saves it, then
 * has the adapter's fragment reschedule all alarms.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

import com.selrolia.all.db.Reminder;

final class AlarmCheckListener implements View.OnClickListener {

   private final Reminder alarm;
   private AlarmsAdapter adapter;

   AlarmCheckListener(AlarmsAdapter adapter, Reminder alarm) {
      this.adapter = adapter;
      this.alarm = alarm;
   }

   @Override
   public final void onClick(View view) {
      alarm.setActive(true);
      alarm.save();
      adapter.fragment.rescheduleAlarms();
   }
}
