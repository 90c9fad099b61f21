/*
 * Keeps an ordered list of child nodes and builds the tree by adding children, either ones passed
 * in or new ones created, stored and returned to be filled in. Iteration and index access give the
 * children in insertion order, which is the order HtmlWriter writes them.
 */
package com.selrolia.all.html.node;

import java.util.ArrayList;
import java.util.Iterator;

public class Group extends Node implements Iterable<Node> {
  private final ArrayList<Node> children = new ArrayList<Node>();

  public final Group add(Node child) {
    // Null children are skipped, so callers can pass an optional node.
    if(child != null)
      this.children.add(child);
    return this;
  }

  public final TextBlock addText(int flags) {
    final TextBlock txt = new TextBlock();
    txt.flags = flags;
    this.children.add(txt);
    return txt;
  }

  public final Spacer addSpacer(int flags) {
    final Spacer spacer = new Spacer();
    spacer.flags = flags;
    this.children.add(spacer);
    return spacer;
  }

  public final Table addTable(int columns) {
    final Table table = new Table(columns);
    this.children.add(table);
    return table;
  }

  @Override
  public Iterator<Node> iterator() {
    return this.children.iterator();
  }

  public final Node get(int index) {
    return this.children.get(index);
  }

  /** Drops all child nodes, so a report can be built again. */
  public final void reset() {
    this.children.clear();
  }

  public final int size() {
    return this.children.size();
  }

  public final Spacer appendSpacer() {
    // Flags of -1 set every bit, so the new spacer reports itself visible; appendText does the
    // same for text.
    return addSpacer(-1);
  }

  public final TextBlock appendText() {
    return addText(-1);
  }

  public final ImageBlock appendImage() {
    ImageBlock img = new ImageBlock();
    this.children.add(img);
    return img;
  }
}
