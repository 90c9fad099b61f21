/*
 * Copies the gender spinner's selected position straight into fragment.user as its sex, so the
 * stored value is a list index, e.g. 1 for the second entry; losing the selection changes nothing.
 */
package com.selrolia.all.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener выбора пола пользователя
 */
final class UserSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * fragment, владелец выпадающего списка
     */
    private UserEditFragment fragment;

    /**
     * Конструктор
     *
     * @param fragment владелец
     */
    UserSpinnerItemSelectedListener(UserEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        fragment.user.setSex(position);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
