/*
 * Holds one body system's score, taken from a measurement or given directly, bounded to 0..5, and
 * maps it to a color resource and a text label. The mode picks the measurement score:
 * Measurement.indicatorFor uses mode 0 (resY) and secondaryIndicatorFor uses mode 1 (resX).
 */
package com.selrolia.all.db;

import com.selrolia.vision.ru.R;

public final class ScoreIndicator {

    public final BodySystem indicator;
    public final int level;
    public final int mode;

    public ScoreIndicator(BodySystem indicator, int mode, Measurement measurement) {
        this.indicator = indicator;
        this.mode = mode;
        int lvl;
        switch (this.mode) {
            case 0: // resY score
                lvl = measurement.getResYScore(this.indicator);
                break;
            case 2: // lower of both scores
                lvl = measurement.getMinScore(this.indicator);
                break;
            case 1: // resX score
                lvl = measurement.getResXScore(this.indicator);
                break;
            default:
                throw new IllegalArgumentException("w=" + mode);
        }
        // Bounds the level to 0..5 here whatever the getter returns: -1 gives 0, 7 gives 5.
        if (lvl < 0) lvl = 0;
        this.level = lvl > 5 ? 5 : lvl;
    }

    /**
     * Applies the same bounds to a given level; mode is stored without the check the other
     * constructor makes.
     */
    public ScoreIndicator(BodySystem indicator, int mode, int level) {
        this.indicator = indicator;
        this.mode = mode;
        if (level < 0) level = 0;
        this.level = level > 5 ? 5 : level;
    }

    public final int getColorRes() {
        int i;
        // Level 0 falls through to the default not_exists_white color.
        switch (level) {
            case 1:
                i = R.color.one_red;
                break;
            case 2:
                i = R.color.two_orange;
                break;
            case 3:
                i = R.color.three_yellow;
                break;
            case 4:
                i = R.color.four_green;
                break;
            case 5:
                i = R.color.five_green;
                break;
            default:
                i = R.color.not_exists_white;
                break;
        }
        return i;
    }

    public final String getLabel() {
        // Level 0 yields a single space instead of "0".
        return level <= 0 ? " " : Integer.toString(level);
    }
}
