/*
 * Closes the soft keyboard when the reminder name field reports its Done action. The fragment's
 * mainActivity is used to reach the input method service.
 */
package com.selrolia.all.ui.fragments;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides the keyboard when Done is pressed in the reminder's name field.
 */
final class AlarmNameEditorListener implements TextView.OnEditorActionListener {
   private final AlarmsFragment fragment;

   AlarmNameEditorListener(AlarmsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      if (actionId != EditorInfo.IME_ACTION_DONE) {
         // Returning false leaves other actions to the default handling.
         return false;
      }
      InputMethodManager inputManager = (InputMethodManager) fragment.mainActivity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
      // The keyboard is found through the window of the field that raised the action. Returning
      // true marks the action as handled.
      inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      return true;
   }
}
