/*
 * Paints a box's background layer by filling the bounds rectangle in one colour and then stroking
 * its outline in another, with each step skipped on its own condition.
 */
package com.selrolia.all.pdf.layout;

import android.graphics.Rect;

import com.selrolia.all.pdf.PdfContentWriter;

/** Отрисовщик фона и рамки (реализован как специальный отрисовщик с
 * нулевыми размерами - использовать его можно как отдельный слой).
 */
final class BorderContent extends PdfContent {
	private int fillColor = -1;
	private float lineWidth = 0;
	
	BorderContent(PdfDocument document, int fill, int stroke, float lw) {
		super(document);
		fillColor = fill;
		strokeColor = stroke;
		lineWidth = lw;
	}
	
	
	@Override
	final void draw(PdfContentWriter out, Rect bounds) throws PdfException {
		int l = bounds.left, t = bounds.top, w = bounds.width(), h = bounds.height();
			// A negative fill colour, such as the -1 default, means no fill.
			if (fillColor >= 0) {
	        	out.setFillColor(fillColor);
	        	out.moveTo(l, t);
	        	out.lineTo(l + w, t);
	        	out.lineTo(l + w, t + h);
	        	out.lineTo(l, t + h);
	        	out.fill();
			}
			// Stroking needs a positive width and a non-negative colour, and it is skipped when
			// the stroke colour equals the fill colour.
			if (lineWidth > 0 && strokeColor >= 0 && fillColor != strokeColor) {
				out.setStrokeColor(strokeColor);
				out.setLineWidth(lineWidth);
	        	out.moveTo(l, t);
	        	out.lineTo(l + w, t);
	        	out.lineTo(l + w, t + h);
	        	out.lineTo(l, t + h);
				out.closeAndStroke();
			}
	}		
}
