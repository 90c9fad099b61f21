/*
 * Collects what a mailed chart needs: snapshots of graph views as bitmaps and caption strings
 * copied from text views, matched by array index.
 */
package com.selrolia.all.html.node;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

/**
 * Charts to be mailed: one bitmap per graph view and one caption per bitmap, with the title of the
 * organ and of the period they show.
 */
public final class Image {
  public String title;
  public String interval;
  public Bitmap[] bitmaps;
  public String[] captions;

  /**
   * Draws each view, at its current laid-out size, into a bitmap of its own.
   */
  public final Image addGraphs(View... views) {
    this.bitmaps = new Bitmap[views.length];
    for (int i = 0; i < views.length; i++) {
      // Views must already be laid out; a zero width or height makes createBitmap throw
      // IllegalArgumentException.
      this.bitmaps[i] = Bitmap.createBitmap(views[i].getWidth(), views[i].getHeight(), Bitmap.Config.ARGB_8888);
      views[i].draw(new Canvas(this.bitmaps[i]));
    }
    return this;
  }

  public final Image addTitles(TextView... views) {
    // Each call replaces the earlier captions, and the text is copied, so later edits to the views
    // are not seen.
    this.captions = new String[views.length];
    for (int i = 0; i < views.length; i++)
      this.captions[i] = views[i].getText().toString();
    return this;
  }
}
