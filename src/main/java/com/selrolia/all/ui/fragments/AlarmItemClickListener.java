package com.selrolia.all.ui.fragments;

import android.view.View;

import com.selrolia.all.db.Reminder;

/**
 * A tap on the row's info area opens this row's alarm in the fragment's form for editing.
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
      AlarmsFragment.startEditing(adapter.fragment, alarm);
   }
}
