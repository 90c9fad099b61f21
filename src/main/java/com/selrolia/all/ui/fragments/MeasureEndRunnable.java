/*
 * Reacts to a measurement state: only End has an effect, posting a MeasureFinishRunnable to the
 * fragment's UI thread; every other state is ignored.
 */
package com.selrolia.all.ui.fragments;

import com.selrolia.all.protocol.measure.MeasureState;

final class MeasureEndRunnable implements Runnable
{
	final RunMeasureFragmentNew fragment;
	private final MeasureState state;

	MeasureEndRunnable(RunMeasureFragmentNew fragment, MeasureState state)
	{
		this.fragment = fragment;
		this.state = state;
	}

	@Override
	public final void run()
	{
		switch (state)
		{
			case End:
				fragment.getActivity().runOnUiThread(new MeasureFinishRunnable(this));

				break;
			default:
				break;
		}
	}
}
