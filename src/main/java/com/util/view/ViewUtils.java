/*
 * Applies one visibility value to any number of views in one call; with no views passed the loop
 * does nothing.
 */
package com.util.view;

import android.view.View;

public final class ViewUtils {

    /** Gives every view the same visibility. */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
