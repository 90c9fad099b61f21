package com.selrolia.all.ui.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher для поля имени пользователя
 */
final class UserNameTextWatcher implements TextWatcher {

    /**
     * fragment, который отслеживает текстовое поле
     */
    private UserEditFragment fragment;

    /**
     * Конструктор
     *
     * @param fragment владелец
     */
    UserNameTextWatcher(UserEditFragment fragment) {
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
        String name = s.toString();
        // An empty name only shows the error. user keeps the last non-empty name, so clearing
        // the field doesn't blank it.
        if (!TextUtils.isEmpty(name)) {
            fragment.user.setName(name);
            fragment.vgSettingsUserNameError.setVisibility(View.GONE);
        } else {
            fragment.vgSettingsUserNameError.setVisibility(View.VISIBLE);
        }
    }

}
