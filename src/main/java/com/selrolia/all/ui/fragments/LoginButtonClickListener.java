package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Передаёт нажатие кнопки в {@link UserLoginFragment#onClickBtn(View)}
 */
final class LoginButtonClickListener implements View.OnClickListener {

    /**
     * fragment, которому передаётся нажатие
     */
    private final UserLoginFragment fragment;

    /**
     * Конструктор
     *
     * @param fragment владелец
     */
    LoginButtonClickListener(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Passes the clicked view through unchanged. The final field ties one listener to one
        // fragment.
        fragment.onClickBtn(v);
    }
}
