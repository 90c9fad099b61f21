/*
 * Hands a click on the birthday view to the UserNewFragment the listener was built with, which
 * handles it in onClickBirthDay. Apart from that fragment, the listener keeps no state.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Передаёт нажатие в {@link UserNewFragment#onClickBirthDay(View)}
 */
final class BirthDayClickListener implements View.OnClickListener {

    /**
     * fragment, которому передаётся нажатие
     */
    private final UserNewFragment fragment;

    /**
     * Конструктор
     *
     * @param fragment владелец
     */
    BirthDayClickListener(UserNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Passes the clicked view through unchanged. The final field ties one listener to one
        // fragment.
        fragment.onClickBirthDay(v);
    }
}
