/*
 * Turns scores into enum levels. Integer scores map to ColorLevel through a switch, and real
 * values are rounded and used as a ValueLevel ordinal.
 */
package com.selrolia.all.protocol.status;

/** Maps the 0 to 5 scores of a body system to their colour and value levels. */
public final class ScoreCalculator {

  private ScoreCalculator() {
  }

  /** 1 red, 2 orange, 3 yellow, 4 lime, 5 green; anything else has no colour. */
  public static ColorLevel getColorLevel(int score) {
    switch (score) {
      case 1:
        return ColorLevel.ooRed;
      case 2:
        return ColorLevel.ooOrange;
      case 3:
        return ColorLevel.ooYellow;
      case 4:
        return ColorLevel.ooLime;
      case 5:
        return ColorLevel.ooGreen;
      default:
        return ColorLevel.ooNone;
    }
  }

  /** The value rounded to the nearest level; below 0.5 or above 5 there is no level. */
  public static ValueLevel getValueLevel(double value) {
    // Math.round rounds halves up: 2.5 gives 3, which is vlMiddle, while 5.6 gives 6 and -0.4
    // gives 0, both vlNone.
    long level = Math.round(value);
    // Indexing values() relies on each ValueLevel's ordinal being equal to its code.
    return level < 1 || level > 5 ? ValueLevel.vlNone : ValueLevel.values()[(int) level];
  }
}
