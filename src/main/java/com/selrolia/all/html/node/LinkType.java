/*
 * Selects how plain-text output renders a link; the three constants carry no data.
 */
package com.selrolia.all.html.node;

/** How a link span is written as plain text: its label, its url, or both. */
public enum LinkType {
  TEXT, LINK, BOTH
}
