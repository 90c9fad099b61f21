/*
 * Click listener for one weekday toggle of the reminder form: each tap passes the fragment and its
 * sixthDayText view to AlarmsFragment.toggleDay.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Toggles the sixth day of the week (index 5, counted from Monday) in the reminder form.
 */
final class SixthDayClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   SixthDayClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.toggleDay(fragment, fragment.sixthDayText);
   }
}
