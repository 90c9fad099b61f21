/*
 * Sets the static AlarmsFragment.state to CREATED_STATE, then has refreshState show that mode on
 * this fragment.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Opens the empty form for a new reminder.
 */
final class CreateAlarmClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   CreateAlarmClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.state = AlarmState.CREATED_STATE;
      AlarmsFragment.refreshState(fragment, null);
   }
}
