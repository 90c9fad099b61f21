/*
 * Custom view that draws a score chart from two parallel arrays set by setData. It draws six
 * horizontal grid lines labelled 0 to 5, then one dot per score joined by lines, with each x
 * placed by time between the first and last timestamps. The first and last times are printed along
 * the bottom.
 */
package com.selrolia.all.ui.view.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.selrolia.vision.ru.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One chart: grid lines for scores 0 to 5, the scores joined in time order, and the time span. */
final class GraphView extends View {
  private static final int[] POINT_COLORS = {R.color.not_exists_white, R.color.one_red, R.color.two_orange,
      R.color.three_yellow, R.color.four_green, R.color.five_green};
  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final SimpleDateFormat format;
  private long[] times = new long[0];
  private int[] scores = new int[0];

  GraphView(Context context, boolean shortRange) {
    super(context);
    format = new SimpleDateFormat(shortRange ? "HH:mm" : "dd.MM", Locale.getDefault());
    linePaint.setColor(context.getResources().getColor(R.color.graph_line));
    linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
    textPaint.setColor(context.getResources().getColor(R.color.black));
    textPaint.setTextSize(context.getResources().getDisplayMetrics().density * 10);
  }

  void setData(long[] times, int[] scores) {
    this.times = times;
    this.scores = scores;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The margins scale with the text size, which is 10 dp, so the padding is 15 dp on every side.
    float pad = textPaint.getTextSize() * 1.5f;
    float width = getWidth() - 2 * pad;
    float height = getHeight() - 2 * pad;
    linePaint.setAlpha(60);
    for (int score = 0; score <= 5; score++) {
      // Score 0 sits on the bottom margin and score 5 on the top. For example, height 200 and pad
      // 15 put score 2 at y = 15 + 200 - 80 = 135.
      float y = pad + height - height * score / 5;
      canvas.drawLine(pad, y, pad + width, y, linePaint);
      canvas.drawText(Integer.toString(score), 0, y, textPaint);
    }
    linePaint.setAlpha(255);
    if (times.length == 0) return;
    long first = times[0];
    // At least 1 ms, so equal first and last timestamps cannot cause a division by zero.
    long span = Math.max(1L, times[times.length - 1] - first);
    float lastX = 0, lastY = 0;
    for (int i = 0; i < times.length; i++) {
      // A single measurement sits in the middle.
      float x = pad + (times.length == 1 ? width / 2 : width * (times[i] - first) / span);
      float y = pad + height - height * scores[i] / 5;
      if (i > 0) canvas.drawLine(lastX, lastY, x, y, linePaint);
      // The score indexes POINT_COLORS directly, so scores must stay within 0 to 5.
      pointPaint.setColor(getResources().getColor(POINT_COLORS[scores[i]]));
      canvas.drawCircle(x, y, pad / 3, pointPaint);
      lastX = x;
      lastY = y;
    }
    canvas.drawText(format.format(new Date(first)), pad, getHeight(), textPaint);
    String end = format.format(new Date(times[times.length - 1]));
    canvas.drawText(end, pad + width - textPaint.measureText(end), getHeight(), textPaint);
  }
}
