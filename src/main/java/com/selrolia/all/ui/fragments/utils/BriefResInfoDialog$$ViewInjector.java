/*
 * Binds the brief result dialog's views. Each required view is looked up by id in the given
 * source, and a missing one stops binding with an IllegalStateException naming the field or method
 * it was meant for. Four text views and one image view are stored into the dialog's fields, and
 * the close button gets a listener built around the dialog.
 */
package com.selrolia.all.ui.fragments.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.selrolia.vision.ru.R;

public class BriefResInfoDialog$$ViewInjector {
  /**
   * Lookups run in a fixed order, so when several views are missing, the error names the first one
   * checked, tvInfoText. Fields assigned before a failure stay set.
   */
  public static void inject(Finder finder, final BriefResInfoDialog target, Object source) {
    View view;
    view = finder.findById(source, R.id.tvInfoText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296293' for field 'tvInfoText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvInfoText = (TextView) view;
    view = finder.findById(source, R.id.txtVisonRecs);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296295' for field 'txtVisonRecs' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtVisonRecs = (TextView) view;
    view = finder.findById(source, R.id.ivOran);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296291' for field 'ivOran' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivOran = (ImageView) view;
    view = finder.findById(source, R.id.tvOrganName);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296292' for field 'tvOrganName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvOrganName = (TextView) view;
    view = finder.findById(source, R.id.titVisonRecs);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296294' for field 'titVisonRecs' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titVisonRecs = (TextView) view;
    view = finder.findById(source, R.id.btnClose);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296296' for method 'onClickCloseBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new BriefResCloseListener(target)
    );
  }

  /**
   * Only the five view references are cleared; the click listener set during inject stays on the
   * close button.
   */
  public static void reset(BriefResInfoDialog target) {
    target.tvInfoText = null;
    target.txtVisonRecs = null;
    target.ivOran = null;
    target.tvOrganName = null;
    target.titVisonRecs = null;
  }
}
