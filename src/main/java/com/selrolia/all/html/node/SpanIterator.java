/*
 * Walks a block's spans one at a time; current() turns null once the spans counted at construction
 * are used up.
 */
package com.selrolia.all.html.node;

public final class SpanIterator {
  private TextBlock block;
  private int index;
  private int spanCount;
  private Span current;

  public final Span current() {
    return this.current;
  }

  public final void advance() {
    if (this.index < this.spanCount) {
      this.current = (Span) this.block.spans.get(this.index++);
    } else {
      this.current = null;
    }
  }

  SpanIterator(TextBlock block) {
    this.block = block;
    this.spanCount = block.spanCount();
    // Loads the first span into current, or null if there is none.
    advance();
  }
}
