/*
 * Carries a progress value from the worker thread to the UI thread. The value is fixed when the
 * task is built and handed to the static onMeasureFinished when the task runs.
 */
package com.selrolia.all.ui.fragments;

/**
 * Runs RunMeasureFragmentNew.onMeasureFinished on the UI thread for MeasureThread.
 */
final class MeasureFinishedTask implements Runnable {
    private final RunMeasureFragmentNew fragment;
    private final int progress;

    MeasureFinishedTask(RunMeasureFragmentNew fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public final void run() {
        RunMeasureFragmentNew.onMeasureFinished(fragment, progress);
    }
}
