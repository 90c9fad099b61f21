/*
 * Every click of the run screen's button goes to RunMeasureFragmentNew.startMeasure, whatever the
 * screen's state; the listener keeps no state of its own.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * The run screen's button starts a run, or stops the one that is running.
 */
final class StopButtonListener implements View.OnClickListener {
    private final RunMeasureFragmentNew fragment;

    StopButtonListener(RunMeasureFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startMeasure();
    }
}
