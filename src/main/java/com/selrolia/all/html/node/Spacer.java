/*
 * Vertical gap node whose height the writer turns into line breaks.
 */
package com.selrolia.all.html.node;

public final class Spacer extends Node {
  public int height = 8;
}
