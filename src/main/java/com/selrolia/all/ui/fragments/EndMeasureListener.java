/*
 * Confirming the end-of-measure dialog posts a null fragment to the main activity, then dismisses
 * the dialog while allowing state loss, so dismissal still commits after state is saved.
 */
package com.selrolia.all.ui.fragments;

import com.selrolia.all.ui.fragments.utils.EndMeasureDialogFragment;
import com.selrolia.all.ui.fragments.utils.OnEndMeasureListener;

final class EndMeasureListener implements OnEndMeasureListener
{
	private final EndMeasureDialogFragment dialog;
	private RunMeasureFragmentNew fragment;

	EndMeasureListener(RunMeasureFragmentNew fragment, EndMeasureDialogFragment dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm()
	{
		fragment.mainActivity.postFragment(null);

		dialog.dismissAllowingStateLoss();
	}
}
