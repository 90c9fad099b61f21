/*
 * Re-runs the email check whenever the password changes and shows the email error only when a
 * password is present and fragment.emailValid is false.
 */
package com.selrolia.all.ui.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher, проверяющий email пользователя и показывающий ошибку
 */
final class UserPasswordTextWatcher implements TextWatcher {

    /**
     * fragment, который отслеживает текстовое поле
     */
    private UserEditFragment fragment;

    /**
     * Конструктор
     *
     * @param fragment владелец
     */
    UserPasswordTextWatcher(UserEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        String password = s.toString();
        // checkEmail runs on the email field's current text before emailValid is read below.
        fragment.checkEmail(fragment.etSettingsUserEmail.getText().toString());
        // Example: password "x" with emailValid false shows the error; clearing the password hides
        // it whatever the email holds.
        if (TextUtils.isEmpty(password) || fragment.emailValid) {
            fragment.vgSettingsUserEmailError.setVisibility(View.GONE);
        } else {
            fragment.vgSettingsUserEmailError.setVisibility(View.VISIBLE);
        }
    }

}
