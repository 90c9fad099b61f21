/*
 * Lays out a text block in a single font as wrapped lines. The constructor copies the text and
 * picks the bold or regular font. Measuring breaks the text into LineBox lines using cumulative
 * character widths and records the widest line and the total height. Drawing re-measures to the
 * bounds and writes the lines downward, stopping once a baseline passes the bottom.
 */
package com.selrolia.all.pdf.layout;

import android.graphics.Rect;
import android.util.FloatMath;
import android.util.Log;

import com.selrolia.all.html.node.SpanIterator;
import com.selrolia.all.html.node.TextBlock;
import com.selrolia.all.pdf.PdfContentWriter;
import com.selrolia.all.pdf.PdfFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/** Отрисовщик текста
 * Is not thread safe (works with single thread)
 */
final class TextContent extends PdfContent {
	private int lineGap = 3;
	final StringBuilder text = new StringBuilder();
	private final ArrayList lines = new ArrayList();
	private TextBlock source; // set only when the text block has spans
	SpanIterator textStyle;
	/**
	 * Entry i holds the width of the text up to and including character i, and it is rebuilt after
	 * each clearLines.
	 */
	float[] prefixWidths;
	private int maxWidth = -1;
	PdfFont font;
	int color;
	private int lineHeight;

    private String logPrefix = null;

	TextContent(PdfDocument doc, TextBlock content) {
		super(doc);
		if (content.spanCount() > 0)
			source = content;
		// A positive maxWidth caps the wrapping width.
		maxWidth = content.maxWidth;
		color = doc.color;
		PdfFont font = content.bold ? doc.boldFont : doc.regularFont;
		clearLines(true);
		this.font = font;
		// Rounded up, so an ascent of 7.2 plus a descent of 2.1 gives 10.
		this.lineHeight = (int) FloatMath.ceil(font.getAscent() + font.getDescent());
		strokeColor = 0;
		text.append(content.getText());
        debug = content.highlighted;
        // A non-null logPrefix gates all logging, and it holds at most the first 8 characters.
        if (debug)
            if (text.length() > 8)
                logPrefix = "PdfText\"" + text.substring(0, 8) + "...\": ";
            else
                logPrefix = "PdfText\"" + text + "\": ";
	}

	/** Width of the text between the given indices, taken from the prefix widths */
	float getTextWidth(int start, int end) {
		if (start > end || start < 0 || end > text.length())
			throw new IndexOutOfBoundsException("start=" + start + "; end=" + end + "; l=" + text.length());
		float w;
		// For example, with prefix widths 5, 9 and 14, start 1 and end 3 give 14 - 5 = 9.
		if (start == end)
			w = 0;
		else {
			w = prefixWidths[end - 1];
			if (start > 0)
				w -= prefixWidths[start - 1];
		}
		return w;
	}

	private void clearLines (boolean invalidateWidth) {
		// Resetting the base cache forces the next measure call to recompute.
		invalidateCache();
		lines.clear();
		prefixWidths = null;
	}

	/** Breaks the text into lines fitting the given width and measures them */
	@Override
	final void measureContent (int maxWidth, int maxHeight) {
		float tail = 0;
		// Non-positive bounds give zero size and leave the existing lines untouched.
		if (maxWidth <= 0 || maxHeight <= 0)
			height = width = 0;
		else if (width > maxWidth || width < maxWidth - 3) { // some indulgence in size to keep it fixed
		    if (this.maxWidth > 0)
                maxWidth = maxWidth > this.maxWidth ? this.maxWidth : maxWidth;
			if (maxWidth < 0)
				throw new IllegalStateException("boundWidth=" + maxWidth + " @ rebuildLines");
			clearLines(true);
	    	int tlen = text.length();
	        	if (logPrefix != null)
	    			Log.d("pdfexport", logPrefix + "doMeasureTextWidth(" + maxWidth + ")", new Exception("mark"));
	    		if (tlen > 0) {
	    			// clearLines has just set this to null, so the widths come from the font on
	    			// every rewrap.
	    			if (prefixWidths == null)
	    				prefixWidths = font.getPrefixWidths(text);
	    			// When the bound is no wider than the first character, no lines are made, so
	    			// width becomes 0 and height is clamped to 0.
	    			if (maxWidth > prefixWidths[0])
		    			for (int b = 0; b < tlen; ) {
		    				LineBox line = new LineBox(this);
		    				lines.add(line);
		    				line.startIndex = b;
		    				// pt is the width before the line start, and subtracting it turns the
		    				// cumulative width into this line's width.
		    				float pt = line.startIndex == 0 ? 0 : line.owner.prefixWidths[line.startIndex - 1];
		    				line.endIndex = line.findBreak(maxWidth, pt, tlen);
		    				float lw = line.owner.prefixWidths[line.endIndex - 1] - pt;
		    				tail = lw > tail ? lw : tail;
			    			b = line.endIndex;
			    			if (logPrefix != null)
								Log.d("pdfexport", logPrefix + "line: bw=" + maxWidth + "; getw=" + line.getWidth() + "; lw=" + lw + "; " + line.getText());
				        }
		        }
				width = (int) FloatMath.ceil(tail);
				// Gaps fall only between lines, so 3 lines of height 12 with a gap of 3 give
				// 3*15-3 = 42.
				height = lines.size() * (lineHeight + lineGap) - lineGap;
				if (logPrefix != null)
					Log.d("pdfexport", logPrefix + "result: " + width + "x" + height + "; lines=" + lines.size());
				// With no lines the formula gives -lineGap.
				height = height < 0 ? 0 : height;
		}
		if (logPrefix != null)
			Log.d("pdfexport", logPrefix + "measureWidth(" + maxWidth + "," + maxHeight + ") --> " + width + "x" + height);
	}
	
	/** Draws content itself in the proposed rect (several layers can be drawn in the same rect)
	 * @throws PdfException */
	@Override
	final void draw (PdfContentWriter out, Rect bounds) throws PdfException {
		// Each draw starts a fresh span iterator, or uses none when the block has no spans.
		textStyle = source != null ? source.spanIterator() : null;
        if (logPrefix != null) {
			Log.d("pdfexport", logPrefix + "draw: bounds=" + bounds.width() + "x" + bounds.height() + "; m=" + width + "x" + height);
			for (Iterator i = lines.iterator(); i.hasNext();) {
				LineBox b = (LineBox)i.next();
				Log.d("pdfexport", "   >>> w=" + b.getWidth() + "; " + b.getText());
			}
		}
		measure(bounds.width(), bounds.height());

		try {
        final float x = bounds.left, bottom = bounds.bottom;
        // The first baseline sits one ascent below the top.
        float y = bounds.top + font.getAscent();
        final float lineY = lineHeight + lineGap;
        // Text is painted with the fill colour, which is set here from strokeColor.
        out.setFillColor(strokeColor);
        for (Iterator i = lines.iterator(); i.hasNext();) {
            LineBox line = (LineBox)i.next();
            line.draw(out, x, y);
            y += lineY;
            // The first line is always drawn, and each later line is drawn only if its baseline is
            // at or above the bottom.
            if (y > bottom)
                break;
        }
		} catch (IOException ioe) {
			throw new PdfException("I/O error: " + ioe.getMessage(), ioe);
		}
		
		
	}

    public final String toString() {
    	return "PdfTextContent(" + text + ")";
    }
}
