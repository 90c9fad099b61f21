/*
 * Opens the vision screen from MainActivity, changes its enable-all switch, shop, country, advisor
 * name and sending checkboxes, then opens the screen again. The reopened screen must be a new
 * fragment that shows every change, and the vsnadsrprf preference must hold the shop and country
 * as JSON fields.
 */
package com.selrolia.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.common.util.AppUtils;
import com.selrolia.all.ui.MainActivity;
import com.selrolia.vision.ru.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisionFragmentTest {

    private static VisionFragment openVision(MainActivity activity) {
        activity.findViewById(R.id.imBtnScreenVision).performClick();
        // 100 ms of looper time lets the tap's work run before contentFrame is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (VisionFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame);
    }

    @Test
    public void visionRowsShopCountriesAndSettingsSurviveReopening() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VisionFragment vision = openVision(activity);

        // Unchecking enable-all hides loItem2 and the right side, while loItem1 stays visible; the
        // click then checks the switch again and shows them.
        vision.cboxEnableAll.setChecked(false);
        assertEquals(View.INVISIBLE, vision.loItem2.getVisibility());
        assertEquals(View.INVISIBLE, vision.loRightSide.getVisibility());
        assertEquals(View.VISIBLE, vision.loItem1.getVisibility());
        vision.cboxEnableAll.performClick();
        assertEquals(View.VISIBLE, vision.loItem6.getVisibility());
        assertEquals(View.VISIBLE, vision.loRightSide.getVisibility());

        Shop eu = ShopCatalog.getInstance().getShop(Shop.EU);
        vision.shopsSpinner.setSelection(Shop.EU);
        // Idling lets the shop selection take effect, so the countries spinner holds that shop's
        // country list before it is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(eu.getCountries().length, vision.countriesSpinner.getCount());
        vision.countriesSpinner.setSelection(eu.indexOfCountry("DE"));
        vision.etAdvisorName.setText("Anna Advisor");
        vision.checkboxSendResults.setChecked(true);
        // Ticking send-locally unticks send-results, so the two are never both checked.
        vision.checkboxSendLocally.performClick();
        assertFalse(vision.checkboxSendResults.isChecked());

        VisionFragment reopened = openVision(activity);
        // A new fragment has to be built, so every value shown next comes from storage rather than
        // from the old views.
        assertTrue(reopened != vision);
        assertTrue(reopened.cboxEnableAll.isChecked());
        assertEquals(View.VISIBLE, reopened.loItem2.getVisibility());
        assertEquals(Shop.EU, reopened.shopsSpinner.getSelectedItemPosition());
        assertEquals(eu.indexOfCountry("DE"), reopened.countriesSpinner.getSelectedItemPosition());
        assertEquals("Anna Advisor", reopened.etAdvisorName.getText().toString());
        assertTrue(reopened.checkboxSendLocally.isChecked());
        assertFalse(reopened.checkboxSendResults.isChecked());
        String stored = AppUtils.getPreferences().getString("vsnadsrprf", "");
        assertTrue(stored, stored.contains("\"cntr\":\"DE\"") && stored.contains("\"shop\":\"EU\""));
    }
}
