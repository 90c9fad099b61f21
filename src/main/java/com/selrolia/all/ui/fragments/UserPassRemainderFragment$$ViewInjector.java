/*
 * Wires the remind-password button: inject throws IllegalStateException when btnRemPassNext is
 * missing, otherwise attaches a RemindPasswordClickListener for target; reset has no fields to
 * clear.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.selrolia.vision.ru.R;

public class UserPassRemainderFragment$$ViewInjector
{
	
	public static void reset(UserPassRemainderFragment target)
	{
	}
	public static void inject(Finder finder, final UserPassRemainderFragment target, Object source)
	{
		View view;
		view = finder.findById(source, R.id.btnRemPassNext);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + "2131296466" + "' for method 'onClickBtn' was not found. If this view is optional add '@Optional' annotation.");
		}
		view.setOnClickListener(new RemindPasswordClickListener(target));
	}
}
