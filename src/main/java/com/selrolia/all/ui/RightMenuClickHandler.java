/*
 * Click listener forwarding every click and its view to MainActivity's onClickRightMenuBtn, doing
 * nothing else with the event.
 */
package com.selrolia.all.ui;

import android.view.View;

final class RightMenuClickHandler
implements View.OnClickListener {
    private final MainActivity activity;

    RightMenuClickHandler(MainActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.onClickRightMenuBtn(view);
    }
}
