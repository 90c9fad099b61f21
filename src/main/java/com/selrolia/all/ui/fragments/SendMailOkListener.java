/*
 * Mails the shown measurement when the dialog's OK is pressed. The measurement is read from the
 * fragment at click time, so it is the one shown then. A sender is built for it and started.
 */
package com.selrolia.all.ui.fragments;

import android.content.DialogInterface;

import com.selrolia.all.mail.MailSender;

final class SendMailOkListener implements DialogInterface.OnClickListener
{
	private MainFragment fragment;

	/**
	 * Keeps the fragment so that each click can read its measurement when the dialog button is
	 * pressed.
	 */
	SendMailOkListener(MainFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		final MailSender sender = new MailSender(fragment.measurement);

		sender.start();
	}
}
