/*
 * Switches AlarmsFragment back to SELECTED_STATE and redraws it. Because state is static, the mode
 * is set for the class, and refreshState then applies it to this fragment.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Leaves the form unsaved and goes back to the list.
 */
final class CancelAlarmClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   CancelAlarmClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.state = AlarmState.SELECTED_STATE;
      AlarmsFragment.refreshState(fragment, null);
   }
}
