/*
 * Wraps a single setSelection call on the fragment's country spinner as a Runnable, keeping the
 * position from construction until run, so the call can be queued and made later.
 */
package com.selrolia.vision;

/**
 * Selects a country in the refilled country spinner.
 */
final class SelectCountryTask implements Runnable {
    private final VisionFragment fragment;
    private final int position;

    SelectCountryTask(VisionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        fragment.countriesSpinner.setSelection(position);
    }
}
