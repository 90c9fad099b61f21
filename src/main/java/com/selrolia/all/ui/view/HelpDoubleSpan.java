package com.selrolia.all.ui.view;

import com.selrolia.vision.ru.R;

/**
 * Span for DOUBLE_SPAN help items; built on imageResIndex0 and ic_human_help.
 */
public final class HelpDoubleSpan extends ImageSpan {
  HelpDoubleSpan(int imageResIndex0, int imageRes0, int imageResIndex1, int imageRes1) {
    super(imageResIndex0, R.drawable.ic_human_help);
  }
}
