/*
 * Builds a multi-paragraph description from string resources. Each input enum's ordinal indexes
 * one of three fixed arrays of resource ids, and the paragraphs are joined with blank lines.
 * describe keeps no state beyond the constructor arguments and can be called repeatedly.
 */
package com.selrolia.all.ui.view;

import android.content.res.Resources;

import com.selrolia.all.protocol.status.ColorGroup;
import com.selrolia.all.protocol.status.StatusColor;
import com.selrolia.vision.ru.R;

/**
 * Text for a two-valued body system: a paragraph for its state group, one for its value group
 * and, when the overall state is known, one for that state.
 */
public final class ResultDescriber {

  /**
   * The arrays are indexed by ordinal, so their order must match the declaration order of
   * ColorGroup and StatusColor; reordering either enum changes which text is shown.
   */
  private static final int[] STATUS_TEXTS = {
      R.string.describe_status_none, R.string.describe_status_red, R.string.describe_status_orange,
      R.string.describe_status_yellow, R.string.describe_status_green};
  private static final int[] VALUE_TEXTS = {
      R.string.describe_value_none, R.string.describe_value_red, R.string.describe_value_orange,
      R.string.describe_value_yellow, R.string.describe_value_green};
  private static final int[] STATE_TEXTS = {
      R.string.describe_state_green, R.string.describe_state_green_blinding, R.string.describe_state_yellow,
      R.string.describe_state_yellow_blinding, R.string.describe_state_orange,
      R.string.describe_state_red_blinding, R.string.describe_state_red};

  private final ColorGroup statusGroup;
  private final ColorGroup valueGroup;
  private final StatusColor systemState;
  private final Resources resources;

  public ResultDescriber(ColorGroup statusGroup, ColorGroup valueGroup, StatusColor systemState, Resources resources) {
    this.statusGroup = statusGroup;
    this.valueGroup = valueGroup;
    this.systemState = systemState;
    this.resources = resources;
  }

  public String describe() {
    StringBuilder sb = new StringBuilder();
    sb.append(resources.getString(STATUS_TEXTS[statusGroup.ordinal()]));
    sb.append("\n\n").append(resources.getString(VALUE_TEXTS[valueGroup.ordinal()]));
    // A null systemState leaves out the third paragraph, so the result then has exactly two
    // paragraphs separated by one blank line.
    if (systemState != null) {
      sb.append("\n\n").append(resources.getString(STATE_TEXTS[systemState.ordinal()]));
    }
    return sb.toString();
  }
}
