/*
 * Builds a table that compares up to seven measurements of the active user, with one column per
 * chosen measurement and one row per body system. onCreateView wires seven EntryRowView tabs to
 * the header cells and builds one ValueRowBinder per system. onActivityCreated hides the rows that
 * belong to the other sex and draws the table once. A date picked with the calendar button lands
 * in the last tab, and refreshTable then compacts the chosen entries to the front, resizes each
 * visible row and rebinds its values. The mail action needs at least two distinct measurements.
 */
package com.selrolia.all.ui.fragments.items;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.BodySystem;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.MeasurementPeriodLoader;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.mail.MailSender;
import com.selrolia.all.ui.MainActivity;
import com.selrolia.all.ui.fragments.BaseLoadingFragment;
import com.selrolia.all.ui.fragments.ContentFragment;
import com.selrolia.all.ui.view.calendar.CalendarButton;
import com.selrolia.vision.ru.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class CompareFragment extends BaseLoadingFragment implements ContentFragment {
	CalendarButton calendarView;
	View rootView;
	ViewGroup calendarContainer;
	/**
	 * Set true only by showCalendarButton, and false again by hideCalendarButton and
	 * onActivityCreated.
	 */
	boolean calendarVisible;
	MeasurementPeriodLoader measureDb;
	private Button addButton;
	/**
	 * Seven slots. refreshTable and onCreateView loop to a literal 7, so the length must stay
	 * seven.
	 */
	EntryRowView[] tabs = new EntryRowView[7];
	private LinearLayout tableLayout;
	/**
	 * Indexed by BodySystem ordinal, one binder for each system that all() returns.
	 */
	private ValueRowBinder[] rows = new ValueRowBinder[BodySystem.all().length];
	private boolean male;
	/**
	 * Pixel sizes read in onCreate from the dp36 and dp4 dimensions. They give new cells their
	 * width and their gap.
	 */
	private int columnWidth;
	private int columnMargin;
	private UserRecord profile;

	void showCalendarButton(View view) {
		// Each call builds a fresh loader for whichever user is active at that moment.
		measureDb = new MeasurementPeriodLoader(SelroliaApp.getInstance().getActiveUser());
		calendarView = new CalendarButton(mainActivity, new CompareDateListener(this), measureDb);
		View buttonView = calendarView.createView(System.currentTimeMillis());
		calendarContainer.addView(buttonView);
		calendarVisible = true;
	}

	void hideCalendarButton() {
		calendarVisible = false;
		calendarContainer.removeAllViews();
	}
	
	final void refreshTable() {
		// Move the selected measurements to the first tabs
		Measurement[] actives = new Measurement[7];
		int ofs = 0;
		for (int j = 0; j < 7; j++) {
			EntryRowView tab = tabs[j];
			// Entries keep their relative order. For example, filled slots 1, 4 and 6 end up in
			// slots 0, 1 and 2, and slots 3 to 6 are cleared.
			if (tab.entry != null) actives[ofs++] = tab.entry;
		}
		for (int j = 0; j < ofs; j++) tabs[j].entry = actives[j];
		for (int j = ofs; j < 7; j++) tabs[j].entry = null;
		for (EntryRowView tab : tabs) tab.refresh();
		
		MainActivity parent = ((MainActivity) getActivity());
		// The two flag arguments swap depending on whether at least two measurements are chosen,
		// which is the same count the mail action requires.
		if (ofs > 1) parent.updateTabFlags(0, 128);
		else parent.updateTabFlags(128, 0);
		
		if (ofs <= 0) tableLayout.setVisibility(View.GONE);
		else {
			tableLayout.setVisibility(View.VISIBLE);
			for (ValueRowBinder row : rows) {
				// Rows hidden for the other sex are never resized here, but bindValues below still
				// runs for them.
				if (row.rowContainer.getVisibility() == View.GONE) continue;
				// One label cell plus one cell per measurement, and a second cell per measurement
				// for two-value systems. Three entries give 4 cells, or 7 for a two-value system.
				int expectedCellCount = ofs + 1;
				if (row.system.hasSecondValue) expectedCellCount += ofs;
				int childCount = row.rowContainer.getChildCount();
				// Margins are only recomputed when the cell count changes. A row that already has
				// the right size keeps the margins it had.
				if (childCount != expectedCellCount) {
					while (childCount < expectedCellCount) {
						// New cells take the fixed column width with no weight, and columnMargin
						// as their right margin.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(row.owner.columnWidth, LinearLayout.LayoutParams.MATCH_PARENT, 0.0F);
						lp.setMargins(0, 0, row.owner.columnMargin, 0);
						TextView newTv = new TextView(new ContextThemeWrapper(row.owner.mainActivity, R.style.MeasureValOne));
						newTv.setTextAppearance(row.owner.mainActivity, R.style.MeasureValOne);
						newTv.setGravity(Gravity.CENTER);
						row.rowContainer.addView(newTv, lp);
						childCount++;
					}
					while (childCount > expectedCellCount) {
						// Surplus cells are removed from the end, so the cell at index 0 is never
						// removed.
						row.rowContainer.removeViewAt(childCount - 1);
						childCount--;
					}
					
					if (ofs > 0) {
						if (!row.system.hasSecondValue) {
							// With several single-value entries, the first call gets one column
							// plus a gap as its second argument, the inner calls get none, and the
							// last call's third argument pads the rest. With 36 and 4 px and three
							// entries, that third argument is 4 + 40 × 4 = 164.
							if (ofs > 1) {
								row.setMargins(0, row.owner.columnWidth + row.owner.columnMargin, row.owner.columnMargin);
								for (int i = 1; i < ofs - 1; i++) {
									row.setMargins(i, 0, row.owner.columnMargin);
								}
								row.setMargins(ofs - 1, 0, row.owner.columnMargin + (row.owner.columnMargin + row.owner.columnWidth) * (ofs + 1));
							} else {
								// For a single entry, with 36 and 4 px the second argument is 40
								// and the third is 4 + (40 << 1) = 84.
								row.setMargins(0, row.owner.columnWidth + row.owner.columnMargin, row.owner.columnMargin + ((row.owner.columnWidth + row.owner.columnMargin) << 1));
							}
						} else {
							// For two-value rows, the first call of each group of ofs gets one
							// column plus a gap as its second argument. With ofs = 2, indexes 0
							// and 2 get the extra 40 px.
							row.setMargins(0, row.owner.columnWidth + row.owner.columnMargin, row.owner.columnMargin);
							for (int i = 1; i < ofs; i++) {
								row.setMargins(i, 0, row.owner.columnMargin);
							}
							for (int i = ofs; i < ofs + ofs; i++) {
								row.setMargins(i, ofs == i? row.owner.columnWidth + row.owner.columnMargin : 0, row.owner.columnMargin);
							}
						}
					}
				}
			}
			// Values are bound only after every visible row has the right cell count.
			for (ValueRowBinder row : rows) {
				row.bindValues(ofs);
			}
		}
	}
	
	@Override
	public final void onPageChanged(int itemId) {
		if (itemId == R.id.btnRightMenuMail) {
			// The TreeSet drops repeated row ids while the list keeps first-seen tab order, so one
			// measurement shown in two tabs counts once.
			Set<Long> ids = new TreeSet<Long>();
			List<Long> list = new ArrayList<Long>();
			for (EntryRowView tab : tabs) {
				if (tab.entry != null) {
					if (ids.add(tab.entry.getRowId())) list.add(tab.entry.getRowId());
				}
			}
			if (ids.size() < 2) 
				Toast.makeText(getActivity(), "Select at least two results", Toast.LENGTH_SHORT).show(); 
			else {
		        MailSender ms = new MailSender(list);
		        getActivity();
		        ms.start();
			}
		}
	}

	/**
	 * Maps each BodySystem ordinal to a layout id. A system not listed here keeps 0.
	 */
	static final int[] rootIds = new int[BodySystem.all().length];
	static {
		rootIds[BodySystem.SCORE_SEMAFORE.ordinal()] = R.id.rootSemafor;
		rootIds[BodySystem.PSYCHO_EMOTIONAL_COMPENSATORY_FORCES.ordinal()] = R.id.rootPsy0;
		rootIds[BodySystem.PSYCHO_EMOTIONAL_FATIGUE.ordinal()] = R.id.rootPsy1;
		rootIds[BodySystem.PSYCHO_EMOTIONAL_NEUROSIS.ordinal()] = R.id.rootPsy2;
		rootIds[BodySystem.IMUN_SYSTEM.ordinal()] = R.id.rootImun;
		rootIds[BodySystem.CARDIO_SYSTEM.ordinal()] = R.id.rootCardio;
		rootIds[BodySystem.SPINE_CERVIVAL.ordinal()] = R.id.rootSpineCervical;
		rootIds[BodySystem.SPINE_THARACIC.ordinal()] = R.id.rootSpineThoracic;
		rootIds[BodySystem.SPINE_LUMBOSACRAL.ordinal()] = R.id.rootSpineLubosacral;
		rootIds[BodySystem.BRONCHI.ordinal()] = R.id.rootBronchi;
		rootIds[BodySystem.LUNGS.ordinal()] = R.id.rootLungs;
		rootIds[BodySystem.LIVER.ordinal()] = R.id.rootLiver;
		rootIds[BodySystem.STOMACH.ordinal()] = R.id.rootStomach;
		rootIds[BodySystem.COLON.ordinal()] = R.id.rootColon;
		rootIds[BodySystem.PANCREAS.ordinal()] = R.id.rootPancreas;
		rootIds[BodySystem.THYROID.ordinal()] = R.id.rootThyroid;
		rootIds[BodySystem.ADRENALS.ordinal()] = R.id.rootAdrenals;
		rootIds[BodySystem.KIDNEY.ordinal()] = R.id.rootKidney;
		rootIds[BodySystem.BLADDER.ordinal()] = R.id.rootBlader;
		rootIds[BodySystem.PROSTATE.ordinal()] = R.id.rootProstate;
		rootIds[BodySystem.UTERUS.ordinal()] = R.id.rootUterus;
		rootIds[BodySystem.FALLOPIAN_TUBES.ordinal()] = R.id.rootFallopian;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		calendarVisible = false;
		
		addButton.setOnClickListener(new AddMeasureClickListener(this));
        
		// Hide the rows that do not apply to the user's sex
		final BodySystem[] systems = male ? BodySystem.FEMALE_SYSTEMS : BodySystem.MALE_SYSTEMS;
        // male was set in onCreate, which runs before this method.
        for (BodySystem system : systems) {
        	rows[system.ordinal()].rowContainer.setVisibility(View.GONE);
		}
        refreshTable();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources res = getResources();
		columnWidth = (int) res.getDimension(R.dimen.dp36);
		columnMargin = (int) res.getDimension(R.dimen.dp4);
		profile = SelroliaApp.getInstance().getActiveUser();
		// A sex value of 0 is treated as male, here and when rows are hidden.
		male = profile.getSex() == 0;
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.frag_compare, container, false);
    	// onDestroyView drops both arrays, so a view made again gets new ones.
    	tabs = new EntryRowView[7];
    	rows = new ValueRowBinder[BodySystem.all().length];
    	ViewGroup rootElement = (ViewGroup) rootView.findViewById(R.id.layoutTabs);
    	for (int i = 0; i < 7; i++) {
    		// Each tab binds to the i-th child of layoutTabs, and that child must be a
    		// RelativeLayout.
    		tabs[i] = new EntryRowView(this).bind((RelativeLayout) rootElement.getChildAt(i));
		}
    	// The header holds seven title cells starting at tvF1, followed later by seven value cells starting at tvE1
    	ViewGroup rootHeader = (ViewGroup) rootView.findViewById(R.id.rootTableHeader);
    	int startOffs = 0;
		View cell;
		// If tvF1 is not in the header, getChildAt runs past the last child, returns null, and
		// getId throws.
		while ((cell = rootHeader.getChildAt(startOffs)).getId() != R.id.tvF1) {
			startOffs++;
		}
		tabs[0].titleView = (TextView) cell;
		int child = startOffs + 1;
		// The six children right after tvF1 are taken as titles in order, without checking their
		// ids.
		for (int i = 1; i < 7; i++, child++) {
			tabs[i].titleView = (TextView) rootHeader.getChildAt(child);
		}
		// The scan resumes after the last title, so tvE1 must come after the title cells.
		while ((cell = rootHeader.getChildAt(child)).getId() != R.id.tvE1) {
			child++;
		}
		tabs[0].valueView = (TextView) cell;
		child++;
		for (int i = 1; i < 7; i++, child++) {
			tabs[i].valueView = (TextView) rootHeader.getChildAt(child);
		}
    	for (BodySystem system : BodySystem.all()) {
    		// Binders are built here for every system. The hidden state is applied later, in
    		// onActivityCreated.
    		rows[system.ordinal()] = new ValueRowBinder(this, system);
		}
        calendarContainer = (ViewGroup) rootView.findViewById(R.id.customBtCalendar);
        addButton = (Button) rootView.findViewById(R.id.btnAddMeasure);
        tableLayout = (LinearLayout) rootView.findViewById(R.id.mainTableLayout);
    	return rootView;
    }

    @Override
    public void onDestroyView() {
    	// Views and arrays are dropped so the destroyed view tree is not held. onCreateView builds
    	// new ones.
    	tabs = null;
    	rows = null;
    	rootView = null;
    	addButton = null;
    	tableLayout = null;
    	calendarContainer = null;
    	calendarView = null;
    	super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }
}
