/*
 * Custom view that draws progress as a grey full circle, a coloured arc over it and the percentage
 * text. setProgress stores the value and requests a redraw. onDraw sizes the stroke, text and
 * bounds from the smaller of width and height each time it runs, and centres the square in the
 * view.
 */
package com.selrolia.all.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The run screen's progress: a ring filled clockwise from the top with the percentage in its
 * middle. setProgress may be called from any thread.
 */
public class ProgressWheel extends View {
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	/**
	 * volatile so that a value set on a worker thread is seen by onDraw on the UI thread;
	 * postInvalidate in setProgress lets callers avoid the UI thread.
	 */
	private volatile int progress;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public final int getProgress() {
		return progress;
	}

	/**
	 * 0 to 100.
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	public final void reset() {
		setProgress(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		ringPaint.setStrokeWidth(stroke);
		barPaint.setStrokeWidth(stroke);
		textPaint.setTextSize(size / 5);
		bounds.set(stroke, stroke, size - stroke, size - stroke);
		bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
		canvas.drawArc(bounds, 0, 360, false, ringPaint);
		// The sweep is progress times 3.6 degrees, starting at -90 degrees (twelve o'clock); for
		// example, 25 gives a 90-degree arc that ends at three o'clock.
		canvas.drawArc(bounds, -90, progress * 360 / 100f, false, barPaint);
		canvas.drawText(progress + "%", bounds.centerX(), bounds.centerY() + size / 14, textPaint);
	}
}
