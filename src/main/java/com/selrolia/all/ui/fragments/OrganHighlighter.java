/*
 * Runs on the UI thread because Android views must be changed there. It only ever selects the icon
 * and never clears it.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Lights one organ icon of the run screen, on the UI thread.
 */
final class OrganHighlighter implements Runnable {
    private final RunMeasureFragmentNew fragment;
    private final View image;

    OrganHighlighter(RunMeasureFragmentNew fragment, View image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public final void run() {
        image.setSelected(true);
    }
}
