/*
 * Drives an alarm screen that switches among four modes held in the static state field: the alarm
 * list, the list in delete mode, an empty form for a new alarm, and a form filled from an existing
 * Reminder. updateForState shows or hides the headers, list, form and bottom buttons for the
 * current mode, and fills the form. Listeners created in onActivityCreated call the static helpers
 * to change mode, toggle days and save. Day selection lives in the tags of the seven day views:
 * toggleDay and updateDayButtons write them and saveAlarm reads them. The list gets its rows from
 * a loader whose cursor is handed to the adapter.
 */
package com.selrolia.all.ui.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Reminder;
import com.selrolia.all.reminder.AlarmDays;
import com.selrolia.all.reminder.AlarmScheduler;
import com.selrolia.vision.ru.R;
import com.common.util.AppUtils;

import java.util.Calendar;

/**
 * Implements the raw LoaderCallbacks, so loader data arrives as Object and is cast to Cursor in
 * onLoadFinished.
 */
public class AlarmsFragment extends BaseLoadingFragment implements LoaderManager.LoaderCallbacks
{
	/**
	 * Текущий режим экрана
	 */
	static AlarmState state;
	/**
	 * Заголовок режима списка будильников
	 */
	private LinearLayout main_header;
	/**
	 * Заголовок режима создания/изменения будильника
	 */
	private LinearLayout second_header;
	/**
	 * Нижняя панель кнопок
	 */
	private LinearLayout bottom_buttons;
	/**
	 * Кнопка выхода из режима удаления
	 */
	private Button complete;
	/**
	 * Кнопка переключения в режим удаления
	 */
	private Button edit;
	/**
	 * Кнопка создания будильника
	 */
	private Button createAlarm;
	/**
	 * Список будильников
	 */
	private ListView alarmListView;
	/**
	 * Created with this fragment and a null cursor in onActivityCreated; it has rows only after
	 * the loader delivers a cursor to onLoadFinished.
	 */
	private AlarmsAdapter adapter;
	/**
	 * таймпикер
	 */
	TimePicker timePicker;
	/**
	 * saveAlarm stores whatever text this holds, including an empty string.
	 */
	EditText nameEdit;
	/**
	 * The seven day views map to day indexes 0 to 6 in declaration order; each tag is "0" or "1"
	 * and mirrors the flag that saveAlarm passes to AlarmDays.setDay.
	 */
	TextView firstDayText;
	TextView secondDayText;
	TextView thirdDayText;
	TextView fourthDayText;
	TextView fifthDayText;
	TextView sixthDayText;
	TextView seventhDayText;
	private Button save;
	private Button cancel;
	/**
	 * Фрагмент с таймпикером, именем будильника и кнопками дней недели
	 */
	private ScrollView scroll_alarm_create;
	/**
	 * Null means the next save inserts a new Reminder; non-null means the save overwrites this
	 * one. Only EDITED_STATE with a non-null alarm sets it, and the three other modes clear it.
	 */
	Reminder editingAlarm;

