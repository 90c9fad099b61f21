/*
 * Each constant's code equals its ordinal, which ScoreCalculator.getValueLevel relies on when it
 * indexes values().
 */
package com.selrolia.all.protocol.status;

/** Level of a value (energy) score, coded like ColorLevel: 0 none, 1 lowest to 5 highest. */
public enum ValueLevel {
  vlNone(0), vlVeryLow(1), vlLow(2), vlMiddle(3), vlHigh(4), vlVeryHigh(5);

  private final int code;

  ValueLevel(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
