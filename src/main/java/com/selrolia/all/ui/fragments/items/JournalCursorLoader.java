package com.selrolia.all.ui.fragments.items;

import android.database.Cursor;

import com.selrolia.all.SelroliaApp;

/**
 * Run once off the main thread. It then posts itself to the main thread, where the second run
 * hands the cursor over.
 */
final class JournalCursorLoader implements Runnable {

    private Cursor cursor;
    private JournalFragment fragment;
    private boolean loaded;
    private long targetId;

    JournalCursorLoader(JournalFragment fragment, long targetId) {
        this.fragment = fragment;
        this.loaded = false;
        this.targetId = targetId;
    }

    @Override
    public final void run() {
        // first pass queries the cursor, second pass hands it to the fragment
        if (loaded) {
            // The previous cursor is closed even when the new one is null, so the fragment may end
            // up with no cursor.
            if (fragment.cursor != null)
                fragment.cursor.close();
            fragment.cursor = cursor;
            fragment.refreshView();
        } else {
            loaded = true;
            cursor = SelroliaApp.getInstance().getActiveUser().queryHistory(true);
            // A negative targetId leaves the cursor on the last row. Otherwise it is left on the
            // first row whose column 0 equals targetId. No rows or no match closes the cursor
            // and leaves it null.
            outer: {
                if (targetId < 0L) {
                    if (!cursor.moveToLast()) {
                        cursor.close();
                        cursor = null;
                    }
                } else if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getLong(0) == targetId) {
                            break outer;
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                    cursor = null;
                } else {
                    cursor.close();
                    cursor = null;
                }
            }
            SelroliaApp.postToMainThread(this);
        }
    }

}
