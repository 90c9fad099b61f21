/*
 * Immutable pair of a potion's name and URL, built by ShopCatalog.getPotions from each database
 * row.
 */
package com.selrolia.vision;

public final class Potion {
    private final String name;
    private final String url;

    public Potion(final String name, final String url) {
        this.name = name;
        this.url = url;
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }
}
