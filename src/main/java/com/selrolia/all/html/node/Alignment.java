/*
 * Declares one alignment constant, LEFT.
 */
package com.selrolia.all.html.node;

public enum Alignment {
  LEFT
}
