/*
 * Builds one page's PDF content stream as raw bytes in an in-memory buffer, and keeps the page's
 * form fields and pending items alongside it. Callers give coordinates with the origin at the top
 * left and y growing downward, and every drawing method flips y by subtracting it from the page
 * height. The colour and line-width setters remember the last values they wrote and emit an
 * operator only when a value changes. The constructor registers the page with its parent writer.
 */
package com.selrolia.all.pdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PdfContentWriter
{
	private PdfWriter document;
	protected List elements;
	protected List fields;
	private List pendingItems;
	protected float pageWidth;
	protected float pageHeight;
	protected ByteArrayOutputStream buffer;
	private float[] textMatrix;
	private int pendingCount;
	protected float[] dashPattern;
	protected float[] colorSpaceParams;
	protected float[] shadingValues;
	protected float[] transformValues;
	private float[] strokeRgb;
	private float[] fillRgb;
	/**
	 * The value -1 means no width has been written yet, so the first setLineWidth with any other
	 * value always emits a w operator.
	 */
	private float lineWidth;
	
	public PdfContentWriter(final PdfWriter parentWriter, final float[] size) throws IOException
	{
		this.textMatrix = new float[] { 1.0f, 0.0f, 0.0f, 1.0f };
		this.pendingCount = 0;
		this.dashPattern = null;
		this.colorSpaceParams = null;
		this.shadingValues = null;
		this.transformValues = null;
		// The stroke and fill caches both start at black, so a first request for black writes
		// nothing.
		this.strokeRgb = new float[] { 0.0f, 0.0f, 0.0f };
		this.fillRgb = new float[] { 0.0f, 0.0f, 0.0f };
		this.lineWidth = -1.0f;
		this.pendingItems = new ArrayList();
		this.document = parentWriter;
		this.elements = new ArrayList();
		this.fields = new ArrayList();
		this.pendingItems = new ArrayList();
		// The size array must hold at least two entries: the width, then the height.
		this.pageWidth = size[0];
		this.pageHeight = size[1];
		this.buffer = new ByteArrayOutputStream(8192);
		// Registration comes after every field is set, so the parent receives a fully initialised
		// page. With a null parent the page is not registered anywhere.
		if (parentWriter != null) {
			parentWriter.addPage(this);
		}
	}

	public final void drawText(final PdfFont font, final CharSequence text, final float x, final float y)
	{
		// Null or empty text writes nothing at all, not even an empty BT/ET pair.
		if (text == null || text.length() <= 0) {
			return;
		}
		// The q/Q pair around the run keeps the cm written below from affecting later drawing on
		// the same page.
		writeString("q\nBT\n");
		writeString("/F");
		writeInt(font.id);
		writeChar(' ');
		writeFloat(font.size);
		writeString(" Tf\n");
		writeFloat(this.textMatrix[0]);
		writeChar(' ');
		writeFloat(this.textMatrix[1]);
		writeChar(' ');
		writeFloat(this.textMatrix[2]);
		writeChar(' ');
		writeFloat(this.textMatrix[3]);
		writeChar(' ');
		writeFloat(x);
		writeChar(' ');
		// This flips y to PDF's bottom-left origin: on a page 842 high, y = 100 lands at 742.
		writeFloat(this.pageHeight - y);
		writeString(" cm\n");
		writeString("[ (");
		for (int len = text.length(), j = 0; j < len; ++j) {
			char ch = text.charAt(j);
			if (font.multiByte) {
				if (ch < font.firstChar || ch > font.lastChar) {
					// A character outside firstChar..lastChar writes the low bytes of
					// glyphCodes[0] and glyphCodes[' '] as one two-byte code. glyphCodes must
					// therefore cover every index up to lastChar.
					writeByte((byte)font.glyphCodes['\0']);
					writeByte((byte)font.glyphCodes[' ']);
				}
				else {
					// two-byte glyph code; PDF string delimiters are escaped
					final int code = font.glyphCodes[ch];
					// For example, code 0x2829 splits into 0x28 and 0x29, which are '(' and ')',
					// so the bytes written are 5C 28 5C 29.
					final byte msb = (byte)(code >> 8);
					final byte lsb = (byte)code;
					if (msb == 40 || msb == 41 || msb == 92) {
						writeByte((byte)92);
					}
					writeByte(msb);
					// A raw carriage return inside a PDF literal string is read as an end-of-line,
					// so a low byte of 13 is written as the octal escape instead.
					if (lsb == 13) {
						writeString("\\015");
					}
					else {
						if (lsb == 40 || lsb == 41 || lsb == 92) {
							writeByte((byte)92);
						}
						writeByte(lsb);
					}
				}
			}
			else {
				// Single-byte fonts put a space in place of an out-of-range character, and only
				// the low eight bits of the char are written.
				if (ch < font.firstChar || ch > font.lastChar) {
					ch = ' ';
				}
				if (ch == '(' || ch == ')' || ch == '\\') {
					writeByte((byte)92);
				}
				writeByte((byte)ch);
			}
		}
		writeString(") ] TJ\nET\nQ\n");
	}

	public final float getWidth() {
		return this.pageWidth;
	}

	public final float getHeight() {
		return this.pageHeight;
	}

	public final FormField addField(final String name, final float x1, final float y1, final float x2, final float y2) {
		// Both corners are flipped to the bottom-left origin, and the name is passed as both of
		// the field's first two arguments.
		final FormField field = new FormField(name, name, x1, this.pageHeight - y1, x2, this.pageHeight - y2);
		this.fields.add(field);
		return field;
	}

	private void writeByte(final byte value) {
		this.buffer.write(value);
	}

	protected final void writeInt(final int value) {
		this.writeString(Integer.toString(value));
	}

	protected final void writeString(final String value) {
		for (int len = value.length(), j = 0; j < len; ++j) {
			// Each char is cast to a byte, so only characters up to 0xFF come through unchanged.
			this.buffer.write((byte)value.charAt(j));
		}
	}

	protected final void writeChar(final char value) {
		this.buffer.write((byte)value);
	}

	protected final void writeFloat(final float value) {
		this.writeString(PdfWriter.numberFormat.format(value));
	}

	private void writeRgb(final float r, final float g, final float b) {
		this.writeFloat(r);
		this.writeChar(' ');
		this.writeFloat(g);
		this.writeChar(' ');
		this.writeFloat(b);
	}

	protected final void registerPendingItems(final int offset) {
		for (final PendingItem pendingItem : (List<PendingItem>) this.pendingItems) {
			pendingItem.setOffset(offset);
			this.document.objects.put(null, pendingItem);
		}
	}

	public final void moveTo(final float x, final float y) {
		this.writeFloat(x);
		this.writeChar(' ');
		this.writeFloat(this.pageHeight - y);
		this.writeString(" m\n");
	}

	public final void lineTo(final float x, final float y) {
		this.writeFloat(x);
		this.writeChar(' ');
		this.writeFloat(this.pageHeight - y);
		this.writeString(" l\n");
	}

	public final void stroke() {
		this.writeString("S\n");
	}

	public final void closeAndStroke() {
		this.writeString("s\n");
	}

	public final void setStrokeColor(final int rgb) {
		// Bits 16-23, 8-15 and 0-7 give red, green and blue, and the top byte is ignored. For
		// example, 0xFF8000 gives 1.0, about 0.502 and 0.0.
		final float r = (rgb >> 16 & 0xFF) / 255.0f;
		final float g = (rgb >> 8 & 0xFF) / 255.0f;
		final float b = (rgb & 0xFF) / 255.0f;
		// The new colour is compared with the last one this writer emitted, so repeated calls with
		// the same colour add nothing to the stream.
		if (this.strokeRgb[0] != r || this.strokeRgb[1] != g || this.strokeRgb[2] != b) {
			this.writeRgb(r, g, b);
			this.writeString(" RG\n");
			this.strokeRgb[0] = r;
			this.strokeRgb[1] = g;
			this.strokeRgb[2] = b;
		}
	}

	public final void setLineWidth(final float w) {
		if (this.lineWidth != w) {
			this.lineWidth = w;
			this.writeFloat(w);
			this.writeString(" w\n");
		}
	}

	public final void fill() {
		this.writeString("f\n");
	}

	public final void setFillColor(final int rgb) {
		final float r = (rgb >> 16 & 0xFF) / 255.0f;
		final float g = (rgb >> 8 & 0xFF) / 255.0f;
		final float b = (rgb & 0xFF) / 255.0f;
		if (this.fillRgb[0] != r || this.fillRgb[1] != g || this.fillRgb[2] != b) {
			this.writeRgb(r, g, b);
			this.writeString(" rg\n");
			this.fillRgb[0] = r;
			this.fillRgb[1] = g;
			this.fillRgb[2] = b;
		}
	}
}
