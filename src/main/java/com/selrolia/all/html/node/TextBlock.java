/*
 * Holds one paragraph of text in a StringBuilder, plus an optional list of spans that mark bold
 * ranges or links by offsets into that text. Link appends record a span that covers exactly the
 * characters just added, so link spans follow in text order. SpanIterator and TextIterator read
 * the package-private text and spans fields directly, and toText flattens text and links back into
 * plain text.
 */
package com.selrolia.all.html.node;

import android.content.res.Resources;

import java.util.ArrayList;

public final class TextBlock extends Node {
  final StringBuilder text = new StringBuilder();
  /**
   * Created on the first span; while it is null, spanCount reports 0.
   */
  ArrayList spans;

  public boolean bold = false;
  /**
   * Set when a link with a style other than TEXT is appended; toText walks the spans only when it
   * is true.
   */
  private boolean hasStyledSpans = false;

  public final StringBuilder getText() {
    return this.text;
  }

  private void addSpan(Span span) {
    if (this.spans == null)
      this.spans = new ArrayList();
    this.spans.add(span);
  }

  public final int spanCount() {
    return (this.spans == null) ? 0 : this.spans.size();
  }

  public final SpanIterator spanIterator() {
    return new SpanIterator(this);
  }

  public final TextIterator textIterator() {
    return new TextIterator(this);
  }

  public final TextBlock addSpanRange(int start, int end) {
    // An end past the current text length throws before any span is added.
    if (end > this.text.length())
      throw new IndexOutOfBoundsException("start=0, end=" + end + "; length=" + this.text.length());
    // A bold block is bold throughout, so no extra bold span is recorded.
    if (!this.bold)
      addSpan(new Span(this, 0, end));
    return this;
  }

  public final TextBlock append(CharSequence text) {
    if (text != null)
      this.text.append(text);
    return this;
  }

  public final TextBlock appendStyled(CharSequence text, String url, LinkType style) {
    if(url == null)
      return append(text);

    if(style != LinkType.TEXT)
      hasStyledSpans = true;

    final int start = this.text.length();
    // With no display text the url itself is shown; after 2 chars of text, a 5-char url gives a
    // span from 2 to 7.
    if(text == null)
        text = url;
    this.text.append(text);
    addSpan(new Span(this, start, this.text.length(), url, style));
    return this;
  }

  public final TextBlock appendLink(CharSequence text, String url) {
    return appendStyled(text, url, LinkType.TEXT);
  }

  public final TextBlock setResource(Resources res, int id) {
    return setText(res.getString(id));
  }

  public final TextBlock setText(CharSequence text) {
    // Spans index into the old text, so they are cleared along with it.
    if (this.spans != null)
      this.spans.clear();
    this.text.setLength(0);
    if (text != null)
      this.text.append(text);
    return this;
  }

  public final TextBlock appendResource(Resources res, int id) {
    return append(res.getString(id));
  }

  public final TextBlock setFormat(Resources res, int id, Object... args) {
    return setText(String.format(res.getString(id), args));
  }

  public final TextBlock appendFormat(Resources res, int id, Object... args) {
    return append(String.format(res.getString(id), args));
  }

  public final StringBuilder toText(StringBuilder o) {
    if(o == null)
      o = new StringBuilder();

    // A BOTH link shown as "docs" prints the text, two spaces, then the url; LINK prints only the
    // url.
    if(hasStyledSpans) {
      TextIterator iter = new TextIterator(this);
      Object part;
      while((part = iter.next()) != null) {

        if(part instanceof Span) {
          final Span span = (Span) part;
          if(o == null)
            o = new StringBuilder();
          switch(span.style) {
          case TEXT:
            o.append(span.getText());
            break;
          case LINK:
            o.append(span.url);
            break;
          case BOTH:
            o.append(span.getText()).append("  ").append(span.url);
            break;
          }
        } else
          o.append(part.toString());
      }
    } else {
      o.append(this.text);
    }
    return o;
  }
}
