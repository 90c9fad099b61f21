/*
 * Forwards a click to UserEditFragment.onClickRemove, passing the clicked view on unchanged.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

final class RemoveClickListener implements View.OnClickListener {
    private final UserEditFragment fragment;

    RemoveClickListener(UserEditFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View view) {
        fragment.onClickRemove(view);
    }

}
