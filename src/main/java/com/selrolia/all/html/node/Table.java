/*
 * Group laid out as a grid with a fixed column count, plus border and cell spacing settings.
 */
package com.selrolia.all.html.node;

public final class Table extends Group {
  public boolean bordered = false;
  public int cellSpacing = 4;
  public int cellMargin = 8;
  public int cellPadding = 6;
  public final int columns;

  public Table(int columns) {
    super();
    this.columns = columns;
    // Visible and collapsed but, unlike the -1 default, not pinned.
    this.flags = VISIBLE | COLLAPSED;
  }
}
