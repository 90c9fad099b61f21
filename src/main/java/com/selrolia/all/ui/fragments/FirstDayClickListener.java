/*
 * The day listeners differ only in which day text view of the fragment they pass to the static
 * AlarmsFragment.toggleDay.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Toggles the first day of the week (index 0, counted from Monday) in the reminder form.
 */
final class FirstDayClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   FirstDayClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.toggleDay(fragment, fragment.firstDayText);
   }
}
