/*
 * Binds MainFragment's views from a layout source into its fields and hooks the two info icons to
 * click listeners. Each required view is looked up by id, and a missing one stops the bind with an
 * IllegalStateException that names the field or method. reset undoes the field part so the
 * fragment holds no views after its view is gone.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.selrolia.vision.ru.R;

public class MainFragment$$ViewInjector {
  /**
   * Order matters only within each pair: a lookup, its null check, then the assignment or
   * listener. The cast throws ClassCastException if the layout puts another view type at that id.
   */
  public static void inject(Finder finder, final com.selrolia.all.ui.fragments.MainFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.tvMainFuncStatusValue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296507' for field 'tvMainFuncStatusValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvMainFuncStatusValue = (TextView) view;
    view = finder.findById(source, R.id.vgOrgansWoman);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296559' for field 'vgOrgansWoman' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vgOrgansWoman = view;
    // This is the only lookup with no null check, so the field is left null when the layout has no
    // such id.
    target.etMainComment = (TextView) finder.findById(source, R.id.etMainComment);
    view = finder.findById(source, R.id.tvMainFuncStatus);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296506' for field 'tvMainFuncStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvMainFuncStatus = (TextView) view;
    view = finder.findById(source, R.id.vgOrgansMan);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296555' for field 'vgOrgansMan' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vgOrgansMan = view;
    // icHuman and icEnergy get listeners but are not kept in fields, so reset has nothing to clear
    // for them.
    view = finder.findById(source, R.id.icHuman);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296508' for method 'onClickInfoIcons' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new HumanIconClickListener(target));
    view = finder.findById(source, R.id.icEnergy);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296509' for method 'onClickInfoIcons' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new EnergyIconClickListener(target));
  }

  /**
   * Only the five fields are nulled; the listeners stay on their views.
   */
  public static void reset(com.selrolia.all.ui.fragments.MainFragment target) {
    target.tvMainFuncStatusValue = null;
    target.vgOrgansWoman = null;
    target.etMainComment = null;
    target.tvMainFuncStatus = null;
    target.vgOrgansMan = null;
  }
}
