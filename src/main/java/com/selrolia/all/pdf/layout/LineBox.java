/*
 * Breaks a TextContent into lines and draws them. findBreak scans from startIndex with the owner's
 * prefixWidths to choose endIndex. draw walks the owner's shared SpanIterator to split the line
 * into plain and bold runs. Because draw only moves that iterator forward, the lines of one owner
 * must be drawn in text order.
 */
package com.selrolia.all.pdf.layout;

import com.selrolia.all.html.node.Span;
import com.selrolia.all.html.node.SpanIterator;
import com.selrolia.all.pdf.PdfContentWriter;
import com.selrolia.all.pdf.PdfFont;

import java.io.IOException;

/** One line of a TextContent: the chars from startIndex up to endIndex */
final class LineBox {
	final TextContent owner;
	int startIndex, endIndex;

	LineBox(TextContent owner) {
		this.owner = owner;
	}

	/**
	 * Returns the end of the line that starts at startIndex: after a line feed, after the last
	 * space that keeps the line within maxWidth, or at the first char that does not fit when there
	 * is no such space. A line always holds at least one char.
	 * @param pt width of the text before startIndex
	 */
	int findBreak(int maxWidth, float pt, int tlen) {
		// Index just past the latest space seen on this line, or -1 until one is found. A space at
		// startIndex still gives a value above 0.
		int space = -1;
		for (int i = startIndex; i < tlen; i++) {
			char ch = owner.text.charAt(i);
			// A line feed ends the line and stays in it; draw drops it again.
			if (ch == '\n')
				return i + 1;
			// Subtracting pt measures the width from the line start. The i > startIndex test lets
			// the first char through even when it alone is wider than maxWidth. Example: for "ab
			// cd ef" from 0, the space at 2 sets space to 3; if index 6 is the first over the
			// limit, the line ends at 3 as "ab ".
			if (i > startIndex && owner.prefixWidths[i] - pt > maxWidth)
				return space > 0 ? space : i;
			if (ch == ' ')
				space = i + 1;
		}
		// No break is needed, because the rest of the text fits on this line.
		return tlen;
	}

	float getWidth() {
		return owner.getTextWidth(startIndex, endIndex);
	}

	CharSequence getText() {
		return owner.text.subSequence(startIndex, endIndex);
	}

	/** Draws the line at baseline y, bold spans in the document's bold font. */
	void draw(PdfContentWriter out, float x, float y) throws IOException {
		// A trailing line feed is not drawn.
		int end = endIndex > startIndex && owner.text.charAt(endIndex - 1) == '\n' ? endIndex - 1 : endIndex;
		SpanIterator style = owner.textStyle;
		// Each run starts where the one before ends in its own font, as bold runs are wider.
		float dx = 0;
		for (int i = startIndex; i < end;) {
			// Spans that end at or before i are skipped. The iterator is shared by all the owner's
			// lines and is never rewound here.
			Span s = style == null ? null : style.current();
			if (s != null && s.end <= i) {
				style.advance();
				continue;
			}
			boolean bold = s != null && s.bold && s.start <= i;
			// A run ends at the next span start, the span end or the line end. Example: span 5 to
			// 9, i 2, end 12 gives a plain run 2 to 5, then a bold run 5 to 9, then, once the span
			// is passed and no other span starts sooner, a plain run 9 to 12. next is always above
			// i, so a run is never empty.
			int next = s == null ? end : Math.min(end, s.start > i ? s.start : s.end);
			PdfFont font = bold ? owner.document.boldFont : owner.font;
			CharSequence run = owner.text.subSequence(i, next);
			out.drawText(font, run, x + dx, y);
			// The run's last prefix width is taken as its width, which moves the start of the next
			// run.
			dx += font.getPrefixWidths(run)[run.length() - 1];
			i = next;
		}
	}
}
