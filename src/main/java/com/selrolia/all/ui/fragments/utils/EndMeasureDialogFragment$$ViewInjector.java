/*
 * Finds the end-of-measure dialog's OK button and attaches a listener that forwards clicks to the
 * dialog's OK handler; a missing button raises an IllegalStateException. reset has nothing to
 * clear because no view field is stored.
 */
package com.selrolia.all.ui.fragments.utils;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.selrolia.vision.ru.R;

public class EndMeasureDialogFragment$$ViewInjector {
  public static void inject(Finder finder, final EndMeasureDialogFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.btnOk);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296380' for method 'onClickBtnOk' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new EndMeasureOkListener(target)
    );
  }

  public static void reset(EndMeasureDialogFragment target) {
  }
}
