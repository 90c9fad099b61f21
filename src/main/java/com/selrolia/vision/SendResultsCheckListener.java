/*
 * Keeps two mail-delivery checkboxes from both being on: when the box this listener watches
 * becomes checked, it unchecks the fragment's send-results box.
 */
package com.selrolia.vision;

import android.widget.CompoundButton;

/**
 * On the "send locally" box: checking it clears "send results", as VisionSettings.normalize does.
 */
final class SendResultsCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final VisionFragment fragment;

    SendResultsCheckListener(VisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking clears the other box; unchecking changes nothing, so both boxes may end up
        // off.
        if (isChecked) {
            fragment.checkboxSendResults.setChecked(false);
        }
    }
}
