package com.selrolia.all.ui.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher, проверяющий введённый текст, если задан пароль
 */
final class UserEmailTextWatcher implements TextWatcher {

    /**
     * fragment, который отслеживает текстовое поле
     */
    private UserEditFragment fragment;

    /**
     * Конструктор
     *
     * @param fragment владелец
     */
    UserEmailTextWatcher(UserEditFragment fragment) {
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
        String email = s.toString();
        // Emptiness is read from the password field, not from s. An empty field hides the email
        // error and calls markEmailValid(true) instead of checkEmail.
        if (!TextUtils.isEmpty(fragment.etSettingsUserPassword.getText())) {
            fragment.checkEmail(email);
        } else {
            fragment.vgSettingsUserEmailError.setVisibility(View.GONE);
            fragment.markEmailValid(true);
        }
    }

}
