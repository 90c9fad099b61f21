/*
 * Binds JournalFragment's view fields and click handlers from a source through ButterKnife's
 * Finder, and clears those fields again in reset. inject looks up each id in turn. Every field
 * except etMainComment must be found, otherwise an IllegalStateException names the missing field
 * or method. The four click targets are wrapped in DebouncingOnClickListener, which passes the
 * clicked view along so one handler can serve two ids.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.elvidex.custom.calendar.CustomCalendar;
import com.selrolia.vision.ru.R;

public class JournalFragment$$ViewInjector {
  public static void inject(Finder finder, final JournalFragment target, Object source) {
    View view;
    // etMainComment is optional, so a missing view leaves the field null instead of throwing.
    view = finder.findById(source, R.id.etMainComment);
    target.etMainComment = (EditText) view;
    view = finder.findById(source, R.id.tvJournalMeasureFullDate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296402' for field 'tvJournalMeasureFullDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvJournalMeasureFullDate = (TextView) view;
    view = finder.findById(source, R.id.tvMainFuncStatusValue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296507' for field 'tvMainFuncStatusValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvMainFuncStatusValue = (TextView) view;
    view = finder.findById(source, R.id.customBtCalendar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296358' for field 'customBtCalendar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.customBtCalendar = (ViewGroup) view;
    view = finder.findById(source, R.id.tvMainFuncStatus);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296506' for field 'tvMainFuncStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvMainFuncStatus = (TextView) view;
    view = finder.findById(source, R.id.customCalendarJournal);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296399' for field 'customCalendarJournal' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The message above covers only absence. A found view that is not a CustomCalendar fails at
    // this cast instead.
    target.customCalendarJournal = (CustomCalendar) view;
    view = finder.findById(source, R.id.vgOrgansWoman);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296559' for field 'vgOrgansWoman' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both organ groups are kept as plain View, since the fragment only toggles their visibility.
    target.vgOrgansWoman = view;
    view = finder.findById(source, R.id.vgOrgansMan);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296555' for field 'vgOrgansMan' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vgOrgansMan = view;
    view = finder.findById(source, R.id.icHuman);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296508' for method 'onClickInfoIcons' was not found. If this view is optional add '@Optional' annotation.");
    }
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickInfoIcons(
            p0
          );
        }
      });
    // This shares its handler with icHuman, and onClickInfoIcons tells the two apart by view id.
    view = finder.findById(source, R.id.icEnergy);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296509' for method 'onClickInfoIcons' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickInfoIcons(
            p0
          );
        }
      });
    // The previous and next buttons share onClickBtnPrevOrNext, which switches on the clicked
    // view's id.
    view = finder.findById(source, R.id.btnJornalPrevMeasure);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296401' for method 'onClickBtnPrevOrNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBtnPrevOrNext(
            p0
          );
        }
      });
    view = finder.findById(source, R.id.btnJornalNextMeasure);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296403' for method 'onClickBtnPrevOrNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBtnPrevOrNext(
            p0
          );
        }
      });
  }

  /**
   * reset only nulls the eight fields. The click listeners stay attached to their views and still
   * refer to the fragment.
   */
  public static void reset(JournalFragment target) {
    target.etMainComment = null;
    target.tvJournalMeasureFullDate = null;
    target.tvMainFuncStatusValue = null;
    target.customBtCalendar = null;
    target.tvMainFuncStatus = null;
    target.customCalendarJournal = null;
    target.vgOrgansWoman = null;
    target.vgOrgansMan = null;
  }
}
