/*
 * Passes each click on its view unchanged to the activity's onClickRightMenuBtn; it stores only
 * the activity reference.
 */
package com.selrolia.all.ui;

import android.view.View;

final class RightMenuClickListener implements View.OnClickListener {
    private final MainActivity activity;

    RightMenuClickListener( MainActivity activity ) {
        this.activity = activity;
    }

    public @Override void onClick( View v ) {
        activity.onClickRightMenuBtn( v );
    }
}
