/*
 * Hands a button click to the UserPassRemainderFragment the listener was built with, which handles
 * it in onClickBtn. Apart from that fragment, the listener holds no state.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Передаёт нажатие кнопки в {@link UserPassRemainderFragment#onClickBtn(View)}
 */
final class RemindPasswordClickListener implements View.OnClickListener {

    /**
     * fragment, которому передаётся нажатие
     */
    private final UserPassRemainderFragment fragment;

    /**
     * Конструктор
     *
     * @param fragment владелец
     */
    RemindPasswordClickListener(UserPassRemainderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Passes the clicked view through unchanged. The final field ties one listener to one
        // fragment.
        fragment.onClickBtn(v);
    }
}
