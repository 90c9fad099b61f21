package com.selrolia.all.ui.fragments;

import android.view.View;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.ui.fragments.dialogs.FragmentCallback;

/**
 * On logout, deletes the user, clears the active user, shows no fragment and hides this view.
 */
final class LogoutCallback implements FragmentCallback {
    private UserEditFragment fragment;

    LogoutCallback(UserEditFragment f) {
        fragment = f;

    }

    @Override
    public final void onLogout() {
        fragment.user.delete();
        SelroliaApp.getInstance().setActiveUser(null);
        fragment.mainActivity.showFragment(null);
        // getView must not be null, so this must run while the fragment's view exists.
        fragment.getView().setVisibility(View.INVISIBLE);
    }

}
