/*
 * Passes the clicked view on unchanged to onClickInfoIcons, the same handler that
 * EnergyIconClickListener uses.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Forwards the icon click to MainFragment.onClickInfoIcons.
 */
final class HumanIconClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    HumanIconClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onClickInfoIcons(view);
    }
}
