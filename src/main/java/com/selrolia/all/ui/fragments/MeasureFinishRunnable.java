/*
 * Runs on the UI thread to reset the stop button label, re-enable the activity menu and set the
 * fragment's progress to 100.
 */
package com.selrolia.all.ui.fragments;

import com.selrolia.vision.ru.R;

final class MeasureFinishRunnable implements Runnable
{
	private MeasureEndRunnable parent;

	MeasureFinishRunnable(MeasureEndRunnable endRunnable)
	{
		parent = endRunnable;
	}

	@Override
	public final void run()
	{
		parent.fragment.btnStop.setText(R.string.btn_run_m_info_run);
		parent.fragment.mainActivity.setMenuEnabled(true);

		parent.fragment.setProgress(100);
	}
}
