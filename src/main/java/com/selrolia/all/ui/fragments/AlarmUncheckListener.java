/*
 * Click handler for a checked alarm icon: clears the bound reminder's active flag, saves it, then
 * has the adapter's fragment reschedule alarms, mirroring the check handler.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

import com.selrolia.all.db.Reminder;

final class AlarmUncheckListener implements View.OnClickListener {

   private final Reminder alarm;
   private AlarmsAdapter adapter;

   AlarmUncheckListener(AlarmsAdapter adapter, Reminder alarm) {
      this.adapter = adapter;
      this.alarm = alarm;
   }

   @Override
   public final void onClick(View view) {
      alarm.setActive(false);
      alarm.save();
      adapter.fragment.rescheduleAlarms();
   }
}
