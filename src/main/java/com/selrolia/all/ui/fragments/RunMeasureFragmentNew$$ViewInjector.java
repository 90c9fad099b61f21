/*
 * Binds RunMeasureFragmentNew's progress wheel, six organ icons and two text views from a layout
 * source into its fields. Every lookup is required: a missing id throws IllegalStateException
 * naming the field, and a view of the wrong type fails at the cast. reset nulls the same nine
 * fields. The layout ids are spelled ivOran while the fields are ivOrgan, and each id is stored in
 * the field with the same number.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.selrolia.all.ui.view.ProgressWheel;
import com.selrolia.vision.ru.R;

public class RunMeasureFragmentNew$$ViewInjector {
  /**
   * One local view is reused for each lookup, so each check tests only the lookup just before it.
   */
  public static void inject(Finder finder, final com.selrolia.all.ui.fragments.RunMeasureFragmentNew target, Object source) {
    View view;
    view = finder.findById(source, R.id.progressWheel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296408' for field 'progressWheel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressWheel = (ProgressWheel) view;
    // The order of the organ lookups does not matter, because each id goes only to its own field.
    view = finder.findById(source, R.id.ivOran5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296410' for field 'ivOrgan5' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivOrgan5 = (ImageView) view;
    view = finder.findById(source, R.id.ivOran2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296406' for field 'ivOrgan2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivOrgan2 = (ImageView) view;
    view = finder.findById(source, R.id.ivOran6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296411' for field 'ivOrgan6' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivOrgan6 = (ImageView) view;
    view = finder.findById(source, R.id.ivOran3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296407' for field 'ivOrgan3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivOrgan3 = (ImageView) view;
    view = finder.findById(source, R.id.ivOran4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296409' for field 'ivOrgan4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivOrgan4 = (ImageView) view;
    view = finder.findById(source, R.id.ivOran1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296405' for field 'ivOrgan1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivOrgan1 = (ImageView) view;
    // The two text views are bound last in the same way; tvAttention gets its text later, in
    // onActivityCreated.
    view = finder.findById(source, R.id.tvAttention);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296414' for field 'tvAttention' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvAttention = (TextView) view;
    view = finder.findById(source, R.id.tvProgressMessage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296412' for field 'tvProgressMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvProgressMessage = (TextView) view;
  }

  /**
   * btnStop is not injected, so it is not cleared here and keeps its reference after reset.
   */
  public static void reset(com.selrolia.all.ui.fragments.RunMeasureFragmentNew target) {
    target.progressWheel = null;
    target.ivOrgan5 = null;
    target.ivOrgan2 = null;
    target.ivOrgan6 = null;
    target.ivOrgan3 = null;
    target.ivOrgan4 = null;
    target.ivOrgan1 = null;
    target.tvAttention = null;
    target.tvProgressMessage = null;
  }
}
