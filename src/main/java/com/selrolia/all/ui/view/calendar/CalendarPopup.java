/*
 * Builds a popup whose content is filled when the loader answers. createPopup stores the day, the
 * id of the measurement on screen and the listener, then returns a PopupWindow around an empty
 * list that onLoaded fills. Each createPopup call replaces the stored state, so one instance
 * serves one popup at a time.
 */
package com.selrolia.all.ui.view.calendar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.MeasurementCallback;
import com.selrolia.all.db.MeasurementPeriodLoader;
import com.selrolia.vision.ru.R;

import java.util.Calendar;

/** A popup listing one day's measurements by time; the shown one is marked selected. */
public final class CalendarPopup implements MeasurementCallback, View.OnClickListener {
	private final Context context;
	private final MeasurementPeriodLoader loader;
	private LinearLayout list;
	private Calendar date;
	private long currentId;
	private OnDateSelectedListener listener;

	public CalendarPopup(Context context, MeasurementPeriodLoader loader) {
		this.context = context;
		this.loader = loader;
	}

	public PopupWindow createPopup(Calendar date, long currentId, OnDateSelectedListener listener) {
		this.date = date;
		this.currentId = currentId;
		this.listener = listener;
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundResource(R.color.calendar_bg);
		loader.loadDay(date.getTimeInMillis(), this);
		return new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onLoaded(Measurement[] measurements) {
		// Clears earlier rows, so a repeated onLoaded does not append duplicates.
		list.removeAllViews();
		int padding = context.getResources().getDimensionPixelSize(R.dimen.dp4);
		for (Measurement measurement : measurements) {
			TextView item = new TextView(context);
			item.setText(measurement.getTimeText());
			item.setPadding(padding * 4, padding * 2, padding * 4, padding * 2);
			item.setTextColor(context.getResources().getColorStateList(R.color.font_list_graph_text_selector));
			item.setBackgroundResource(R.drawable.list_item_bg_selector);
			// The row whose row id equals currentId is shown as selected, which marks the
			// measurement already open.
			item.setSelected(measurement.getRowId() == currentId);
			item.setTag(measurement);
			item.setOnClickListener(this);
			list.addView(item);
		}
		if (measurements.length == 0) {
			TextView empty = new TextView(context);
			empty.setText(R.string.calendar_no_measures);
			empty.setPadding(padding * 4, padding * 2, padding * 4, padding * 2);
			list.addView(empty);
		}
	}

	@Override
	public void onClick(View view) {
		// The stored day is passed rather than one taken from the measurement, and the tag is the
		// row's Measurement set in onLoaded; the empty-text row has no click listener.
		listener.onDateSelected(date, (Measurement) view.getTag());
	}
}
