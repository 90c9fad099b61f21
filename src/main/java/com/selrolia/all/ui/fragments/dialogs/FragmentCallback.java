/*
 * Single-method contract that RemoveConfirmClickListener calls when OK is pressed.
 */
package com.selrolia.all.ui.fragments.dialogs;

/**
 * Told by the remove-user dialog when the removal is confirmed.
 */
public interface FragmentCallback {
    void onLogout();
}
