/*
 * Posted by the loader through the app's main-thread helper. When run, it logs the potion list and
 * sets it as the dialog's recommendation text.
 */
package com.selrolia.all.ui.fragments.utils;

import com.selrolia.all.SelroliaApp;

final class BriefResTextUpdater implements Runnable {
    private BriefResInfoDialog dialog;
    private final StringBuilder text;

    BriefResTextUpdater(BriefResInfoDialog briefResInfoDialog, StringBuilder potionList) {
        this.dialog = briefResInfoDialog;
        this.text = potionList;
    }

    @Override
    public final void run() {
        SelroliaApp.logDebug("txtVisonRecs.setText " + text);
        dialog.txtVisonRecs.setText(text);
    }
}
