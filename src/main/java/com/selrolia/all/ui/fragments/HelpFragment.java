/*
 * Shows the help content in an expandable list. onCreateView inflates fragment_help.
 * onActivityCreated then finds elvHelp in that view and sets a HelpExpandableAdapter built with
 * this fragment and its activity.
 */
package com.selrolia.all.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.selrolia.vision.ru.R;

/**
 * Help screen: six expandable groups of texts and pictures. It needs no logged-in user.
 */
public class HelpFragment extends BaseLoadingFragment {

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Built here because the adapter reads strings through the attached fragment.
      ExpandableListView listView = (ExpandableListView) getView().findViewById(R.id.elvHelp);
      listView.setAdapter(new HelpExpandableAdapter(this, getActivity()));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.fragment_help, container, false);
   }
}
