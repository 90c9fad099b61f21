/*
 * Marks a character range of a TextBlock as either bold or a link, and reads its text from the
 * block only when asked.
 */
package com.selrolia.all.html.node;

public final class Span {
  private TextBlock block;
  public final int start;
  public final int end;
  public final boolean bold;
  public final String url;
  public final LinkType style;

  public final CharSequence getText() {
    return block.text.subSequence(start, end);
  }

  Span(TextBlock block, int start, int end, String url, LinkType style) {
    this(block, start, end, false, url, style);
  }

  Span(TextBlock block, int start, int end) {
    this(block, start, end, true, null, null);
  }

  private Span(TextBlock block, int start, int end, boolean bold, String url, LinkType style) {
    this.block = block;
    this.start = start;
    this.end = end;
    this.bold = bold;
    this.url = url;
    // A null style falls back to TEXT, so writers can switch on style without a null check.
    this.style = (style == null) ? LinkType.TEXT : style;
  }
}
