/*
 * Mutable holder of three ints, each 0 until its setter runs; the hint resource set by setHintRes
 * is read back through getTitle.
 */
package com.selrolia.all.ui.view.result;

/**
 * The overall (semaphore) result of a measurement: its state (1 to 7, read by
 * ResultUtils.describeResult), its level (1 to 5) and the string resource of its hint/title.
 */
public final class ResultInfo {

  private int state;
  private int level;
  private int hintRes;

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  /** The string resource of the hint, shown as the status title. */
  public int getTitle() {
    return hintRes;
  }

  public void setHintRes(int hintRes) {
    this.hintRes = hintRes;
  }
}
