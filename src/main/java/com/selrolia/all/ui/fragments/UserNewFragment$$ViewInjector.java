/*
 * Binds UserNewFragment's views through a ButterKnife Finder. inject looks up each required id in
 * source, throws IllegalStateException naming the field or method when one is absent, then casts
 * and assigns seven fields and attaches click listeners to the birthday row and the next button.
 * reset nulls the same seven fields; the two click targets are not stored as fields, so reset
 * leaves them and their listeners alone. inject needs source to already contain these ids, which
 * onCreateView ensures by inflating the layout first.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.selrolia.vision.ru.R;

public class UserNewFragment$$ViewInjector
{
	public static void inject(Finder finder, final UserNewFragment target, Object source)
	{
		// One variable is reused for every lookup, and each null check runs before the cast, so a
		// missing id fails here with a message naming the field rather than later as a
		// NullPointerException.
		View view;
		view = finder.findById(source, R.id.spinnerNewUserGender);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + "2131296460" + "' for field 'spinnerNewUserGender' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.spinnerNewUserGender = (android.widget.Spinner) view;
		view = finder.findById(source, R.id.etNewUserBirthDay);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + "2131296453" + "' for field 'etNewUserBirthDay' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.etNewUserBirthDay = (android.widget.TextView) view;
		view = finder.findById(source, R.id.txtAgreeLink);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + "2131296464" + "' for field 'txtAgreeLink' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.txtAgreeLink = (android.widget.TextView) view;
		view = finder.findById(source, R.id.cbAgree);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + "2131296463" + "' for field 'cbAgree' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cbAgree = (android.widget.CheckBox) view;
		view = finder.findById(source, R.id.etNewUserEmail);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + "2131296461" + "' for field 'etNewUserEmail' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.etNewUserEmail = (android.widget.EditText) view;
		view = finder.findById(source, R.id.tvNewUserTitle);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + "2131296448" + "' for field 'tvNewUserTitle' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tvNewUserTitle = (android.widget.TextView) view;
		view = finder.findById(source, R.id.etNewUserFullName);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + "2131296455" + "' for field 'etNewUserFullName' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.etNewUserFullName = (android.widget.EditText) view;
		// This row is looked up only to attach a listener; it is never assigned to a field on the
		// target.
		view = finder.findById(source, R.id.vgNewUserBirthDay);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + "2131296454" + "' for method 'onClickBirthDay' was not found. If this view is optional add '@Optional' annotation.");
		}
		// Taps on this view reach onClickBirthDay through BirthDayClickListener.
		view.setOnClickListener(new BirthDayClickListener(target));
		view = finder.findById(source, R.id.btnNewNext);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + "2131296465" + "' for method 'createNewUser' was not found. If this view is optional add '@Optional' annotation.");
		}
		// CreateUserClickListener forwards every tap to createNewUser; the button itself stays
		// disabled until cbAgree is checked.
		view.setOnClickListener(new CreateUserClickListener(target));
	}
	
	/**
	 * Nulls the seven injected fields; listeners already set on the views are not removed.
	 */
	public static void reset(UserNewFragment target)
	{
		target.spinnerNewUserGender = null;
		target.etNewUserBirthDay = null;
		target.txtAgreeLink = null;
		target.cbAgree = null;
		target.etNewUserEmail = null;
		target.tvNewUserTitle = null;
		target.etNewUserFullName = null;
	}
}
