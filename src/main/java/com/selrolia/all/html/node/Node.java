/*
 * Base node holding the layout and style fields shared by every content type, with flag bits
 * tested through the is* methods.
 */
package com.selrolia.all.html.node;

public class Node {
  /**
   * The default of -1 sets every bit, so a fresh node is pinned, visible and collapsed.
   */
  public int flags = -1;
  public static final int PINNED    = 1;
  public static final int VISIBLE   = 2;
  public static final int COLLAPSED = 4;

  public int span = 1;
  public int maxWidth = -1;

  public boolean highlighted = false;
  public int backgroundColor;

  public final boolean isPinned() {
    return (this.flags & PINNED) != 0;
  }

  public final boolean isCollapsed() {
    return (this.flags & COLLAPSED) != 0;
  }

  public final boolean isVisible() {
    return (this.flags & VISIBLE) != 0;
  }

  public Node() {
    Alignment alignment = Alignment.LEFT;
    this.backgroundColor = -1;
  }
}
