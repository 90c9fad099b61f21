/*
 * Shows one stored measurement at a time as a journal page: its status, comment and date, the
 * organ group for the user's sex, and a week calendar around its date. Rows and per-day counts are
 * fetched on background threads. refreshView turns the cursor's current row into the displayed
 * Measurement, and the same cursor drives the previous and next buttons and the choice of
 * neighbour after a delete. The comment is saved on pause and before mailing. The calendar button
 * and popup both go through clearPopup, so showing one removes the other.
 */
package com.selrolia.all.ui.fragments.items;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.elvidex.custom.calendar.CustomCalendar;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.MeasurementPeriodLoader;
import com.selrolia.all.mail.MailSender;
import com.selrolia.all.ui.MainActivity;
import com.selrolia.all.ui.fragments.BaseLoadingFragment;
import com.selrolia.all.ui.fragments.ContentFragment;
import com.selrolia.all.ui.fragments.utils.InfoDialogFragment;
import com.selrolia.all.ui.view.FunctionStatusView;
import com.selrolia.all.ui.view.calendar.CalendarButton;
import com.selrolia.all.ui.view.calendar.CalendarPopup;
import com.selrolia.vision.ru.R;

import java.util.Calendar;

public class JournalFragment extends BaseLoadingFragment implements ContentFragment {
	
	@InjectView(R.id.customBtCalendar)
	ViewGroup customBtCalendar;
	
	@InjectView(R.id.customCalendarJournal)
	CustomCalendar customCalendarJournal;
	
	CalendarButton calendarView;
	CalendarPopup calendarPopup;
	PopupWindow popupWindow;
	
	@InjectView(R.id.vgOrgansWoman) View vgOrgansWoman;
	@InjectView(R.id.vgOrgansMan) View vgOrgansMan;
	
	/**
	 * Rebuilt from the cursor's current row on each refreshView, and set to null there when no
	 * cursor is held.
	 */
	Measurement measure;
	MeasurementPeriodLoader measureDb;
    /**
     * Kept open between refreshes. It is closed on delete, on destroy, and when refreshView finds
     * the view or activity gone.
     */
    Cursor cursor;

	@InjectView(R.id.etMainComment) @Optional
    EditText etMainComment;
	@InjectView(R.id.tvJournalMeasureFullDate) TextView tvJournalMeasureFullDate;
	@InjectView(R.id.tvMainFuncStatus) TextView tvMainFuncStatus;
	@InjectView(R.id.tvMainFuncStatusValue) TextView tvMainFuncStatusValue;
    /**
     * One instance reused for every refresh. Only its time changes before it is passed on as the
     * calendar's base date.
     */
    private Calendar calendar = Calendar.getInstance();
	
    
    public static JournalFragment newInstance() {
    	return new JournalFragment();
    }
    
	void loadMeasure(final long targetId) {
		// Each call starts a new thread. -1 is passed on the first load and when a delete leaves
		// no neighbour.
		new Thread(new JournalCursorLoader(this, targetId), "ht_loader_J").start();
    }

    void updateCalendarRange(Calendar baseDate) {
    	customCalendarJournal.setBaseDate(baseDate);
    	// The day counts for the week around the base date are fetched off the main thread.
    	Calendar[] days = customCalendarJournal.getWeekDays();
    	new Thread(new CalendarCountLoader(this, days), "vic_loader_J").start();
    }

	void showCalendarButton(View view) {
		calendarView = new CalendarButton(mainActivity, new CalendarSelectionListener(this), measureDb);
		// clearPopup also empties customBtCalendar, so any earlier button is gone before the new
		// one is added.
		clearPopup();
		View buttonView = calendarView.createView(System.currentTimeMillis());
		customBtCalendar.addView(buttonView);
	}

	void showCalendarPopup(View anchor, Calendar date) {
		if (calendarPopup == null) {
			// Created once and reused for later popups.
			calendarPopup = new CalendarPopup(mainActivity, measureDb);
		}
		clearPopup();
		// -1 stands for no shown measurement.
		popupWindow = calendarPopup.createPopup(date, measure != null ? measure.getRowId() : -1L, new PopupDateListener(this));
		popupWindow.setBackgroundDrawable(null);
		// The x offset is half the anchor width minus 48dp. A 200 px anchor at density 1 gives 100
		// − 48 = 52 px.
		popupWindow.showAsDropDown(anchor,
				anchor.getWidth() / 2 - getResources().getDimensionPixelOffset(R.dimen.dp48), 0);
	}

	// Deletes the shown measurement, then loads its neighbour (the previous one if it was the last).
	private void deleteMeasure() {
		long nextId = -1L;
		if (cursor != null) {
			// For a one-row cursor, isLast is true and moveToPrevious fails, so nextId stays -1.
			if (cursor.isLast() ? cursor.moveToPrevious() : cursor.moveToNext()) {
				nextId = cursor.getLong(0);
			}
			// The cursor is closed and dropped before the row is deleted, and loadMeasure then
			// fetches again.
			cursor.close();
			cursor = null;
		}
		if (measure != null) {
			measure.delete();
		}
		loadMeasure(nextId);
	}
    
