/*
 * Base for fragments of MainActivity that show a loading overlay and drive the activity's user
 * header. In onActivityCreated it takes the active user from the app: with a user it passes the
 * name and shows the header, otherwise it hides it. It then looks up the loading, progress and
 * message views that the show and hide methods toggle; before that they are null and those methods
 * do nothing.
 */
package com.selrolia.all.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.ui.MainActivity;
import com.selrolia.vision.ru.R;

public abstract class BaseLoadingFragment extends Fragment {

   public MainActivity mainActivity;
   protected UserRecord user;

   private View loadingBlock; // блок первоначальной загрузки
   private View progressBlock;
   private View messageBlock;

   /**
    * Empty hook that subclasses may override to react to a page change with the given id.
    */
   public void onPageChanged(int id) {
      // to override
   }

   protected final void setUserInfo(String userName, String userInfo) {
      // mainActivity is set only in onActivityCreated, so calling this earlier throws
      // NullPointerException.
      mainActivity.setUserInfo(userName, userInfo);
   }

   protected final void hideLoading() {
      if (loadingBlock != null) loadingBlock.setVisibility(View.GONE);   
   }

   protected final void showLoading() {
      if (loadingBlock != null) {
         loadingBlock.setVisibility(View.VISIBLE);
         progressBlock.setVisibility(View.VISIBLE);
         messageBlock.setVisibility(View.GONE);
      }
   }

   protected final void showMessageBlock() {
      if (progressBlock != null && messageBlock != null) {
         // Swaps the spinner for the message while leaving the overlay itself visible.
         progressBlock.setVisibility(View.GONE);
         messageBlock.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      mainActivity = (MainActivity) getActivity();
      user = SelroliaApp.getInstance().getActiveUser();
      if (user != null) {
         String userName = user.getName();
         // The info line is always passed as an empty string.
         String userInfo = "";
         setUserInfo(userName, userInfo);
         mainActivity.showUserInfo();
      } else {
         mainActivity.hideUserInfo();
      }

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
