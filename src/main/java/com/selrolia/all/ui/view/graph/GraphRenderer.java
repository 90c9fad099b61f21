/*
 * Owns up to three GraphView slots. attachTo must create a slot's view before drawGraph fills it.
 * drawGraph turns each measurement into a timestamp and a score through ScoreIndicator, then hands
 * both arrays to the view.
 */
package com.selrolia.all.ui.view.graph;

import android.content.Context;
import android.view.ViewGroup;

import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.ScoreEntry;
import com.selrolia.all.db.ScoreIndicator;

/**
 * Draws a body system's score (0 to 5) against time in graph slots 0 to 2. Level 0 of a
 * ScoreEntry is the Y score, level 1 the X score.
 */
public final class GraphRenderer {
  private final Context context;
  private final boolean shortRange;
  private final GraphView[] views = new GraphView[3];

  /** shortRange labels the time axis with hours instead of dates. */
  public GraphRenderer(Context context, boolean shortRange) {
    this.context = context;
    this.shortRange = shortRange;
  }

  /**
   * Calling attachTo twice for one slot replaces the stored view; a slot outside 0 to 2 makes the
   * array store throw.
   */
  public void attachTo(ViewGroup parent, int slot) {
    views[slot] = new GraphView(context, shortRange);
    parent.addView(views[slot], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  public void drawGraph(int slot, String key, ScoreEntry entry, Measurement[] data) {
    long[] times = new long[data.length];
    int[] scores = new int[data.length];
    for (int i = 0; i < data.length; i++) {
      times[i] = data[i].getTimestamp();
      scores[i] = new ScoreIndicator(entry.indicator, entry.level, data[i]).level;
    }
    // The key becomes the view's accessibility description.
    views[slot].setContentDescription(key);
    views[slot].setData(times, scores);
  }
}
