/*
 * Relays each shop spinner selection to the fragment by position only; the clicked view and the
 * row id are dropped.
 */
package com.selrolia.vision;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards a shop chosen in the shop spinner to VisionFragment.onShopSelected, which refills the
 * countries.
 */
final class ShopSelectionListener implements AdapterView.OnItemSelectedListener {
    private final VisionFragment fragment;

    ShopSelectionListener(VisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.onShopSelected(position);
    }

    /**
     * A cleared selection is ignored, so whatever countries were filled for the last chosen shop
     * stay as they were.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
