/*
 * Loads an image from an ImageBlock's stream once, at construction, and reports the image's own
 * measured size. It draws the image at the top-left corner of the given bounds and wraps I/O
 * failures in PdfException. A null source gives an empty content of zero size that draws nothing.
 */
package com.selrolia.all.pdf.layout;

import android.graphics.Rect;
import android.util.Log;

import com.selrolia.all.html.node.ImageBlock;
import com.selrolia.all.pdf.PdfContentWriter;
import com.selrolia.all.pdf.PdfImage;

import java.io.IOException;

/** Отрисовщик картинки. Загружает картинку из источника и отображает в
 * заданном прямоугольнике.
 */
final class ImageContent extends PdfContent {
	private PdfImage image;
	
	ImageContent(PdfDocument doc, ImageBlock source) throws PdfException {
		super(doc);
		if (source == null)
			image = null;
		else {
			try {
				image = new PdfImage(doc.getWriter(), source.openStream(), 1);
			} catch (IOException e) {
				throw new PdfException("Could not not load image from " + source.getFileName() + ": " + e.getMessage(), e);
			}
			// The block's highlighted flag turns on the debug logging in measure and draw.
			debug = source.highlighted;
		}
	}

	@Override
	final void measureContent (int maxWidth, int maxHeight) {
		if (image == null)
			width = height = 0;
		else {
			// The image measures itself within the bounds, and width and height are then read back
			// from it.
			image.measure(maxWidth, maxHeight);
		    width = image.getWidth();
			height = image.getHeight();
			if (debug)
				Log.d("pdfexport", "PdfImageContent.measureWidth(" + maxWidth + "," + maxHeight + ") --> " + width + "x" + height);
		}
	}
	/** Draws content itself in the proposed rect (several layers can be drawn in the same rect) 
	 * @throws PdfException */
	@Override
	final void draw (PdfContentWriter out, Rect bounds) throws PdfException {
		if (image != null) {
			if (debug)
				Log.d("pdfexport", "PdfImageContent.draw: b=" + bounds.width() + "x" + bounds.height() + "; m=" + width + "x" + height);
			// Re-measures with the real bounds before drawing, and the base measure does nothing
			// when these match the last call.
			measure(bounds.width(), bounds.height());
			// Only the corner is given, so the image keeps its own measured size rather than
			// stretching to the bounds.
			image.setPosition(bounds.left, bounds.top);
			try {
				image.draw(out);
			} catch (IOException e) {
				throw new PdfException("I/O error: " + e.getMessage(), e);
			}
		}
	}

}
