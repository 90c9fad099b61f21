/*
 * Holds a numeric code for each colour level, read back with getCode. ColorGroup.fromCode turns
 * that code into a group.
 */
package com.selrolia.all.protocol.status;

/**
 * Colour level of a score. The plain ooOrange carries no group code of its own (-1); its first
 * variant ooOrange1 carries the orange code.
 */
public enum ColorLevel {
  ooNone(0), ooRed(1), ooOrange(-1), ooOrange1(2), ooYellow(3), ooLime(4), ooGreen(5);

  private final int code;

  ColorLevel(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
