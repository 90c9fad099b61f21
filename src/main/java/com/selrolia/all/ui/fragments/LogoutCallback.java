package com.selrolia.all.ui.fragments;

import android.app.Fragment;
import android.view.View;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.ui.fragments.dialogs.FragmentCallback;

/**
 * On logout, deletes dataStore, clears the active user, shows no fragment and hides this view.
 */
final class LogoutCallback implements FragmentCallback {
    private UserEditFragment fragment;

    LogoutCallback(UserEditFragment f) {
        fragment = f;

    }

    @Override
    public final void onLogout() {
        fragment.dataStore.delete();
        SelroliaApp.getInstance().setActiveUser((UserRecord) null);
        fragment.mainActivity.showFragment((Fragment) null);
        // getView must not be null, so this must run while the fragment's view exists.
        fragment.getView().setVisibility(View.INVISIBLE);
    }

}
