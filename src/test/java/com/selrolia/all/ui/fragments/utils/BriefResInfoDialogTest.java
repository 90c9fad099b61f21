/*
 * Checks that tapping the liver title of a FunctionStatusView, bound to a hand-built measurement
 * inside a bare Activity, opens the tag_info BriefResInfoDialog. With recommendationOnScreen
 * switched on, the dialog's txtVisonRecs then changes from "loading..." to product names read on a
 * worker thread.
 */
package com.selrolia.all.ui.fragments.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.ui.view.FunctionStatusView;
import com.selrolia.vision.ShopCatalog;
import com.selrolia.vision.ru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BriefResInfoDialogTest {

    @Test
    public void tappingAnOrganTitleListsItsProducts() throws InterruptedException {
        ShopCatalog.getInstance().getSettings().recommendationOnScreen = true;
        SelroliaApp.getInstance().setActiveUser(new UserRecord().setName("Anna").save());
        Measurement m = new Measurement(new int[]{10, -3}, new int[]{5, 6, 7}, new int[]{4, 1, 0}, new int[21], new int[21]);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_result_status, null);
        // The inflated layout_result_status is never attached to a window, and bindSemaphore is
        // given a fresh TextView.
        new FunctionStatusView(root, m, activity.getFragmentManager()).bindSemaphore(new TextView(activity));

        root.findViewById(R.id.tvMainFuncLiver).performClick();
        // Commits the dialog's transaction at once, so findFragmentByTag finds it without idling.
        activity.getFragmentManager().executePendingTransactions();
        BriefResInfoDialog dialog = (BriefResInfoDialog) activity.getFragmentManager().findFragmentByTag("tag_info");
        // The products are read on a worker thread and posted back to the main thread.
        for (int i = 0; i < 300 && "loading...".contentEquals(dialog.txtVisonRecs.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // vision.sqlite links LIVER (ordinal 11) to potions 4 and 1; the default locale en_US reads potions_us.
        assertEquals("Potion 1 US, Potion 4 US", dialog.txtVisonRecs.getText().toString());
    }
}
