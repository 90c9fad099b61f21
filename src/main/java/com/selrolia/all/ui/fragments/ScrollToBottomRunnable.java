package com.selrolia.all.ui.fragments;

import android.view.View;

/**
 * Runnable для скроллирования к низу для пользователя
 */
final class ScrollToBottomRunnable implements Runnable {

    /**
     * fragment, в котором происходит скроллирование
     */
    private UserEditFragment fragment;

    /**
     * Конструктор
     *
     * @param fragment владелец
     */
    ScrollToBottomRunnable(UserEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // FOCUS_DOWN scrolls to the very end of the content, not one page down.
        fragment.scrollSettingsUser.fullScroll(View.FOCUS_DOWN);
    }
}
