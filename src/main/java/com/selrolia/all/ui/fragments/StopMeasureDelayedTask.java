/*
 * Runnable to be posted after a stop. When it runs it updates three parts of the fragment's shared
 * state: its state field, its button and the activity's menu.
 */
package com.selrolia.all.ui.fragments;

/**
 * Ends the wait after a stop: the run screen is STOPPED, its button and the menu work again.
 */
final class StopMeasureDelayedTask implements Runnable {
    private final RunMeasureFragmentNew fragment;

    StopMeasureDelayedTask(RunMeasureFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.state = MeasureState.STOPPED;
        fragment.btnStop.setEnabled(true);
        fragment.mainActivity.setMenuEnabled(true);
    }
}
