/*
 * Mutable holder for the vision preferences, loaded by ShopCatalog and edited by VisionFragment,
 * with lookups from the stored shop code to the catalog's Shop.
 */
package com.selrolia.vision;

public final class VisionSettings {
    public boolean enabled;
    public boolean sendResults;
    public boolean addRecommendation;
    public boolean sendLocally;
    public boolean recommendationOnScreen;
    public boolean advisorLink;

    public String advisorCode;
    public String advisorName;
    public String advisorMail;
    public String advisorPhone;
    public String advisorSite;
    public String advisorSkype;
    public String advisorComment;
    public String shopCode;
    public String countryCode;

    // Sending locally turns off sending results.
    public final void normalize() {
        if (sendLocally) {
            sendResults = false;
        }
    }

    /**
     * Matches by the stored code string, such as "UA", not by the int constants; a null or unknown
     * code returns null.
     */
    public final Shop findShop() {
        final ShopCatalog cat = ShopCatalog.getInstance();

        for (int i = 0, n = cat.shops.length; i < n; ++i) {
            if (cat.shops[i].code.equals(shopCode)) {
                return cat.shops[i];
            }
        }
        return null;
    }

    /**
     * Same match as findShop but returns the position, which VisionFragment uses as the shop
     * spinner selection; -1 when none matches.
     */
    public final int indexOfShop() {
        final ShopCatalog cat = ShopCatalog.getInstance();

        for (int i = 0, n = cat.shops.length; i < n; ++i) {
            if (cat.shops[i].code.equals(shopCode)) {
                return i;
            }
        }
        return -1;
    }
}
