/*
 * Six constants in ascending order, so clBlack has ordinal 0 and clGreen ordinal 5.
 */
package com.selrolia.all.ui.view;

/** Semaphore colours, from no result (black) through red to green. */
public enum ColorType {
  clBlack, clRed, clOrange, clYellow, clLime, clGreen
}
