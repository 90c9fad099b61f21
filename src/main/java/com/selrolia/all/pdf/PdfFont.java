/*
 * Reads a whole TrueType file and pulls out the metrics, widths and char-to-glyph table. It then
 * writes the font objects through PdfWriter and registers itself in writer.fonts, where finish()
 * lists it as /F plus id on every page. Afterwards it serves layout: setSize sets the size that
 * the ascent, descent and width methods scale by. The constructor steps must keep their order,
 * since write needs the metrics and the id is taken before the font is added.
 */
package com.selrolia.all.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A TrueType font, embedded whole as a Type0 font with Identity-H encoding: text is written as
 * two-byte glyph ids, and a ToUnicode map lets readers extract it. Only the tables needed are read:
 * head and hhea for metrics, hmtx for widths and the format 4 cmap for glyph ids.
 */
public final class PdfFont
{
	final int id;
	final int objectNumber;
	float size = 12.0f;
	final boolean multiByte = true;
	final char firstChar = 0;
	final char lastChar;
	/** Glyph id of each char from 0 to lastChar, 0 where the font has none */
	final int[] glyphCodes;
	private final byte[] data;
	private final int unitsPerEm, ascender, descender;
	private final int[] advances;

	public PdfFont(final PdfWriter writer, final InputStream in) throws IOException {
		this.data = PdfWriter.readAll(in);
		final int head = findTable("head"), hhea = findTable("hhea");
		// TrueType offsets: head holds unitsPerEm at 18, and hhea holds the ascender, descender
		// and hmtx entry count at 4, 6 and 34. The short casts make the first two signed.
		this.unitsPerEm = u16(head + 18);
		this.ascender = (short) u16(hhea + 4);
		this.descender = (short) u16(hhea + 6);
		this.advances = new int[u16(hhea + 34)];
		for (int i = 0, hmtx = findTable("hmtx"); i < this.advances.length; i++)
			this.advances[i] = u16(hmtx + 4 * i);
		this.glyphCodes = new int[0x10000];
		this.lastChar = (char) readCmap();
		// Taken before the font is added to the list, so the first font gets 1 and is named /F1.
		this.id = writer.fonts.size() + 1;
		this.objectNumber = write(writer, head);
		writer.fonts.add(this);
	}

	private int u16(final int at) {
		return (this.data[at] & 0xFF) << 8 | this.data[at + 1] & 0xFF;
	}

	private int findTable(final String tag) throws IOException {
		for (int i = 0, n = u16(4); i < n; i++) {
			// The table directory starts at byte 12 with 16-byte records, and numTables sits at
			// byte 4. Each record holds the tag, then a checksum, then the 32-bit offset at +8
			// that is returned.
			final int entry = 12 + 16 * i;
			if (new String(this.data, entry, 4, "ISO-8859-1").equals(tag))
				return u16(entry + 8) << 16 | u16(entry + 10);
		}
		throw new IOException("TrueType table missing: " + tag);
	}

	/** Fills glyphCodes from the Unicode BMP format 4 subtable and returns the last char mapped. */
	private int readCmap() throws IOException {
		final int cmap = findTable("cmap");
		int sub = -1;
		for (int i = 0, n = u16(cmap + 2); i < n; i++) {
			final int rec = cmap + 4 + 8 * i;
			// Takes a (3, 1) Windows Unicode record or any platform 0 record whose subtable starts
			// with format 4; when several match, the last one wins.
			if ((u16(rec) == 3 && u16(rec + 2) == 1 || u16(rec) == 0) && u16(cmap + (u16(rec + 4) << 16 | u16(rec + 6))) == 4)
				sub = cmap + (u16(rec + 4) << 16 | u16(rec + 6));
		}
		if (sub < 0)
			throw new IOException("no format 4 cmap");
		// Format 4 layout: segCountX2 at +6 and endCodes from +14, then a 2-byte pad. startCodes,
		// idDeltas and idRangeOffsets follow, each segs entries long.
		final int segs = u16(sub + 6) / 2, ends = sub + 14, starts = ends + 2 * segs + 2;
		final int deltas = starts + 2 * segs, rangeOffsets = deltas + 2 * segs;
		// Starts at the space char, so lastChar is at least 32 even if the font maps nothing above
		// it.
		int last = ' ';
		for (int s = 0; s < segs; s++) {
			final int delta = u16(deltas + 2 * s), ro = u16(rangeOffsets + 2 * s);
			// c < 0xFFFF skips the 0xFFFF end marker that closes the last segment.
			for (int c = u16(starts + 2 * s), end = u16(ends + 2 * s); c <= end && c < 0xFFFF; c++) {
				// A nonzero idRangeOffset is a byte offset from its own slot into the glyph array.
				int g = ro == 0 ? c : u16(rangeOffsets + 2 * s + ro + 2 * (c - u16(starts + 2 * s)));
				// Precedence makes this (g + delta) & 0xFFFF, so char 0x41 with delta 0xFFE3 maps
				// to glyph 0x24. A zero read from the glyph array stays 0, meaning no glyph.
				g = ro != 0 && g == 0 ? 0 : g + delta & 0xFFFF;
				this.glyphCodes[c] = g;
				if (g != 0 && c > last)
					last = c;
			}
		}
		return last;
	}

