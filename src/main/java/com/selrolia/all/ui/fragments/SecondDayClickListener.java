package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Toggles the second day of the week (index 1, counted from Monday) in the reminder form.
 */
final class SecondDayClickListener implements View.OnClickListener {
   private final AlarmsFragment fragment;

   SecondDayClickListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AlarmsFragment.toggleDay(fragment, fragment.secondDayText);
   }
}
