/*
 * Lets the "enable all" checkbox show or hide the fragment's optional views by passing the box's
 * new checked state straight through, with no other logic.
 */
package com.selrolia.vision;

import android.widget.CompoundButton;

/**
 * Forwards the "enable all" checkbox to VisionFragment.setOptionalViewsVisible.
 */
final class EnableAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final VisionFragment fragment;

    EnableAllCheckListener(VisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.setOptionalViewsVisible(isChecked);
    }
}
