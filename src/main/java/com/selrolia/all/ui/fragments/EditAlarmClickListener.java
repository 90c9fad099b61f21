/*
 * Sets the static AlarmsFragment.state to DELETED_STATE, then has refreshState redraw this
 * fragment in that mode.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Switches the list to its delete mode.
 */
final class EditAlarmClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   EditAlarmClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.state = AlarmState.DELETED_STATE;
      AlarmsFragment.refreshState(fragment, null);
   }
}
