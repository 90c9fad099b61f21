package com.selrolia.vision;

import android.widget.CompoundButton;

/**
 * Forwards the "enable all" checkbox to VisionFragment.setOptionalViewsVisible.
 */
final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    private final VisionFragment fragment;

    CheckedChangeForwarder(VisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.setOptionalViewsVisible(isChecked);
    }
}
