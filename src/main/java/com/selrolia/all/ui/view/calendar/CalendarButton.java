/*
 * Builds a month calendar view in code and fills it from MeasurementPeriodLoader. createView must
 * run first, because it creates the header and the 42 day cells that showMonth and onLoaded write
 * into. showMonth resets every cell to disabled and requests the month from the loader. onLoaded
 * then enables the days that have data and stores a measurement in each cell's tag. Header buttons
 * and cells share one onClick, which tells them apart by identity and tag.
 */
package com.selrolia.all.ui.view.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.Utils;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.MeasurementCallback;
import com.selrolia.all.db.MeasurementPeriodLoader;
import com.selrolia.vision.ru.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month picker: a month's days, Monday first, with the days that hold measurements enabled. A
 * tap on such a day passes its latest measurement to the listener.
 */
public final class CalendarButton implements MeasurementCallback, View.OnClickListener {
	private final Context context;
	private final OnDateSelectedListener listener;
	private final MeasurementPeriodLoader loader;
	/**
	 * The displayed month, set by showMonth to day 1 with the time cleared; onLoaded compares
	 * results against it and onClick moves it one month at a time.
	 */
	private final Calendar month = Calendar.getInstance();
	/**
	 * Six weeks of seven days (42 cells) fit any month: a 31-day month that starts on Sunday needs
	 * an offset of 6 plus 31 days, which is 37 cells.
	 */
	private final TextView[] cells = new TextView[42];
	private TextView title;
	private View prevButton;
	private View nextButton;

	public CalendarButton(Context context, OnDateSelectedListener listener, MeasurementPeriodLoader loader) {
		this.context = context;
		this.listener = listener;
		this.loader = loader;
	}

	public View createView(long timestamp) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundResource(R.color.calendar_bg);
		LinearLayout header = new LinearLayout(context);
		prevButton = addButton(header, R.string.calendar_prev_month);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(context.getResources().getColor(R.color.black));
		header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		nextButton = addButton(header, R.string.calendar_next_month);
		root.addView(header);
		for (int week = 0; week < 6; week++) {
			LinearLayout row = new LinearLayout(context);
			for (int day = 0; day < 7; day++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.dp36));
				cell.setTextColor(context.getResources().getColorStateList(R.color.font_list_graph_text_selector));
				cell.setOnClickListener(this);
				row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
				cells[week * 7 + day] = cell;
			}
			root.addView(row);
		}
		showMonth(timestamp);
		return root;
	}

	private View addButton(LinearLayout header, int text) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(this);
		header.addView(button);
		return button;
	}

	private void showMonth(long timestamp) {
		month.setTimeInMillis(timestamp);
		month.set(Calendar.DAY_OF_MONTH, 1);
		Utils.clearTime(month);
		title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime()));
		// Monday is column 0: DAY_OF_WEEK 2 (Monday) gives 0, 1 (Sunday) gives 6.
		int offset = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < cells.length; i++) {
			// Cell i shows day i - offset + 1. For example, with offset 2 (the month starts on
			// Wednesday), cells 0 and 1 stay blank and cell 2 shows 1.
			int day = i - offset + 1;
			cells[i].setText(day >= 1 && day <= days ? Integer.toString(day) : "");
			// Every cell loses its tag and is disabled, so the previous month's data cannot be
			// clicked before the new load arrives.
			cells[i].setTag(null);
			cells[i].setEnabled(false);
			cells[i].setBackgroundResource(0);
		}
		loader.loadMonth(month.getTimeInMillis(), this);
	}

	/** Measurements come sorted by time, so a day's cell ends up holding its latest one. */
	@Override
	public void onLoaded(Measurement[] list) {
		int offset = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		Calendar date = Calendar.getInstance();
		for (Measurement measurement : list) {
			date.setTimeInMillis(measurement.getTimestamp());
			// Measurements outside the displayed month are skipped, so they never land in the
			// wrong cell.
			if (date.get(Calendar.MONTH) == month.get(Calendar.MONTH) && date.get(Calendar.YEAR) == month.get(Calendar.YEAR)) {
				TextView cell = cells[offset + date.get(Calendar.DAY_OF_MONTH) - 1];
				cell.setTag(measurement);
				cell.setEnabled(true);
				cell.setBackgroundResource(R.drawable.list_item_bg_selector);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Header buttons are matched by identity first; day cells are told apart by their tag, and
		// cells without a tag ignore the click.
		if (view == prevButton || view == nextButton) {
			month.add(Calendar.MONTH, view == prevButton ? -1 : 1);
			showMonth(month.getTimeInMillis());
		} else if (view.getTag() != null) {
			Measurement measurement = (Measurement) view.getTag();
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(measurement.getTimestamp());
			listener.onDateSelected(date, measurement);
		}
	}
}
