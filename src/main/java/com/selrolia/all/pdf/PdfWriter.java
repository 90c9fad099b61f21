/*
 * Builds a PDF by writing bytes straight to the output while counting them, so each object's start
 * offset is known for the cross-reference table. PdfFont, PdfImage and pages call back into
 * addObject, addStream and addPage. finish must come last and run once, since it closes the
 * stream.
 */
package com.selrolia.all.pdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes a PDF 1.4 file. Fonts and images are written as soon as they are created; pages keep their
 * content in memory and are written by finish(), with the page tree, catalog and cross-reference
 * table. Object 1 is the catalog and object 2 the page tree.
 */
public final class PdfWriter
{
	/** A4 in points, width then height */
	public static final float[] PAGE_SIZE = { 595.0f, 842.0f };
	/** Numbers always use '.' as the decimal separator, whatever the default locale. */
	static final DecimalFormat numberFormat = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));

	/** Object number to its cross-reference entry */
	final Map<Integer, PendingItem> objects = new HashMap<Integer, PendingItem>();
	final List<PdfFont> fonts = new ArrayList<PdfFont>();
	private final List<PdfContentWriter> pages = new ArrayList<PdfContentWriter>();
	private final OutputStream out;
	private int count = 0;
	private int imageCount = 0;

	public PdfWriter(final OutputStream out) throws IOException {
		this.out = out;
		// Reserves numbers 1 and 2 before any other object, so the catalog and the page tree
		// written by finish get them.
		newObject();
		newObject();
		// The second comment line holds high bytes, which PDF files conventionally use to mark
		// themselves as binary.
		write("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
	}

	void addPage(final PdfContentWriter page) {
		this.pages.add(page);
	}

	int nextImageId() {
		return ++this.imageCount;
	}

	/** Takes the next object number; the object is written later with beginObject. */
	int newObject() {
		// Numbers come from the map size and entries are never removed, so they run 1, 2, 3
		// without gaps, as the xref loop expects.
		final int n = this.objects.size() + 1;
		this.objects.put(n, new PendingItem());
		return n;
	}

	void beginObject(final int n) throws IOException {
		// count is the byte offset of the next write, which is where this object starts.
		this.objects.get(n).setOffset(this.count);
		write(n + " 0 obj\n");
	}

	/** Writes a dictionary (or any other object) and returns its object number. */
	int addObject(final String body) throws IOException {
		final int n = newObject();
		beginObject(n);
		write(body + "\nendobj\n");
		return n;
	}

	/** Writes data deflated as a stream object whose dictionary also holds the given entries. */
	int addStream(final String entries, final byte[] data) throws IOException {
		final ByteArrayOutputStream packed = new ByteArrayOutputStream(data.length / 2 + 16);
		final DeflaterOutputStream deflater = new DeflaterOutputStream(packed);
		deflater.write(data);
		// Closing the deflater finishes the compressed data, so packed.size() is the final length.
		deflater.close();
		final int n = newObject();
		beginObject(n);
		write("<< " + entries + " /Filter /FlateDecode /Length " + packed.size() + " >>\nstream\n");
		packed.writeTo(this.out);
		// writeTo bypasses write(), so the byte count is advanced here by hand; without this,
		// every later xref offset would be wrong.
		this.count += packed.size();
		write("\nendstream\nendobj\n");
		return n;
	}

	/** Writes the chars of s as single bytes (latin-1). */
	void write(final String s) throws IOException {
		for (int i = 0; i < s.length(); i++)
			this.out.write(s.charAt(i));
		this.count += s.length();
	}

	static byte[] readAll(final InputStream in) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			bytes.write(buf, 0, n);
		// The input stream is closed here, so callers hand over ownership of it.
		in.close();
		return bytes.toByteArray();
	}

	/** Writes the pages, page tree, catalog and cross-reference table, then closes the output. */
	public void finish() throws IOException {
		final StringBuilder fontRes = new StringBuilder();
		for (final PdfFont font : this.fonts)
			fontRes.append("/F").append(font.id).append(' ').append(font.objectNumber).append(" 0 R ");
		final StringBuilder kids = new StringBuilder();
		for (final PdfContentWriter page : this.pages) {
			final int contents = addStream("", page.buffer.toByteArray());
			final StringBuilder images = new StringBuilder();
			for (final Object image : page.elements)
				images.append("/Im").append(((PdfImage) image).id).append(' ').append(((PdfImage) image).objectNumber).append(" 0 R ");
			kids.append(addObject("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + numberFormat.format(page.getWidth()) + ' '
					+ numberFormat.format(page.getHeight()) + "] /Resources << /Font << " + fontRes + ">> /XObject << " + images
					+ ">> >> /Contents " + contents + " 0 R >>")).append(" 0 R ");
		}
		beginObject(2);
		write("<< /Type /Pages /Kids [ " + kids + "] /Count " + this.pages.size() + " >>\nendobj\n");
		beginObject(1);
		write("<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
		final int xref = this.count;
		// Entry 0 is the standard free-list head, and /Size counts it, hence objects.size() + 1.
		write("xref\n0 " + (this.objects.size() + 1) + "\n0000000000 65535 f \n");
		for (int n = 1; n <= this.objects.size(); n++)
			write(String.format(Locale.US, "%010d 00000 n \n", this.objects.get(n).offset));
		write("trailer\n<< /Size " + (this.objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
		this.out.close();
	}
}
