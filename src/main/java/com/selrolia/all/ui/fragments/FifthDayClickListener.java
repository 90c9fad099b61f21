/*
 * The day listeners differ only in which day text view of the fragment they pass to the static
 * AlarmsFragment.toggleDay.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Toggles the fifth day of the week (index 4, counted from Monday) in the reminder form.
 */
final class FifthDayClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   FifthDayClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.toggleDay(fragment, fragment.fifthDayText);
   }
}
