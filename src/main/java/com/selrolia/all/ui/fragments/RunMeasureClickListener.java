/*
 * Passes the clicked view unchanged to runMeasure of the RunMeasureInfoFragment the listener was
 * built with.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * The instruction screen's run button: RunMeasureInfoFragment.runMeasure.
 */
final class RunMeasureClickListener implements View.OnClickListener {
    private final RunMeasureInfoFragment fragment;

    RunMeasureClickListener(RunMeasureInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.runMeasure(view);
    }
}
