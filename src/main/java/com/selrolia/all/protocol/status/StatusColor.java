/*
 * State n is the constant at ordinal n - 1, so Green is 1 and Red is 7.
 */
package com.selrolia.all.protocol.status;

/** The system state 1 to 7, in that order. */
public enum StatusColor {
  Green, GreenBlinding, Yellow, YellowBlinding, Orange, RedBlinding, Red
}
