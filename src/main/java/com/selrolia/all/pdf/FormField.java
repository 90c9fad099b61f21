/*
 * Immutable record of a form field's name, value and two corners, read directly by the pdf
 * package.
 */
package com.selrolia.all.pdf;

/**
 * A named field rectangle on a page, its corners already in PDF (bottom-up) coordinates.
 */
public final class FormField {
	final String name, value;
	final float x1, y1, x2, y2;

	FormField(final String name, final String value, final float x1, final float y1, final float x2, final float y2) {
		this.name = name;
		this.value = value;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
}
