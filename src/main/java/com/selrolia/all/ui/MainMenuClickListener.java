/*
 * Forwards each click on its view, unchanged, to the activity's onClickMainMenuBtn, so the
 * handling stays in MainActivity.
 */
package com.selrolia.all.ui;

import android.view.View;

final class MainMenuClickListener implements View.OnClickListener {
    private final MainActivity activity;

    MainMenuClickListener( MainActivity activity ) {
        this.activity = activity;
    }

    public @Override void onClick( View v ) {
        activity.onClickMainMenuBtn( v );
    }
}