	private int scaled(final int units) {
		// Converts font units to the PDF's 1000-per-em glyph space: an advance of 1229 with
		// unitsPerEm 2048 gives 600, truncated.
		return units * 1000 / this.unitsPerEm;
	}

	/** Writes the font file, descriptor, CID font, ToUnicode map and Type0 font; returns the last. */
	private int write(final PdfWriter writer, final int head) throws IOException {
		final int file = writer.addStream("/Length1 " + this.data.length, this.data);
		final String name = "/SelroliaFont" + this.id;
		final int descriptor = writer.addObject("<< /Type /FontDescriptor /FontName " + name + " /Flags 32 /FontBBox ["
				+ scaled((short) u16(head + 36)) + ' ' + scaled((short) u16(head + 38)) + ' ' + scaled((short) u16(head + 40)) + ' '
				+ scaled((short) u16(head + 42)) + "] /ItalicAngle 0 /Ascent " + scaled(this.ascender) + " /Descent "
				+ scaled(this.descender) + " /CapHeight " + scaled(this.ascender) + " /StemV 80 /FontFile2 " + file + " 0 R >>");
		// Glyphs past the hmtx entries take the last advance, which is the default width.
		final StringBuilder widths = new StringBuilder("[0 [");
		for (int i = 0; i < this.advances.length; i++)
			widths.append(scaled(this.advances[i])).append(' ');
		// With CIDToGIDMap Identity each CID equals its glyph id, so the W array starting at 0
		// lists widths by glyph.
		final int cid = writer.addObject("<< /Type /Font /Subtype /CIDFontType2 /BaseFont " + name
				+ " /CIDSystemInfo << /Registry (Adobe) /Ordering (Identity) /Supplement 0 >> /FontDescriptor " + descriptor
				+ " 0 R /CIDToGIDMap /Identity /DW " + scaled(this.advances[this.advances.length - 1]) + " /W " + widths + "]] >>");
		final int toUnicode = writer.addStream("", toUnicodeMap().getBytes("ISO-8859-1"));
		return writer.addObject("<< /Type /Font /Subtype /Type0 /BaseFont " + name + " /Encoding /Identity-H /DescendantFonts ["
				+ cid + " 0 R] /ToUnicode " + toUnicode + " 0 R >>");
	}

	/** CMap from glyph id to the lowest char that maps to it */
	private String toUnicodeMap() {
		final int[] chars = new int[0x10000];
		// Walking downward leaves each shared glyph with its lowest char. Chars without a glyph
		// land in slot 0, which the next loop skips.
		for (int c = this.lastChar; c > 0; c--)
			chars[this.glyphCodes[c]] = c;
		final List<String> entries = new ArrayList<String>();
		for (int g = 1; g < chars.length; g++)
			if (chars[g] != 0)
				entries.add(String.format(Locale.US, "<%04X> <%04X>\n", g, chars[g]));
		final StringBuilder map = new StringBuilder("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n"
				+ "/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n/CMapName /Adobe-Identity-UCS def\n"
				+ "/CMapType 2 def\n1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n");
		// A bfchar block holds at most 100 entries.
		for (int i = 0; i < entries.size(); i += 100) {
			// For example, 250 entries make blocks of 100, 100 and 50.
			final List<String> block = entries.subList(i, Math.min(i + 100, entries.size()));
			map.append(block.size()).append(" beginbfchar\n");
			for (final String entry : block)
				map.append(entry);
			map.append("endbfchar\n");
		}
		return map.append("endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n").toString();
	}

	public void setSize(final float size) {
		this.size = size;
	}

	public float getAscent() {
		return this.ascender * this.size / this.unitsPerEm;
	}

	/** Depth below the baseline, as a positive number */
	public float getDescent() {
		return -this.descender * this.size / this.unitsPerEm;
	}

	/**
	 * Width of the text up to and including each char, at the current size. Chars past lastChar
	 * are measured as spaces, as they are drawn.
	 */
	public float[] getPrefixWidths(final CharSequence text) {
		final float[] widths = new float[text.length()];
		float sum = 0;
		for (int i = 0; i < widths.length; i++) {
			final char ch = text.charAt(i);
			// Chars above lastChar take the space's glyph, and a char the font lacks maps to glyph
			// 0 and takes that glyph's width.
			final int g = this.glyphCodes[ch > this.lastChar ? ' ' : ch];
			// Glyph ids past the hmtx entries take the last advance, matching the /DW. For "AB"
			// the result is {wA, wA + wB}.
			sum += this.advances[Math.min(g, this.advances.length - 1)] * this.size / this.unitsPerEm;
			widths[i] = sum;
		}
		return widths;
	}
}
