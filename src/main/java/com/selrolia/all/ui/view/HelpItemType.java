/*
 * Seven constants; each HelpItem is tagged with one of them through its type field.
 */
package com.selrolia.all.ui.view;

/**
 * How HelpExpandableAdapter shows one help item.
 */
public enum HelpItemType {
  TXT, ATT, TITLE, IMG, SPAN, DOUBLE_SPAN, TXT_CENTER
}
