/*
 * Immutable pair of resource ids. The constructor is package-private, so only classes in this
 * package create spans, while any code may read them.
 */
package com.selrolia.all.ui.view;

/**
 * An inline help picture: an integer resource holding the character position in the text, and the
 * drawable that replaces the character there.
 */
public class ImageSpan {
  private final int imageResIndex;
  private final int imageRes;

  ImageSpan(int imageResIndex, int imageRes) {
    this.imageResIndex = imageResIndex;
    this.imageRes = imageRes;
  }

  public final int getImageResIndex() {
    return imageResIndex;
  }

  public final int getImageRes() {
    return imageRes;
  }
}
