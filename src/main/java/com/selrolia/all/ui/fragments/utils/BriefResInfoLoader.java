/*
 * Off the main thread, joins the names of the catalog's potions for the dialog's body system into
 * one comma-separated text. It logs the text and posts an updater that writes it into the dialog.
 * Example: potions A and B give "A, B"; no potions give an empty text.
 */
package com.selrolia.all.ui.fragments.utils;

import com.selrolia.all.SelroliaApp;
import com.selrolia.vision.Potion;

final class BriefResInfoLoader implements Runnable {
    private BriefResInfoDialog dialog;

    BriefResInfoLoader(BriefResInfoDialog briefResInfoDialog) {
        this.dialog = briefResInfoDialog;
    }

    @Override
    public final void run() {
        final StringBuilder potionList = new StringBuilder();
        // The separator is empty before the first name and ", " after it, so no leading comma
        // appears.
        String comma = "";

        for (Potion potion : dialog.catalog.getPotions(dialog.organ)) {
            potionList.append(comma).append(potion.getName());
            comma = ", ";
        }

        SelroliaApp.logDebug("Potions 4 " + dialog.organ + ": " + potionList);
        SelroliaApp.postToMainThread(new BriefResTextUpdater(dialog, potionList));
    }
}
