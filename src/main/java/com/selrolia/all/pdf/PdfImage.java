/*
 * Turns an image stream into an RGB image XObject and then places it on a page. measure fits it to
 * bounds, and setPosition sets its top-left corner in top-down coordinates. draw emits the
 * placement and registers the image with the page, so finish() lists it in the page resources.
 */
package com.selrolia.all.pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image XObject, written as soon as it is read. Pixels are stored as 8-bit RGB with any
 * transparency blended onto white. Drawn at one point per pixel at most, scaled down to fit the
 * measured bounds.
 */
public final class PdfImage
{
	final int id;
	final int objectNumber;
	private final int pixelWidth, pixelHeight;
	private int width, height;
	private float x, y;

	/**
	 * @param type image format of the stream: 1 is PNG, the only one used; anything BitmapFactory
	 *             reads is accepted.
	 */
	public PdfImage(final PdfWriter writer, final InputStream in, final int type) throws IOException {
		final byte[] png = PdfWriter.readAll(in);
		final Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
		if (bitmap == null)
			throw new IOException("not an image");
		this.width = this.pixelWidth = bitmap.getWidth();
		this.height = this.pixelHeight = bitmap.getHeight();
		final int[] pixels = new int[this.pixelWidth * this.pixelHeight];
		bitmap.getPixels(pixels, 0, this.pixelWidth, 0, 0, this.pixelWidth, this.pixelHeight);
		final byte[] rgb = new byte[pixels.length * 3];
		for (int i = 0; i < pixels.length; i++) {
			// Alpha is the top byte. Each channel is blended over white as (c*a +
			// 255*(255-a))/255, so black at alpha 128 becomes 127 and an opaque pixel keeps its
			// value.
			final int a = pixels[i] >>> 24;
			for (int c = 0; c < 3; c++)
				rgb[3 * i + c] = (byte) (((pixels[i] >> (16 - 8 * c) & 0xFF) * a + 255 * (255 - a)) / 255);
		}
		this.id = writer.nextImageId();
		this.objectNumber = writer.addStream("/Type /XObject /Subtype /Image /Width " + this.pixelWidth + " /Height "
				+ this.pixelHeight + " /ColorSpace /DeviceRGB /BitsPerComponent 8", rgb);
	}

	/** Sizes the image to fit the bounds, keeping its proportions and never enlarging it. */
	public void measure(final int maxWidth, final int maxHeight) {
		// For 800 by 400 pixels in 400 by 400 bounds, k = min(1, 0.5, 1) = 0.5, which gives 400 by
		// 200; the int casts truncate.
		final float k = Math.min(1.0f, Math.min((float) maxWidth / this.pixelWidth, (float) maxHeight / this.pixelHeight));
		this.width = (int) (this.pixelWidth * k);
		this.height = (int) (this.pixelHeight * k);
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	/** Top left corner, y measured down from the top of the page */
	public void setPosition(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public void draw(final PdfContentWriter out) throws IOException {
		// Listed once per page even when drawn twice, because finish writes one resource entry per
		// listed image.
		if (!out.elements.contains(this))
			out.elements.add(this);
		out.writeString("q\n");
		out.writeFloat(this.width);
		out.writeString(" 0 0 ");
		out.writeFloat(this.height);
		out.writeChar(' ');
		out.writeFloat(this.x);
		out.writeChar(' ');
		// The cm matrix scales the unit square to width by height and then moves it. y is flipped
		// because PDF counts up from the page bottom.
		out.writeFloat(out.getHeight() - this.y - this.height);
		out.writeString(" cm\n/Im");
		out.writeInt(this.id);
		out.writeString(" Do\nQ\n");
	}
}
