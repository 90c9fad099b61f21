package com.selrolia.all.html.node;

/**
 * Walks a TextBlock as alternating plain runs (CharSequence) and Span objects, returning null at
 * the end.
 */
public final class TextIterator {
  private TextBlock block;
  private int spanIndex;
  private int spanCount;
  private int offset;
  private int textLength;

  /**
   * For 8 chars with one span 2..6 it returns 0..2, the span, 6..8, then null.
   */
  public final Object next() {
    Span span;
    Object result = null;

    if (spanIndex < spanCount) {
      span = (Span) block.spans.get(spanIndex);
    } else {
      span = null;
    }

    int start = offset;

    // No more spans, just return the text remaining
    if (span == null) {
      if (offset < textLength) {
        offset = textLength;
        result = block.text.subSequence(start, textLength);
      }
      return result;
    }

    // If the next span begins at this location, advance
    // spans and return the span.
    if (span.start == offset) {
      spanIndex++;
      offset = span.end;
      return span;
    }

    // If the span starts in the future, return the
    // text from here to then
    offset = span.start;
    return block.text.subSequence(start, offset);
  }

  TextIterator(TextBlock block) {
    this.block = block;
    // The counts are captured here, so spans and text added later are not seen.
    spanCount = block.spanCount();
    offset = 0;
    spanIndex = 0;
    textLength = block.text.length();
  }
}
