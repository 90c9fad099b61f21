/*
 * Binds the info dialog's title and text views into its fields and gives the close button a
 * listener that forwards to the dialog's close handler. Views are looked up by id in the given
 * source in that order. The first missing one raises an IllegalStateException naming its field or
 * method, and fields bound before it stay set.
 */
package com.selrolia.all.ui.fragments.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.selrolia.vision.ru.R;

public class InfoDialogFragment$$ViewInjector {
  public static void inject(Finder finder, final InfoDialogFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.tvInfoTitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296381' for field 'tvInfoTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvInfoTitle = (TextView) view;
    view = finder.findById(source, R.id.tvInfoText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296293' for field 'tvInfoText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvInfoText = (TextView) view;
    view = finder.findById(source, R.id.btnClose);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296296' for method 'onClickCloseBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new InfoDialogCloseListener(target)
    );
  }

  /**
   * Only the two view fields are cleared; the close listener stays attached to its button.
   */
  public static void reset(InfoDialogFragment target) {
    target.tvInfoTitle = null;
    target.tvInfoText = null;
  }
}
