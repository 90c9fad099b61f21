/*
 * Binds reminder rows from a database cursor into list items for the alarms fragment. newView
 * inflates a row layout and bindView fills it: a Reminder is built from the current cursor row,
 * its day mask colors seven day labels, and the fragment's shared static state decides whether the
 * row shows a toggleable checkbox or a remove button. Each control gets a new listener holding
 * this adapter and that reminder. The listeners write the database and call back through the
 * fragment field to reschedule alarms or start editing.
 */
package com.selrolia.all.ui.fragments;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrolia.all.db.Reminder;
import com.selrolia.all.reminder.AlarmDays;
import com.selrolia.vision.ru.R;

public final class AlarmsAdapter extends CursorAdapter {
   private Context context;
   private LayoutInflater inflater;
   /**
    * Package-visible so the row listeners can reach the fragment and call rescheduleAlarms or
    * startEditing.
    */
   AlarmsFragment fragment;
   
   public AlarmsAdapter(AlarmsFragment fragment, Context context, Cursor cursor, int flags) {
      super(context, null, 0);
      this.fragment = fragment;
      this.context = context;
      this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   @SuppressWarnings("deprecation")
	@Override
   public final void bindView(View view, Context context, Cursor cursor) {
      // Built fresh on each bind because row views are recycled; the listeners below capture this
      // instance, so a reused row acts on the reminder it now shows.
      Reminder reminder = new Reminder(cursor);
      
      TextView tvName    = (TextView) view.findViewById(R.id.tvAlarmsName);
      TextView tvTime    = (TextView) view.findViewById(R.id.tvAlarmsTime);
      LinearLayout infoLinear  = (LinearLayout) view.findViewById(R.id.infoLinear);
      
      int actualDays = reminder.getDays();
      AlarmDays alarmDays = new AlarmDays(actualDays);
      // Indexes 0 to 6 are read below and mapped to tvDay0 to tvDay6 in order, so the array must
      // hold at least seven entries; a set entry colors its label with title_lables, a clear one
      // with black.
      boolean[] selectedDays = alarmDays.toBooleans();
      
      int dayactive = this.context.getResources().getColor(R.color.title_lables);
      int dayinactive = this.context.getResources().getColor(R.color.black);
      
      TextView day0 = (TextView) view.findViewById(R.id.tvDay0);
      if(selectedDays[0]) {
      	day0.setTextColor(dayactive);
      } else {
      	day0.setTextColor(dayinactive);
      }
      TextView day1 = (TextView) view.findViewById(R.id.tvDay1);
      if(selectedDays[1]) {
      	day1.setTextColor(dayactive);
      } else {
      	day1.setTextColor(dayinactive);
      }
      TextView day2 = (TextView) view.findViewById(R.id.tvDay2);
      if(selectedDays[2]) {
      	day2.setTextColor(dayactive);
      } else {
      	day2.setTextColor(dayinactive);
      }
      TextView day3 = (TextView) view.findViewById(R.id.tvDay3);
      if(selectedDays[3]) {
      	day3.setTextColor(dayactive);
      } else {
      	day3.setTextColor(dayinactive);
      }
      TextView day4 = (TextView) view.findViewById(R.id.tvDay4);
      if(selectedDays[4]) {
      	day4.setTextColor(dayactive);
      } else {
      	day4.setTextColor(dayinactive);
      }
      TextView day5 = (TextView) view.findViewById(R.id.tvDay5);
      if(selectedDays[5]) {
      	day5.setTextColor(dayactive);
      } else {
      	day5.setTextColor(dayinactive);
      }
      TextView day6 = (TextView) view.findViewById(R.id.tvDay6);
      if(selectedDays[6]) {
      	day6.setTextColor(dayactive);
      } else {
      	day6.setTextColor(dayinactive);
      }

      ImageView iconImg  = (ImageView) view.findViewById(R.id.ivAlarmsIcon);
      
      tvName.setText(reminder.getName());
      tvTime.setText(reminder.getTime());

      // TODO: возможно здесь можно вынести часть кода, в зависимости от состояния
      Button btnRemoveReminder = (Button) view.findViewById(R.id.btnRemoveReminder);
      boolean checked = reminder.isActive();
      // Selection mode shows a live checkbox whose listener flips the active flag; delete mode
      // shows the remove button and a disabled-looking checkbox.
      switch (AlarmsFragment.state) {
      
         case SELECTED_STATE : btnRemoveReminder.setVisibility(View.INVISIBLE);
            if (checked) {
               iconImg.setBackgroundResource(R.drawable.ic_checkbox_checked);
               // A checked reminder gets the uncheck handler and an unchecked one the check
               // handler, so each tap toggles the stored state.
               iconImg.setOnClickListener(new AlarmUncheckListener(this, reminder));
            } else {
               iconImg.setBackgroundResource(R.drawable.ic_checkbox_normal);
               iconImg.setOnClickListener(new AlarmCheckListener(this, reminder));
            }
            break;
   
         case DELETED_STATE : btnRemoveReminder.setVisibility(View.VISIBLE);
            btnRemoveReminder.setOnClickListener(new AlarmRemoveListener(this, reminder));
            if (checked) {
               iconImg.setBackgroundResource(R.drawable.ic_checkbox_checked_disabled);
            } else {
               iconImg.setBackgroundResource(R.drawable.ic_checkbox_unchecked_disabled);
            }
            // Clears any toggle listener left on a recycled row from selection mode, so the icon
            // does nothing while deleting.
            iconImg.setOnClickListener(null);
            break;

         default:
            break;
      }
      
      // Set in every state, so tapping the info area opens the reminder for editing in either
      // mode.
      infoLinear.setOnClickListener(new AlarmItemClickListener(this, reminder));
   }

   @Override
   public final View newView(Context context, Cursor cursor, ViewGroup parent) {
      return inflater.inflate(R.layout.item_list_reminder, parent, false);
   }
}
