/*
 * Click listener for one weekday toggle of the reminder form: each tap passes the fragment and its
 * thirdDayText view to AlarmsFragment.toggleDay.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Toggles the third day of the week (index 2, counted from Monday) in the reminder form.
 */
final class ThirdDayClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   ThirdDayClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.toggleDay(fragment, fragment.thirdDayText);
   }
}
