/*
 * Base for list fragments that show a loading overlay made of a progress part and a message part.
 * onActivityCreated stores the host activity and the app's active user and looks up the three
 * overlay views. Before that the view fields are null, and the show and hide methods then do
 * nothing.
 */
package com.selrolia.all.ui.fragments;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.ui.MainActivity;
import com.selrolia.vision.ru.R;

public abstract class BaseListLoadingFragment extends ListFragment {

   public Activity activity;
   protected UserRecord user = null;

   private View loadingBlock; // блок первоначальной загрузки
   private View progressBlock;
   private View messageBlock;

   public final void hideLoading() {
      if (loadingBlock != null) loadingBlock.setVisibility(View.GONE);   
   }

   /**
    * Resets the overlay to its first state: progress shown, message hidden.
    */
   protected final void showLoading() {
      if (loadingBlock != null) {
         loadingBlock.setVisibility(View.VISIBLE);
         progressBlock.setVisibility(View.VISIBLE);
         messageBlock.setVisibility(View.GONE);
      }
   }

   public final void showMessageBlock() {
      if (progressBlock != null && messageBlock != null) {
         progressBlock.setVisibility(View.GONE);
         messageBlock.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Throws ClassCastException unless hosted by MainActivity; getView below must be non-null,
      // so a subclass must return a layout from onCreateView.
      activity = (MainActivity) getActivity();
      user = SelroliaApp.getInstance().getActiveUser();

      View view = getView();
      loadingBlock  = view.findViewById(R.id.blockLoading);
      progressBlock = view.findViewById(R.id.blockProgress);
      messageBlock = view.findViewById(R.id.blockMessage);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getClass().getSimpleName();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      setUserVisibleHint(true);
   }
}