	final void refreshView() {
		View rootView = getView();
		MainActivity activity = (MainActivity) getActivity();
		// When the view or activity is gone, the cursor is closed instead of being shown.
		if (rootView != null && activity != null) {
			if (cursor == null) {
				measure = null;
				showMessageBlock();
				activity.updateTabFlags(640, 0);
			} else {
		    	// This reads whichever row the cursor is on, so callers move the cursor before
		    	// calling.
		    	measure = new Measurement(cursor);
		    	FunctionStatusView fs = new FunctionStatusView(rootView, measure, getFragmentManager());
		    	tvMainFuncStatus.setText(fs.getResultInfo().getTitle());
		    	fs.bindSemaphore(tvMainFuncStatusValue);
		    	etMainComment.setText(measure.getComment());
		    	tvJournalMeasureFullDate.setText(measure.getDateTimeText());

				// user comes from the base class. Sex 0 shows the male organs, and any other value
				// shows the female ones.
				if (user.getSex() == 0) {
					vgOrgansMan.setVisibility(View.VISIBLE);
					vgOrgansWoman.setVisibility(View.GONE);
				} else {
					vgOrgansMan.setVisibility(View.GONE);
					vgOrgansWoman.setVisibility(View.VISIBLE);
				}

		    	calendar.setTimeInMillis(measure.getTimestamp());
		    	updateCalendarRange(calendar);
		    	
		    	hideLoading(); 
		    	// The flag arguments are the reverse of the empty-journal case above.
		    	activity.updateTabFlags(0, 640);
			}
		} else {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
	}

	final void clearPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		// Runs even when no popup is open, so the button container is always emptied.
		customBtCalendar.removeAllViews();
	}
	
	@OnClick({ R.id.btnJornalPrevMeasure, R.id.btnJornalNextMeasure })
    public void onClickBtnPrevOrNext(View v) {
		clearPopup();
		// No cursor while the journal is empty or being loaded again: there is nothing to step to.
		if (cursor == null) return;
		switch (v.getId()) {
		case R.id.btnJornalPrevMeasure:
			// A failed move leaves the cursor before the first row or after the last. The opposite
			// move puts it back on the shown row.
			if (cursor.moveToPrevious()) {
				refreshView();
			} else cursor.moveToNext();
			break;
		case R.id.btnJornalNextMeasure:
			if (cursor.moveToNext()) {
				refreshView();
			} else cursor.moveToPrevious();
			break;
		}
    }

	private void saveComment() {
		if (measure != null) {
			String t = etMainComment.getText().toString();
			// Debug command: copies the measurement up to 100 times, 3 hours apart (backwards for a negative count).
			if (t.startsWith("$CPY[")) {
				try {
					int c = 1;
		        	// For "$CPY[-5" the rest "-5" parses to c = 5 with a step of −10,800,000 ms,
		        	// giving copies 3, 6 and so on up to 15 hours before the measurement.
		        	t = t.substring(5);
		        	c = Integer.parseInt(t);
		        	long msDelta;
		        	if (c < 0) {
		        		msDelta = -3 * 3600 * 1000;
		        		c = -c;
		        	} else msDelta = 3 * 3600 * 1000;
		        	Toast.makeText(getActivity(), "trapdoor:debugCopyToDate "+ c + " / " + msDelta, Toast.LENGTH_LONG).show();
		        	long ts = measure.getTimestamp();
		        	// The loop runs min(c, 100) times, and each copy is placed 3 hours on from the
		        	// previous one.
		        	for (int i = 0; i < (c > 100 ? 100 : c); i++) {
		        		ts += msDelta;
		        		measure.copyTo(ts);
		        	}
				} catch (Exception e) {
					// Any failure, such as a non-numeric count, is shown as a toast. Text that
					// starts with the command is never stored as the comment.
					Toast.makeText(getActivity(), "" + e.getClass().getSimpleName() + ": "+ e.getMessage(), Toast.LENGTH_LONG).show();
				}
			} else {
				measure.setComment(t);
			}
		}
	}

	@Override
	public final void onPageChanged(int itemId) {
		if (itemId == R.id.btnRightMenuDel) {
	    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainActivity);
			// Not cancelable, so only OK or Cancel closes the dialog, and only OK deletes.
			alertDialogBuilder.setMessage(getString(R.string.msg_dialog_confirm_measure_remove))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.btn_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									deleteMeasure();
								}
							}).setNegativeButton(getString(R.string.btn_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			alertDialogBuilder.create().show();

		} else if (itemId == R.id.btnRightMenuMail) {
			// Nothing is mailed while no measurement is shown or no user is set.
			if (measure == null || user == null) return;
			// The typed comment is stored before the sender starts.
			saveComment();
	        MailSender sender = new MailSender(measure);
	        getActivity();
	        sender.start();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The calendar listener is set before the first load is started.
		customCalendarJournal.setListener(new JournalCalendarListener(this));
				
		// measureDb must exist before the calendar button or popup is shown, since both are given
		// it.
		measureDb = new MeasurementPeriodLoader(SelroliaApp.getInstance().getActiveUser());
		loadMeasure(-1);
	}

	@OnClick({ R.id.icHuman, R.id.icEnergy })
	public void onClickInfoIcons(View v) {
    	switch (v.getId()) {
    	case R.id.icHuman:
    		InfoDialogFragment.newInstance(R.string.app_name, R.string.info_icon_man).show(getFragmentManager(), "tag_dialog_info");
    		break;
    	case R.id.icEnergy:
    		InfoDialogFragment.newInstance(R.string.app_name, R.string.info_icon_energy).show(getFragmentManager(), "tag_dialog_info");
    		break;
    	}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal, container, false);
        // Binds the annotated fields and click handlers. etMainComment may stay null if the layout
        // lacks it.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
		// Drops the measurement and loader, closes the cursor, and dismisses any popup before the
		// view goes.
		measure = null;
		measureDb = null;
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		clearPopup();
    	super.onDestroyView();
    }

    @Override
    public void onPause() {
    	super.onPause();
    	
    	// Saving on every pause keeps edits made in etMainComment when the page is left.
    	saveComment();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }
}
