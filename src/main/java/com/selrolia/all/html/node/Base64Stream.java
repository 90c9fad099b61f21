/*
 * Adapts an Appendable to an OutputStream so image bytes can be written into text output, with
 * each byte appended as one char.
 */
package com.selrolia.all.html.node;

import java.io.IOException;
import java.io.OutputStream;

final class Base64Stream extends OutputStream {
  private Appendable w;

  public final void write(int b) throws IOException {
    this.w.append((char) b);
  }

  public final void write(byte[] b, int off, int len) throws IOException {
    while (--len >= 0)
      this.w.append((char) b[off++]);
  }

  Base64Stream(ImageBlock image, Appendable w) {
    this.w = w;
  }
}
