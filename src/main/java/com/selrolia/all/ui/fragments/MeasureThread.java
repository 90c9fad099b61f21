/*
 * Polls the fragment's step counter on its own thread and pushes the progress into the fragment.
 * progress is volatile so that getProgress reads a current value from another thread.
 */
package com.selrolia.all.ui.fragments;

/**
 * The run screen's worker: every 100 ms it turns the fragment's stepCount into a progress from 0
 * to 100 (100 at maxSteps), sets the wheel, lights the organ icons, and at 100 posts
 * onMeasureFinished to the UI thread. cancel stops it without finishing.
 */
final class MeasureThread extends Thread {
    private final RunMeasureFragmentNew fragment;
    /**
     * Set before the interrupt so that a loop that still reaches 100 does not post the finish.
     */
    private volatile boolean cancelled;
    private volatile int progress;

    MeasureThread(RunMeasureFragmentNew fragment) {
        super("measure");
        this.fragment = fragment;
    }

    final int getProgress() {
        return progress;
    }

    final void cancel() {
        cancelled = true;
        // The interrupt makes the current or next sleep throw, which ends run through the catch.
        interrupt();
    }

    @Override
    public final void run() {
        try {
            while (progress < 100) {
                Thread.sleep(100);
                // Integer math: stepCount 37 of maxSteps 50 gives 3700 / 50 = 74. A count past
                // maxSteps is capped at 100.
                int next = Math.min(100, fragment.stepCount * 100 / fragment.maxSteps);
                // The fragment is updated only when the value changes.
                if (next != progress) {
                    progress = next;
                    fragment.setProgress(progress);
                    RunMeasureFragmentNew.selectOrgans(fragment, progress);
                }
            }
            if (!cancelled)
                fragment.mainActivity.runOnUiThread(new MeasureFinishedTask(fragment, progress));
        } catch (InterruptedException stopped) {
            // cancelled
        }
    }
}
