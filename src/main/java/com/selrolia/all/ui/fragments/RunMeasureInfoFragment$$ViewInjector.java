/*
 * Binds RunMeasureInfoFragment's instruction container and its "show again" checkbox into fields,
 * and wires the run button to a click listener. A missing view throws IllegalStateException naming
 * its field or method; reset clears only the two fields.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.ButterKnife.Finder;

import com.selrolia.vision.ru.R;

public class RunMeasureInfoFragment$$ViewInjector {
  public static void inject(Finder finder, final com.selrolia.all.ui.fragments.RunMeasureInfoFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.blockInstruction);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296417' for field 'blockInstruction' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.blockInstruction = (ViewGroup) view;
    view = finder.findById(source, R.id.checkBoxShow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296418' for field 'checkBoxShow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkBoxShow = (CheckBox) view;
    // The button is not kept in a field; its listener gets the target fragment.
    view = finder.findById(source, R.id.btnRunMeasure);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296415' for method 'runMeasure' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new RunMeasureClickListener(target));
  }

  public static void reset(com.selrolia.all.ui.fragments.RunMeasureInfoFragment target) {
    target.blockInstruction = null;
    target.checkBoxShow = null;
  }
}
