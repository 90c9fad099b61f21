/*
 * Pairs a body system with a level that defaults to 0; the level is stored as given, without
 * bounds.
 */
package com.selrolia.all.db;

public final class ScoreEntry {
    public final BodySystem indicator;
    public final int level;

    public ScoreEntry(BodySystem indicator) {
        this(indicator, 0);
    }

    public ScoreEntry(BodySystem indicator, int level) {
        this.indicator = indicator;
        this.level = level;
    }
}
