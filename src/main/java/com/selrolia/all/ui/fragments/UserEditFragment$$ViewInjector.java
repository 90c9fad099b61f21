/*
 * Binds UserEditFragment's view fields and click handlers to a layout. inject looks up each view
 * id in source through the Finder and stores the view in the matching field. For the four
 * clickable views it also installs a DebouncingOnClickListener that forwards the click to the
 * fragment's handler method. Every lookup is required: a missing id throws IllegalStateException
 * naming the field, and a view of the wrong type fails at the cast with ClassCastException. reset
 * nulls all fourteen fields again but leaves the click listeners on their views.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolia.vision.ru.R;

public class UserEditFragment$$ViewInjector {
    /**
     * target is final because the anonymous listeners below capture it, and each listener keeps
     * the fragment reachable for as long as its view holds it. The single view variable is reused
     * for every lookup, so each field must be assigned right after its own null check and before
     * the next lookup overwrites it.
     */
    public static void inject(Finder finder, final UserEditFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.vgEmail3);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296433' for field 'vgEmail3' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Stored as a plain View, so no cast and no type check is made for the email rows.
        target.vgEmail3 = view;

        view = finder.findById(source, R.id.scrollSettingsUser);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296420' for field 'scrollSettingsUser' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.scrollSettingsUser = (ScrollView) view;

        view = finder.findById(source, R.id.spinnerSettingsUserGender);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296425' for field 'spinnerSettingsUserGender' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.spinnerSettingsUserGender = (Spinner) view;

        view = finder.findById(source, R.id.btnSettingsUserRemove);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296419' for field 'btnSettingsUserRemove' and method 'onClickRemove' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btnSettingsUserRemove = (Button) view;
        // The listener goes on the found view itself. DebouncingOnClickListener drops further
        // clicks, on this or any other debounced view, until its re-enable step has run on the
        // main thread, so a quick double tap reaches onClickRemove once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClickRemove(p0);
                    }
                });

        // The view with id vgDeviderEmailError is the one stored in field
        // vgSettingsUserEmailError, and the message names the field, not the id.
        view = finder.findById(source, R.id.vgDeviderEmailError);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296426' for field 'vgSettingsUserEmailError' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.vgSettingsUserEmailError = view;

        view = finder.findById(source, R.id.etSettingsUserBirthDay);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296424' for field 'etSettingsUserBirthDay' and method 'onClickBirthDay' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Cast to TextView, so any TextView subclass placed under this id satisfies it; tapping it
        // goes to onClickBirthDay through the debouncing wrapper.
        target.etSettingsUserBirthDay = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClickBirthDay(p0);
                    }
                });

        view = finder.findById(source, R.id.vgSettingsUserNameError);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296422' for field 'vgSettingsUserNameError' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.vgSettingsUserNameError = view;

        view = finder.findById(source, R.id.etSettingsUserName);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296423' for field 'etSettingsUserName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.etSettingsUserName = (EditText) view;

        // etDeviderEmail backs field etSettingsUserEmail, the same id-to-field split as the email
        // error view above.
        view = finder.findById(source, R.id.etDeviderEmail);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296427' for field 'etSettingsUserEmail' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.etSettingsUserEmail = (EditText) view;

        view = finder.findById(source, R.id.btnSettingsUserEmailsAdd);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296434' for field 'btnSettingsUserEmailsAdd' and method 'onClickEmailsAdd' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btnSettingsUserEmailsAdd = (Button) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClickEmailsAdd(p0);
                    }
                });

        view = finder.findById(source, R.id.btnSettingsUserPasswordChange);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296429' for field 'btnSettingsUserPasswordChange' and method 'onClickPasswordChange' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btnSettingsUserPasswordChange = (Button) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClickPasswordChange(p0);
                    }
                });

        // The three email rows are looked up in order 1, 2, 3, and the fragment packs them into
        // its emailViews array in that same order.
        view = finder.findById(source, R.id.vgEmail1);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296431' for field 'vgEmail1' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.vgEmail1 = view;

        view = finder.findById(source, R.id.vgEmail2);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296432' for field 'vgEmail2' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.vgEmail2 = view;

        view = finder.findById(source, R.id.etSettingsUserPassword);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296428' for field 'etSettingsUserPassword' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.etSettingsUserPassword = (EditText) view;
    }

    /**
     * Nulls exactly the fields inject assigns, in the same order. Views and their listeners are
     * untouched, and calling it before inject only writes nulls.
     */
    public static void reset(UserEditFragment target) {
        target.vgEmail3 = null;
        target.scrollSettingsUser = null;
        target.spinnerSettingsUserGender = null;
        target.btnSettingsUserRemove = null;
        target.vgSettingsUserEmailError = null;
        target.etSettingsUserBirthDay = null;
        target.vgSettingsUserNameError = null;
        target.etSettingsUserName = null;
        target.etSettingsUserEmail = null;
        target.btnSettingsUserEmailsAdd = null;
        target.btnSettingsUserPasswordChange = null;
        target.vgEmail1 = null;
        target.vgEmail2 = null;
        target.etSettingsUserPassword = null;
    }
}
