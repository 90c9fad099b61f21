package com.selrolia.all.ui.fragments;

import android.view.View;

import com.selrolia.all.db.Reminder;

/**
 * A tap on the row's info area is handed to the fragment together with this row's alarm.
 */
final class AlarmItemClickListener implements View.OnClickListener {

   private final Reminder alarm;
   private AlarmsAdapter adapter;

   AlarmItemClickListener(AlarmsAdapter adapter, Reminder alarm) {
      super();
      this.adapter = adapter;
      this.alarm = alarm;
   }

   @Override
   public final void onClick(View view) {
      adapter.fragment.updateForState(alarm);
   }
}
