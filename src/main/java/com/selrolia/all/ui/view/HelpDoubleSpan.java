package com.selrolia.all.ui.view;

/**
 * Span for DOUBLE_SPAN help items: a second inline picture besides the one of ImageSpan.
 */
public final class HelpDoubleSpan extends ImageSpan {
  private final int imageResIndex1;
  private final int imageRes1;

  HelpDoubleSpan(int imageResIndex0, int imageRes0, int imageResIndex1, int imageRes1) {
    super(imageResIndex0, imageRes0);
    this.imageResIndex1 = imageResIndex1;
    this.imageRes1 = imageRes1;
  }

  public final int getImageResIndex1() {
    return imageResIndex1;
  }

  public final int getImageRes1() {
    return imageRes1;
  }
}
