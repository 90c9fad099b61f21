/*
 * Switches AlarmsFragment to SELECTED_STATE and redraws it. Because state is static, the mode is
 * set for the class, and refreshState then applies it to this fragment.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Leaves the delete mode for the plain list.
 */
final class CompleteAlarmClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   CompleteAlarmClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.state = AlarmState.SELECTED_STATE;
      AlarmsFragment.refreshState(fragment, null);
   }
}
