/*
 * When run, scrolls the graph fragment's list by a fixed step, taking the direction from the id of
 * the button it was built with.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;

import com.selrolia.vision.ru.R;

final class ScrollRunnable implements Runnable {
    private final View button;
    private final int step;
    private GraphFragment fragment;

    ScrollRunnable(GraphFragment fragment, View button, int step) {
        this.fragment = fragment;
        this.button = button;
        this.step = step;
    }

    @Override
    public final void run() {
        // The step is subtracted from the list's current scroll offset for the up button and added
        // for the down button. A button with any other id does nothing.
        switch (button.getId()) {
            case R.id.btnToUp:
                fragment.list.smoothScrollBy(fragment.list.getScrollY() - step, 0);
                break;
            case R.id.btnToDown:
                fragment.list.smoothScrollBy(fragment.list.getScrollY() + step, 0);
                break;
        }
    }

}
