/*
 * Immutable value for one help entry; the package-private constructors mean only classes in this
 * package build items.
 */
package com.selrolia.all.ui.view;

/**
 * One help entry: a string resource, or a drawable for IMG items.
 */
public final class HelpItem {
  private final HelpItemType type;
  private final int resId;
  private final ImageSpan span;
  private final HelpDoubleSpan doubleSpan;

  /**
   * Short form for items without spans: span and doubleSpan stay null, so getSpan and
   * getDoubleSpan return null for these items.
   */
  HelpItem(HelpItemType type, int resId) {
    this(type, resId, null, null);
  }

  HelpItem(HelpItemType type, int resId, ImageSpan span, HelpDoubleSpan doubleSpan) {
    this.type = type;
    this.resId = resId;
    this.span = span;
    this.doubleSpan = doubleSpan;
  }

  public final HelpItemType getType() {
    return type;
  }

  public final int getResId() {
    return resId;
  }

  public final ImageSpan getSpan() {
    return span;
  }

  public final HelpDoubleSpan getDoubleSpan() {
    return doubleSpan;
  }
}
