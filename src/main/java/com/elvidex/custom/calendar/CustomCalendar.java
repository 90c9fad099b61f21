/*
 * Horizontal week strip with seven day blocks for Monday to Sunday plus a calendar button,
 * inflated from a layout and each tagged with its index 0 to 7. The constructor cuts the current
 * time to midnight in baseDate and selects today's index. fillWeekDays then builds the seven
 * midnight dates of baseDate's Monday-first week and selects the one equal to baseDate. selectDay
 * tags the day blocks with a date and marks one selected. onClick toggles that selection and
 * reports it to the listener given to setListener, and setBaseDate rebuilds the week for another
 * date.
 */
package com.elvidex.custom.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.ui.widget.calendar.res.Styleable;
import com.selrolia.vision.ru.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomCalendar extends LinearLayout implements View.OnClickListener {
	/**
	 * Filled in the constructor from each block's count child; setDayTexts writes into these
	 * views.
	 */
	private View[] dayViews = new TextView[7];
	
	/**
	 * Order matters: index 0 is Monday through 6 for Sunday, and index 7 is the calendar button,
	 * so length minus one is used as the number of days.
	 */
	private static final int[] dayBlockIds = { R.id.mondeyBlock, R.id.tuesdayBlock, R.id.wednesdeyBlock,
			R.id.thurdeyBlock, R.id.fridayBlock, R.id.saturdayBlock, R.id.sundeyBlock, R.id.btnCalendar };

	private Calendar baseDate;
	/**
	 * -1 means no block is selected; onClick compares it with the clicked index to toggle.
	 */
	private int selectedIndex = -1;
	
	private Calendar[] weekDays;
	public CustomCalendar(Context context) {
		this(context, null);
	}
	
	public CustomCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		baseDate = Calendar.getInstance();
		baseDate.set(Calendar.HOUR_OF_DAY, 0);
		baseDate.set(Calendar.MINUTE, 0);
		baseDate.set(Calendar.SECOND, 0);
		baseDate.set(Calendar.MILLISECOND, 0);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CUSTOM_CALENDAR, 0, 0);
		a.recycle();

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater.from(context).inflate(R.layout.view_custom_calendar_options, this, true);
		for (int i = 0; i < dayBlockIds.length; i++) {
			ViewGroup block = (ViewGroup) findViewById(dayBlockIds[i]);
			block.setOnClickListener(this);
			block.setTag(R.id.KEY_TAG_ID, i);
			if(block.findViewById(R.id.count)!=null){
				dayViews[i] = block.findViewById(R.id.count);
			}
		}
		findViewById(R.id.btnCalendar).setOnClickListener(this);

		// index of the current day in a week starting on Monday
		int day = baseDate.get(Calendar.DAY_OF_WEEK) - 2;
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Monday (2) maps to 0, and Sunday gives
		// -1, which wraps to 6.
		if (day < 0)
			day = 6;
		selectDay(day);
		fillWeekDays();
	}

	private void selectDay(int idx) {
		// Accepts 0 to 7; index 7, the calendar button, leaves every day block unselected because
		// the loop below only covers 0 to 6.
		if (idx < 0 || idx > dayBlockIds.length - 1)
			return;
		for (int i = 0; i < dayBlockIds.length - 1; i++) {

			Calendar date = Calendar.getInstance();
			// Weeks run Monday to Sunday whatever the locale's first day, so a Sunday stays in its week.
			date.setFirstDayOfWeek(Calendar.MONDAY);
			date.setTimeInMillis(baseDate.getTimeInMillis());
			// Calendar constants start at SUNDAY=1, so idx 0 becomes MONDAY (2).
			date.set(Calendar.DAY_OF_WEEK, idx + 2);
			date.set(Calendar.HOUR_OF_DAY, 0);
			date.set(Calendar.MINUTE, 0);
			date.set(Calendar.SECOND, 0);
			date.set(Calendar.MILLISECOND, 0);

			View v = findViewById(dayBlockIds[i]);
			v.setSelected(i == idx);
			// Every day block gets the same tag, the date for idx, and only block idx is marked
			// selected.
			v.setTag(R.id.KEY_TAG_DAY_WEEK, date);
		}
		selectedIndex = idx;
	}

	private void fillWeekDays() {
		Calendar weekDay = Calendar.getInstance();
		weekDay.setFirstDayOfWeek(Calendar.MONDAY);
		weekDay.setTimeInMillis(baseDate.getTimeInMillis());
		// Moves to the Monday of baseDate's week; with Monday as first day, a Sunday base date
		// goes back six days, not forward.
		weekDay.set(Calendar.DAY_OF_WEEK, 2);
		weekDays = new Calendar[dayBlockIds.length - 1];
		for (int i = 0; i < dayBlockIds.length - 1; i++) {

			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(weekDay.getTimeInMillis());
			date.set(Calendar.HOUR_OF_DAY, 0);
			date.set(Calendar.MINUTE, 0);
			date.set(Calendar.SECOND, 0);
			date.set(Calendar.MILLISECOND, 0);
			weekDays[i] = date;
			// baseDate is already at midnight, so this matches the generated day equal to it and
			// reselects that day.
			if (baseDate.getTimeInMillis() == date.getTimeInMillis())
				selectDay(i);

			weekDay.add(Calendar.DAY_OF_WEEK, 1);
			// Each generated date is printed to standard output as day month year.
			SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");

			System.out.println(sdf.format(date.getTime()));
		}
	}

	public final void setListener(OnDaySelectedListener listener) {
		this.listener = listener;
	}

	private OnDaySelectedListener listener;

	public final void setBaseDate(Calendar baseDate) {
		// Keeps the caller's Calendar and truncates it to midnight in place, so the caller's
		// object changes too; a null argument throws here.
		this.baseDate = baseDate;
		this.baseDate.set(Calendar.HOUR_OF_DAY, 0);
		this.baseDate.set(Calendar.MINUTE, 0);
		this.baseDate.set(Calendar.SECOND, 0);
		this.baseDate.set(Calendar.MILLISECOND, 0);
		fillWeekDays();
	}
	
	public final void setDayTexts(String[] texts){
		// Fewer than seven texts leaves every label unchanged; extra entries are ignored.
		if(texts.length<dayViews.length)return;
		for (int i = 0; i < dayViews.length; i++) {
			((TextView)dayViews[i]).setText(texts[i]);
		}
	}
	
	public final Calendar[] getWeekDays(){
		// Returns the internal array itself; each fillWeekDays call replaces it with a new one.
		return weekDays;
	}

	@Override
	public void onClick(View v) {
		// Tag set in the constructor: 0 to 6 for days, 7 for the calendar button.
		int clickedId = (Integer) v.getTag(R.id.KEY_TAG_ID);
		// Without a listener a click changes nothing, not even the selection.
		if (listener != null) {
			if (selectedIndex == clickedId) {
				listener.onDeselected();
				v.setSelected(false);
				selectedIndex = -1;
			} else {
				// For the button, selectDay(7) clears every day block and stores 7, so a second
				// button click takes the deselect branch.
				selectDay(clickedId);
				if (v.getId() == R.id.btnCalendar) {
					listener.onCalendarClick(v);
				} else
					listener.onDayClick(v, (Calendar) v.getTag(R.id.KEY_TAG_DAY_WEEK));
			}

		}
	}
}
