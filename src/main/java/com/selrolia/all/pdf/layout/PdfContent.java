package com.selrolia.all.pdf.layout;

import android.graphics.Rect;

import com.selrolia.all.pdf.PdfContentWriter;

/** Single piece of PDF output content with size dependent on its draw context */
class PdfContent {
	/** When this flag is set measure & drawing actions must be logged */
	boolean debug = false;
	final PdfDocument document;
	int width = 0, height = 0;
	int strokeColor;
	
	/**
	 * -1 never matches a real bound, so the first measure() always runs measureContent.
	 */
	private int lastWidth = -1, lastHeight = -1;
	
	PdfContent(PdfDocument doc) { document = doc; }
	
	/**
	 * Subclasses call this when their content changes, so the next measure() recomputes.
	 */
	protected final void invalidateCache () {
		lastWidth = lastHeight = -1;
	}
	
	/** real meat computation where all stuff done */
	void measureContent (int maxWidth, int maxHeight) {
		width = height = 0;
	}
	/** Draws content itself in the proposed rect (several layers can be drawn in the same rect) 
	 * @throws PdfException */
	void draw (PdfContentWriter out, Rect bounds) throws PdfException {}
	
	/** Measures content only if the given dimensions differ from the last measured ones, otherwise measures nothing.
	 * Results are stored in the width and height fields. */
	final void measure(int maxWidth, int maxHeight) {
		// Identical bounds keep the previous width and height without remeasuring.
		if (lastWidth != maxWidth || lastHeight != maxHeight) {
			measureContent(maxWidth, maxHeight);
			lastWidth = maxWidth;
			lastHeight = maxHeight;
		}
	}
}