	/**
	 * Applies the mode in state to the views. Every view field must already be looked up, which is
	 * why onActivityCreated calls this last. The alarm argument is read only in EDITED_STATE.
	 */
	private void updateForState(Reminder alarm)
	{
		switch (state)
		{
			case SELECTED_STATE:
			{
				editingAlarm = null;

				complete.setVisibility(View.GONE);
				edit.setVisibility(View.VISIBLE);

				main_header.setVisibility(View.VISIBLE);
				second_header.setVisibility(View.GONE);
				scroll_alarm_create.setVisibility(View.GONE);
				bottom_buttons.setVisibility(View.GONE);
				alarmListView.setVisibility(View.VISIBLE);
				createAlarm.setVisibility(View.VISIBLE);
				// Invalidates the list so its rows are rebuilt whenever the screen switches
				// between list mode and delete mode.
				adapter.notifyDataSetInvalidated();
			}
			break;
			case DELETED_STATE:
			{
				editingAlarm = null;

				// Delete mode swaps the Edit button for Complete and hides the create button, so
				// only the list remains.
				edit.setVisibility(View.GONE);
				complete.setVisibility(View.VISIBLE);

				main_header.setVisibility(View.VISIBLE);
				second_header.setVisibility(View.GONE);
				scroll_alarm_create.setVisibility(View.GONE);
				alarmListView.setVisibility(View.VISIBLE);
				createAlarm.setVisibility(View.GONE);
				adapter.notifyDataSetInvalidated();
				bottom_buttons.setVisibility(View.GONE);
			}
			break;
			case CREATED_STATE:
			{
				// Cleared so that saving from this form creates a new Reminder rather than
				// overwriting the one last edited.
				editingAlarm = null;

				main_header.setVisibility(View.GONE);
				second_header.setVisibility(View.VISIBLE);
				alarmListView.setVisibility(View.GONE);
				createAlarm.setVisibility(View.GONE);
				scroll_alarm_create.setVisibility(View.VISIBLE);
				bottom_buttons.setVisibility(View.VISIBLE);

				// A new alarm starts at the current hour and minute with no days selected.
				Calendar cal = Calendar.getInstance();
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				timePicker.setCurrentHour(hour);
				timePicker.setCurrentMinute(minute);
				nameEdit.setText("");

				updateDayButtons(new AlarmDays(0).toBooleans());
			}
			break;
			case EDITED_STATE:
			{
				main_header.setVisibility(View.GONE);
				second_header.setVisibility(View.VISIBLE);
				alarmListView.setVisibility(View.GONE);
				createAlarm.setVisibility(View.GONE);
				bottom_buttons.setVisibility(View.VISIBLE);
				scroll_alarm_create.setVisibility(View.VISIBLE);

				// With a null alarm, the form comes into view but keeps its previous contents, and
				// editingAlarm is left as it was.
				if (alarm != null)
				{
					editingAlarm = alarm;

					nameEdit.setText(alarm.getName());

					// saveAlarm stores times as "HH:mm", so "07:05" splits into "07" and "05" and
					// parses to hour 7 and minute 5; a string without a colon makes split[1]
					// throw.
					final String s = alarm.getTime();

					final String[] split = s.split(":");

					timePicker.setCurrentHour(Integer.parseInt(split[0]));
					timePicker.setCurrentMinute(Integer.parseInt(split[1]));

					updateDayButtons(new AlarmDays(alarm.getDays()).toBooleans());
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Переключает выбор дня недели, флаг хранится в тэге ("0"/"1")
	 */
	static void toggleDay(AlarmsFragment fragment, View view)
	{
		// The tag must already be set, as updateDayButtons does whenever a form opens; otherwise
		// getTag() returns null here.
		if (view.getTag().equals("0"))
		{
			view.setTag("1");
			view.setBackgroundResource(R.drawable.bg_day_active);
			((TextView) view).setTextColor(SelroliaApp.getInstance().getApplicationContext().getResources()
					.getColor(R.color.white));
		}
		else
		{
			view.setTag("0");
			view.setBackgroundResource(R.drawable.bg_day_deactive);
			((TextView) view).setTextColor(SelroliaApp.getInstance().getApplicationContext().getResources()
					.getColor(R.color.btn_normal));
		}
	}

	/**
	 * Enters edit mode and fills the form from the given alarm immediately.
	 */
	static void startEditing(AlarmsFragment fragment, Reminder alarm)
	{
		state = AlarmState.EDITED_STATE;
		fragment.updateForState(alarm);
	}

	/**
	 * Sets the tag, background and text colour of each day view from flags[0] to flags[6],
	 * matching the look toggleDay gives. flags needs at least seven entries. Afterwards the tags
	 * match flags, so saveAlarm reading them back reproduces the same days.
	 */
	private void updateDayButtons(boolean[] flags)
	{
		if (flags[0])
		{
			firstDayText.setTag("1");
			firstDayText.setBackgroundResource(R.drawable.bg_day_active);
			firstDayText.setTextColor(mainActivity.getResources().getColor(R.color.white));
		}
		else
		{
			firstDayText.setTag("0");
			firstDayText.setBackgroundResource(R.drawable.bg_day_deactive);
			firstDayText.setTextColor(mainActivity.getResources().getColor(R.color.btn_normal));
		}

		if (flags[1])
		{
			secondDayText.setTag("1");
			secondDayText.setBackgroundResource(R.drawable.bg_day_active);
			secondDayText.setTextColor(mainActivity.getResources()
					.getColor(R.color.white));
		}
		else
		{
			secondDayText.setTag("0");
			secondDayText.setBackgroundResource(R.drawable.bg_day_deactive);
			secondDayText.setTextColor(mainActivity.getResources()
					.getColor(R.color.btn_normal));
		}

		if (flags[2])
		{
			thirdDayText.setTag("1");
			thirdDayText.setBackgroundResource(R.drawable.bg_day_active);
			thirdDayText.setTextColor(mainActivity.getResources().getColor(R.color.white));
		}
		else
		{
			thirdDayText.setTag("0");
			thirdDayText.setBackgroundResource(R.drawable.bg_day_deactive);
			thirdDayText.setTextColor(mainActivity.getResources().getColor(R.color.btn_normal));
		}

		if (flags[3])
		{
			fourthDayText.setTag("1");
			fourthDayText.setBackgroundResource(R.drawable.bg_day_active);
			fourthDayText.setTextColor(mainActivity.getResources().getColor(R.color.white));
		}
		else
		{
			fourthDayText.setTag("0");
			fourthDayText.setBackgroundResource(R.drawable.bg_day_deactive);
			fourthDayText.setTextColor(mainActivity.getResources().getColor(R.color.btn_normal));
		}

		if (flags[4])
		{
			fifthDayText.setTag("1");
			fifthDayText.setBackgroundResource(R.drawable.bg_day_active);
			fifthDayText.setTextColor(mainActivity.getResources().getColor(R.color.white));
		}
		else
		{
			fifthDayText.setTag("0");
			fifthDayText.setBackgroundResource(R.drawable.bg_day_deactive);
			fifthDayText.setTextColor(mainActivity.getResources().getColor(R.color.btn_normal));
		}

		if (flags[5])
		{
			sixthDayText.setTag("1");
			sixthDayText.setBackgroundResource(R.drawable.bg_day_active);
			sixthDayText.setTextColor(mainActivity.getResources().getColor(R.color.white));
		}
		else
		{
			sixthDayText.setTag("0");
			sixthDayText.setBackgroundResource(R.drawable.bg_day_deactive);
			sixthDayText.setTextColor(mainActivity.getResources().getColor(R.color.btn_normal));
		}

		if (flags[6])
		{
			seventhDayText.setTag("1");
			seventhDayText.setBackgroundResource(R.drawable.bg_day_active);
			seventhDayText.setTextColor(mainActivity.getResources()
					.getColor(R.color.white));
		}
		else
		{
			seventhDayText.setTag("0");
			seventhDayText.setBackgroundResource(R.drawable.bg_day_deactive);
			seventhDayText.setTextColor(mainActivity.getResources()
					.getColor(R.color.btn_normal));
		}
	}

	/**
	 * Redraws for whatever state now holds, for example after saveAlarm has set SELECTED_STATE. It
	 * passes null, so in EDITED_STATE it only switches views and does not reload the form.
	 */
	static void refreshState(AlarmsFragment fragment, Reminder alarm)
	{
		fragment.updateForState(null);
	}

	/**
	 * Собирает дни, время и имя с формы и сохраняет будильник
	 */
	static void saveAlarm(AlarmsFragment fragment)
	{
		// Starts from value 0 and sets index i for each day view whose tag is "1".
		AlarmDays days = new AlarmDays(0);

		if (fragment.firstDayText.getTag().equals("1"))
		{
			days.setDay(0, true);
		}
		if (fragment.secondDayText.getTag().equals("1"))
		{
			days.setDay(1, true);
		}
		if (fragment.thirdDayText.getTag().equals("1"))
		{
			days.setDay(2, true);
		}
		if (fragment.fourthDayText.getTag().equals("1"))
		{
			days.setDay(3, true);
		}
		if (fragment.fifthDayText.getTag().equals("1"))
		{
			days.setDay(4, true);
		}
		if (fragment.sixthDayText.getTag().equals("1"))
		{
			days.setDay(5, true);
		}
		if (fragment.seventhDayText.getTag().equals("1"))
		{
			days.setDay(6, true);
		}

		// A zero value, as when no day tag is "1", shows a message and saves nothing. state is
		// left untouched, so the form stays open.
		if (days.getValue() == 0)
		{
			AppUtils.showMessage(fragment.mainActivity, R.string.days_alarms);
		}
		else
		{
			int minute = fragment.timePicker.getCurrentMinute();
			int hour = fragment.timePicker.getCurrentHour();

			// Single digits get a leading zero, so hour 7 and minute 5 become "07:05", the format
			// updateForState splits on ':'.
			String minuteValue = String.valueOf(minute);
			String minuteText = minute >= 0 && minute <= 9 ? "0".concat(String.valueOf(minute)) : minuteValue;
			String hourValue = String.valueOf(hour);
			String hourText = hour >= 0 && hour <= 9 ? "0".concat(String.valueOf(hour)) : hourValue;

			String time = hourText + ":" + minuteText;
			String name = fragment.nameEdit.getText().toString();

			// editingAlarm decides between inserting a new Reminder for the user's row id and
			// updating the edited one; in both cases the reminder is saved as active.
			if (fragment.editingAlarm == null)
			{
				new Reminder(fragment.user.getRowId(), name, days.getValue(), time, true).save();
			}
			else
			{
				fragment.editingAlarm.setName(name);
				fragment.editingAlarm.setDays(days.getValue());
				fragment.editingAlarm.setTime(time);
				fragment.editingAlarm.setActive(true);
				fragment.editingAlarm.save();
			}

			// Only the static state changes here; the views keep showing the form until
			// updateForState runs, for example through refreshState.
			state = AlarmState.SELECTED_STATE;
			fragment.rescheduleAlarms();
		}
	}

	/**
	 * Runs after every successful save: it first cancels through AlarmScheduler, then asks it to
	 * schedule the next alarm.
	 */
	final void rescheduleAlarms()
	{
		AlarmScheduler.cancelAlarm(mainActivity);
		AlarmScheduler.scheduleNext(mainActivity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		adapter = new AlarmsAdapter(this, mainActivity, null, 0);

		main_header = (LinearLayout) getView().findViewById(R.id.mainHeader);
		second_header = (LinearLayout) getView().findViewById(R.id.secondHeader);

		scroll_alarm_create = (ScrollView) getView().findViewById(R.id.scrollAlarmCreate);

		createAlarm = (Button) getView().findViewById(R.id.btnCreateReminder);
		complete = (Button) getView().findViewById(R.id.btnAlarmsComplete);

		timePicker = (TimePicker) getView().findViewById(R.id.timePickerAlarms);
		// 24-hour mode matches the "HH:mm" strings that saveAlarm builds and updateForState
		// parses.
		timePicker.setIs24HourView(true);

		nameEdit = (EditText) getView().findViewById(R.id.editAlarmsName);
		nameEdit.setOnEditorActionListener(new AlarmNameEditorListener(this));

		edit = (Button) getView().findViewById(R.id.btnAlarmsEdit);
		edit.setOnClickListener(new EditAlarmClickListener(this));

		firstDayText = (TextView) getView().findViewById(R.id.textAlarmFirstDayActive);
		firstDayText.setOnClickListener(new FirstDayClickListener(this));

		secondDayText = (TextView) getView().findViewById(R.id.textAlarmSecondDayActive);
		secondDayText.setOnClickListener(new SecondDayClickListener(this));

		thirdDayText = (TextView) getView().findViewById(R.id.textAlarmThirdDayActive);
		thirdDayText.setOnClickListener(new ThirdDayClickListener(this));

		fourthDayText = (TextView) getView().findViewById(R.id.textAlarmFourthDayActive);
		fourthDayText.setOnClickListener(new FourthDayClickListener(this));

		fifthDayText = (TextView) getView().findViewById(R.id.textAlarmFifthDayActive);
		fifthDayText.setOnClickListener(new FifthDayClickListener(this));

		sixthDayText = (TextView) getView().findViewById(R.id.textAlarmSixthDayActive);
		sixthDayText.setOnClickListener(new SixthDayClickListener(this));

		seventhDayText = (TextView) getView().findViewById(R.id.textAlarmSeventhDayActive);
		seventhDayText.setOnClickListener(new SeventhDayClickListener(this));

		complete.setOnClickListener(new CompleteAlarmClickListener(this));

		createAlarm.setOnClickListener(new CreateAlarmClickListener(this));

		cancel = (Button) getView().findViewById(R.id.btnCancelReminder);
		cancel.setOnClickListener(new CancelAlarmClickListener(this));

		save = (Button) getView().findViewById(R.id.btnSaveReminder);
		save.setOnClickListener(new SaveAlarmClickListener(this));

		bottom_buttons = (LinearLayout) getView().findViewById(R.id.bottomButtons);

		alarmListView = (ListView) getView().findViewById(R.id.alarmsList);

		alarmListView.setAdapter(adapter);

		// Must come after every lookup above, because each mode touches most of these views; on
		// first creation, state is SELECTED_STATE as set in onCreate.
		updateForState(null);

		// Uses loader id 0. restartLoader discards any earlier loader with that id, so
		// onCreateLoader builds a fresh one from user.
		getActivity().getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		state = AlarmState.SELECTED_STATE;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle bundle)
	{
		// The loader from user supplies the cursor that onLoadFinished hands to the adapter.
		return user.createLoader();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_alarms, container, false);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState)
	{
		FragmentManager fm = getFragmentManager();

		if (fm != null)
		{
			FragmentTransaction tr = fm.beginTransaction();
			tr.remove(this);
			tr.commit();
		}

		super.onInflate(activity, attrs, savedInstanceState);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data)
	{
		// The raw callback passes Object; the loader from user.createLoader() has to deliver a
		// Cursor, or this cast throws.
		final Cursor cursor = (Cursor) data;

		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader loader)
	{
		// Detaches the cursor so the adapter stops reading it once the loader resets.
		adapter.swapCursor(null);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
}
