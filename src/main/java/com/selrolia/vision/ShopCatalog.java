/*
 * Holds the process-wide shop list and the vision settings, loading the settings once from a JSON
 * string in shared preferences when the singleton is first requested. It also looks up the potions
 * for a body system in the device's country through VisionDatabase. VisionFragment edits the same
 * VisionSettings object and writes it back under the same preference key, so the keys read here
 * must stay in step with those it writes.
 */
package com.selrolia.vision;

import android.database.Cursor;

import com.common.util.AppUtils;
import com.selrolia.all.db.BodySystem;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopCatalog {

    /**
     * The order must match the Shop constants, since positions here serve as shop ids and as shop
     * spinner positions.
     */
    final Shop[] shops = {
            new Shop(Shop.RF),
            new Shop(Shop.UKR),
            new Shop(Shop.PL),
            new Shop(Shop.EU),
    };

    private String[] shopNameCache;
    private VisionSettings settings;

    private static ShopCatalog instance;

    private ShopCatalog() {
        settings = new VisionSettings();

        // Null or empty stored text, or text that fails to parse, leaves jObj null so all the
        // defaults below apply; a parse failure also blanks the stored value.
        String jStr = AppUtils.getPreferences().getString("vsnadsrprf", null);
        JSONObject jObj = null;
        if (null != jStr) {
            if (!jStr.isEmpty()) {
                try {
                    jObj = new JSONObject(jStr);
                } catch (JSONException e) {
                    // Drop the unreadable stored settings
                    AppUtils.getPreferences().edit().putString("vsnadsrprf", "").apply();
                }
            }
        }

        if (null == jObj) {
            jObj = new JSONObject();
        }

        jObj.length();
        settings.enabled = jObj.optBoolean("en", false);
        settings.sendResults = jObj.optBoolean("enSndRes", true);
        settings.addRecommendation = jObj.optBoolean("enAddRec", true);
        settings.sendLocally = jObj.optBoolean("sndloc", false);
        settings.recommendationOnScreen = jObj.optBoolean("reconsrc", true);
        settings.advisorLink = jObj.optBoolean("insaref", false);

        settings.advisorCode = jObj.optString("aCode", null);
        settings.advisorName = jObj.optString("aName", null);
        settings.advisorMail = jObj.optString("aMail", null);
        settings.advisorPhone = jObj.optString("aPhone", null);
        settings.advisorSite = jObj.optString("aWww", null);
        settings.advisorSkype = jObj.optString("aSkype", null);
        settings.advisorComment = jObj.optString("aCmnt", null);

        settings.shopCode = jObj.optString("shop", null);
        settings.countryCode = jObj.optString("cntr", null);
        settings.normalize();
    }

    public static Potion[] getPotions(final BodySystem organ) {
        // A two-letter country is lowercased to name the per-country table, e.g. "DE" becomes
        // potions_de; a country code of any other length, such as an empty one, falls back to
        // "us".
        String cc = Locale.getDefault().getCountry();
        if (null != cc) {
            cc = cc.length() == 2 ? cc.toLowerCase() : "us";
        } else {
            cc = "us";
        }

        // The enum's ordinal is matched against cross.organid, so reordering the BodySystem
        // constants changes which rows match.
        final Cursor cur = VisionDatabase.getInstance().queryPotions(cc, organ.ordinal());
        if (null == cur) {
            return new Potion[0];
        }

        try {
            // Reads exactly getCount rows, advancing before each read because a new cursor starts
            // before the first row; finally closes the cursor even if a read throws.
            final int n = cur.getCount();
            final Potion[] result = new Potion[n];
            for (int i = 0; i < n; ++i) {
                cur.moveToNext();
                result[i] = new Potion(cur.getString(0), cur.getString(1));
            }
            return result;
        } finally {
            cur.close();
        }
    }

    public static ShopCatalog getInstance() {
        if (null == instance) {
            instance = new ShopCatalog();
        }
        return instance;
    }

    public final VisionSettings getSettings() {
        return settings;
    }

    public final Shop getShop(int index) {
        return shops[index];
    }

    /**
     * Built once and cached; entry i is "GOS " plus the code of shops[i], e.g. index 1 gives "GOS
     * UA".
     */
    public final String[] getShopNames() {
        if (null == shopNameCache) {
            final int n = shops.length;
            shopNameCache = new String[n];

            for (int i = 0; i < n; ++i) {
                shopNameCache[i] = "GOS " + shops[i].code;
            }
        }
        return shopNameCache;
    }
}
