/*
 * Calls the static saveAlarm, then reads the static state, which saveAlarm may have changed, to
 * decide whether to redraw.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Saves the form. saveAlarm goes back to the list only when the reminder was saved; with no day
 * chosen it keeps the form, which is then left as it is.
 */
final class SaveAlarmClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   SaveAlarmClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.saveAlarm(fragment);
      if (AlarmsFragment.state == AlarmState.SELECTED_STATE) {
         AlarmsFragment.refreshState(fragment, null);
      }
   }
}
