/*
 * Holds one bitmap and the file it lives in, with a saved flag that decides whether the PNG still
 * has to be written. setBitmap and saveTo mark it unsaved, while setTargetFile and build mark it
 * saved. save and openStream then write it at most once. writeBase64 compresses the bitmap
 * straight into a base64 writer and never touches the file.
 */
package com.selrolia.all.html.node;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A bitmap rendered either inline as base64 PNG or from the file it is saved to.
 */
public final class ImageBlock extends Node {
  private Bitmap bitmap;
  private File file;
  /**
   * True once the file holds the current bitmap; save() writes only while it is false.
   */
  private boolean saved = false;

  public final ImageBlock setFile(File file) {
    // Leaves the saved flag unchanged, unlike saveTo.
    this.file = file;
    return this;
  }

  public final ImageBlock setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    // A new bitmap must be written again before the file is read.
    this.saved = false;
    return this;
  }

  public final ImageBlock setTargetFile(File file) {
    this.file = file;
    // Marks the file as already present, so save() will not overwrite it.
    this.saved = true;
    return this;
  }

  /**
   * The bitmap will be written to file on first use (save, openStream).
   */
  public final ImageBlock saveTo(File file) {
    this.saved = false;
    return setFile(file);
  }

  /**
   * Loads the bitmap from the file set before, which is taken as already saved.
   */
  public final ImageBlock build() {
    // decodeFile returns null when the file cannot be decoded, which leaves bitmap null, and
    // writeBase64 then throws.
    this.bitmap = BitmapFactory.decodeFile(this.file.getPath());
    this.saved = true;
    return this;
  }

  /**
   * Writes the PNG at most once. The quality argument is ignored for PNG because the format is
   * lossless.
   */
  public final ImageBlock save() throws IOException {
    if(!saved) {
      FileOutputStream fos = new FileOutputStream(this.file);
      try {
        // The stream is closed in finally even when compress fails. saved stays false in that
        // case, so a later call tries to write again.
        if(!bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos))
          throw new IOException("Could not save .png in " + this.file);
      } finally {
        fos.close();
      }
      saved = true;
    }  
    return this;
  }

  /**
   * Saves first, so the stream reads the current bitmap.
   */
  public final InputStream openStream() throws IOException {
    save();
    // Each call opens a new stream, which the caller must close.
    return new FileInputStream(this.file);
  }

  public final String getFileName() {
    return this.file.getName();
  }

  public final File getFile() {
    return this.file;
  }

  /**
   * Base64.DEFAULT breaks the output into lines, which is still valid inside a data URI.
   */
  public final ImageBlock writeBase64(
    Appendable to) throws IOException {
    if (this.bitmap == null)
      throw new IOException("non null bitmap expected");
    Base64OutputStream base64 = new Base64OutputStream(new Base64Stream(this, to), Base64.DEFAULT);
    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 50, base64))
      throw new IOException("Could not convert bitmap to base64 .png: " + this.file.getName());
    // Closing writes the last encoded bytes.
    base64.close();
    return this;
  }
}
