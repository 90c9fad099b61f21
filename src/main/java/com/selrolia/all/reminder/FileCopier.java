/*
 * Copies one file to another. setSource and setDestination chain and must both be called before
 * copy. copy only starts the byte copy when the destination is empty or absent and the source has
 * content, so an existing copy is never overwritten and a failed one leaves nothing behind.
 */
package com.selrolia.all.reminder;

import com.selrolia.all.SelroliaApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileCopier {

  private File source;
  private File destination;

  /**
   * Streams 8192-byte chunks until read returns -1; returns true only when both streams closed
   * without error.
   */
  private boolean copyFile() {
    SelroliaApp.logDebug("coping " + source + " to " + destination);
    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      in = new FileInputStream(source);
      out = new FileOutputStream(destination);
      byte buf[] = new byte[8192];
      int len;
      // Counts the copied bytes for the log line only.
      int total = 0;
      while((len = in.read(buf)) > 0) {
        total += len;
        out.write(buf, 0, len);
      }
      in.close();
      out.close();
      SelroliaApp.logDebug(total + " bytes copied");
      return true;
    } catch (IOException ex) {
      SelroliaApp.logDebug("copy db: " + ex.getMessage());
      // Both streams are closed and the partial copy removed, so a later copy starts again.
      try { if (in != null) in.close(); } catch (IOException ignored) {}
      try { if (out != null) out.close(); } catch (IOException ignored) {}
      destination.delete();
    }
    return false;
  }

  public FileCopier setSource(File src) {
    this.source = src;
    return this;
  }

  public boolean copy(boolean backup) {
    boolean success = false;
    // File.length is 0 for a missing file, so a missing destination counts as empty.
    if (destination.length() > 0) {
      SelroliaApp.logDebug("copy " + source + " to " + destination + ": " + "already exists, size=" + destination.length());
    } else if (source.length() < 1) {
      SelroliaApp.logDebug("copy " + source + " to " + destination + ": " + "source size=" + source.length());
    } else {
      success = copyFile();
    }
    return success;
  }

  public FileCopier setDestination(File dst) {
    this.destination = dst;
    return this;
  }

} // FileCopier
