/*
 * Maps numeric level codes to five colour groups. ooLime and ooGreen, codes 4 and 5, both land in
 * GREEN, as do vlHigh and vlVeryHigh.
 */
package com.selrolia.all.protocol.status;

/** The colour group a ColorLevel or ValueLevel code belongs to. */
public enum ColorGroup {
  NONE, RED, ORANGE, YELLOW, GREEN;

  /** Codes 1 to 3 are red, orange and yellow, 4 and 5 are green; any other code is NONE. */
  public static ColorGroup fromCode(int code) {
    switch (code) {
      case 1:
        return RED;
      case 2:
        return ORANGE;
      case 3:
        return YELLOW;
      case 4:
      case 5:
        return GREEN;
      default:
        return NONE;
    }
  }
}
