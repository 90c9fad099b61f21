/*
 * Click listener for one weekday toggle of the reminder form: each tap passes the fragment and its
 * seventhDayText view to AlarmsFragment.toggleDay.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Toggles the seventh day of the week (index 6, counted from Monday) in the reminder form.
 */
final class SeventhDayClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   SeventhDayClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.toggleDay(fragment, fragment.seventhDayText);
   }
}
