/*
 * Keeps two mail-delivery checkboxes from both being on: when the box this listener watches
 * becomes checked, it unchecks the fragment's send-locally box.
 */
package com.selrolia.vision;

import android.widget.CompoundButton;

/**
 * On the "send results" box: checking it clears "send locally", so the two stay exclusive.
 */
final class SendLocallyCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final VisionFragment fragment;

    SendLocallyCheckListener(VisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking clears the other box; unchecking changes nothing, so both boxes may end up
        // off.
        if (isChecked) {
            fragment.checkboxSendLocally.setChecked(false);
        }
    }
}
