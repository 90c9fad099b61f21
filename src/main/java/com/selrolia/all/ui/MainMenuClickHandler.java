/*
 * Click listener that passes every click, with its view, straight to MainActivity's
 * onClickMainMenuBtn; it holds no other state.
 */
package com.selrolia.all.ui;

import android.view.View;

final class MainMenuClickHandler
implements View.OnClickListener {
    private final MainActivity activity;

    MainMenuClickHandler(MainActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.onClickMainMenuBtn(view);
    }
}
