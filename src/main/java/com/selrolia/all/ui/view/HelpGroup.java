/*
 * Mutable holder that pairs a title with a raw List of help entries; both fields stay null until
 * their setters run.
 */
package com.selrolia.all.ui.view;

import java.util.List;

/**
 * A titled group of help items.
 */
public final class HelpGroup {
  private String title;
  private List items;

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final List getItems() {
    return items;
  }

  public final void setItems(List items) {
    this.items = items;
  }
}
