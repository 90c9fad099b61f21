/*
 * Acts on the shown measurement through MainFragment's fields: it deletes the record, resets the
 * activity's tab flags to 0, then calls loadData.
 */
package com.selrolia.all.ui.fragments;

import android.content.DialogInterface;

/**
 * OK of MainFragment's delete confirmation: deletes the shown measurement and loads the next
 * latest one.
 */
final class DeleteOkListener implements DialogInterface.OnClickListener {
    private final MainFragment fragment;

    DeleteOkListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The delete comes before loadData so that the reload no longer finds this measurement.
        fragment.measurement.delete();
        fragment.mainActivity.setTabFlags(0);
        fragment.loadData();
    }
}
