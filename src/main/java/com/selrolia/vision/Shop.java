/*
 * Describes the fixed regional shops: each Shop is built from one of the int constants, which sets
 * its host, short code and the country codes it serves. Country codes and their display names come
 * out in the same order, so a position in one list is the same position in the other;
 * VisionFragment relies on that when it turns a country spinner position back into a code.
 */
package com.selrolia.vision;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Shop {

    public final String url;
    public final String code;
    private final String[] countries;

    /**
     * Package-private, so ShopCatalog creates one per constant. Any id other than RF, UKR, PL or
     * EU reaches the default branch and throws, so every constructed Shop has all three fields
     * set.
     */
    Shop(final int shopId) {
        switch (shopId) {
            case RF:
                url = "client.store-ru.example";
                code = "RF";
                countries = new String[]{"RU", "BY"};
                break;

            case UKR:
                url = "client.store-ua.example";
                code = "UA";
                countries = new String[]{"UA", "MD",};
                break;

            case PL:
                url = "client.store-pl.example";
                code = "PL";
                countries = new String[]{"PL",};
                break;

            case EU:
                url = "client.store-eu.example";
                code = "EU";
                countries = new String[]{
                        "AU", "AT", "AZ", "AL", "DZ", "AO", "AG", "AM", "BS", "BD", "BB", "BH", "BY", "BE", "BJ", "BG", "BO",
                        "BA", "BW", "BR", "BN", "BF", "BT", "GB", "HU", "VE", "GA", "HT", "GY", "GM", "GH", "GP", "GT", "GN",
                        "GW", "DE", "HN", "HK", "GD", "GR", "GE", "DK", "DJ", "DM", "DO", "EG", "ZM", "ZW", "YE", "IL", "IN",
                        "ID", "JO", "IQ", "IE", "IS", "ES", "IT", "CV", "KZ", "KH", "CM", "CA", "QA", "KE", "CY", "CN", "CO",
                        "KM", "CD", "CG", "CR", "CI", "KW", "KG", "LA", "LV", "LR", "LB", "LY", "LT", "LI", "LU", "MU", "MR",
                        "MG", "MK", "MW", "MY", "ML", "MT", "MA", "MX", "MD", "MC", "MN", "NA", "NP", "NE", "NG", "NL", "NI",
                        "NZ", "NO", "AE", "OM", "PK", "PA", "PY", "PE", "PL", "PT", "RU", "RO", "SV", "SM", "SA", "SC", "SN",
                        "VC", "KN", "LC", "RS", "SG", "SY", "SK", "SI", "SR", "US", "SL", "TJ", "TW", "TH", "TZ", "TG", "TT",
                        "TN", "TM", "UG", "UZ", "UY", "FJ", "PH", "FI", "FR", "HR", "TD", "ME", "CZ", "CL", "CH", "SE", "LK",
                        "EC", "ER", "EE", "ET", "ZA", "KR", "JM", "JP"
                };
                break;

            default:
                throw new IllegalArgumentException("shop id=" + shopId);
        }
    }

    /**
     * Linear search by exact, case-sensitive match; a null or unknown code gives -1, e.g. "MD"
     * gives 1 in the UKR shop and -1 in PL.
     */
    public final int indexOfCountry(final String countryCode) {
        for (int i = 0, n = countries.length; i < n; ++i) {
            if (countries[i].equals(countryCode)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Refills the given list in place rather than replacing it, so an adapter already holding that
     * list sees the new names; a null list yields a fresh one. Names come from
     * Locale.getDisplayCountry, so they appear in the device's default language.
     */
    public final List fillCountryNames(List result) {
        if (null == result) {
            result = new ArrayList(200);
        }
        result.clear();
        for (final String c : countries) {
            final Locale l = new Locale("US", c);
            final String cn = l.getDisplayCountry();
            result.add(cn);
        }
        return result;
    }

    /**
     * Returns the internal array itself, so callers must not write to it.
     */
    public final String[] getCountries() {
        return countries;
    }

    /**
     * Each value equals the index of its Shop in ShopCatalog.shops, so getShop(Shop.PL) returns
     * the PL shop.
     */
    public static final int RF = 0;
    public static final int UKR = 1;
    public static final int PL = 2;
    public static final int EU = 3;
}
