/*
 * Binds UserLoginFragment's locale spinner, password field and user spinner. It also routes the
 * three login buttons to the single onClickBtn handler, which tells them apart by view id. Each
 * lookup is required and throws IllegalStateException naming the field or method when its id is
 * missing.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolia.vision.ru.R;

public class UserLoginFragment$$ViewInjector {
    /**
     * target is final because the three anonymous listeners capture it.
     */
    public static void inject(Finder finder, final UserLoginFragment target, Object source) {
        View view;
        // Lookups run top to bottom, so a missing id stops binding at that point and the later
        // fields stay unassigned.
        view = finder.findById(source, R.id.spinnerSetLocale);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296441' for field 'spinnerSetLocale' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.spinnerSetLocale = (Spinner) view;

        view = finder.findById(source, R.id.etLoginPassword);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296440' for field 'etLoginPassword' was not found. If this view is optional add '@Optional' annotation.");
        }
        // A view of another type under this id fails the cast with ClassCastException before the
        // remaining lookups run.
        target.etLoginPassword = (EditText) view;

        view = finder.findById(source, R.id.spinnerLoginUsers);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296438' for field 'spinnerLoginUsers' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.spinnerLoginUsers = (Spinner) view;

        // The buttons are not kept in fields; only their listeners are attached, each wrapped in
        // DebouncingOnClickListener so quick repeated taps are dropped.
        view = finder.findById(source, R.id.btnLoginNext);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296442' for method 'onClickBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClickBtn(p0);
                    }
                });

        view = finder.findById(source, R.id.btnLoginRemindPassword);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296444' for method 'onClickBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClickBtn(p0);
                    }
                });

        view = finder.findById(source, R.id.btnLoginNewUser);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296445' for method 'onClickBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClickBtn(p0);
                    }
                });
    }

    /**
     * Only the three stored fields are cleared; the buttons keep their listeners, and those
     * listeners keep referencing target.
     */
    public static void reset(UserLoginFragment target) {
        target.spinnerSetLocale = null;
        target.etLoginPassword = null;
        target.spinnerLoginUsers = null;
    }
}
