/*
 * Builds a report comparing several measurements of one user, given as a collection of Long ids.
 * build loads each measurement and its summary and lists their dates and comments. It then writes
 * three tables: the overall status per measurement, three psycho-emotional systems, and all common
 * plus sex-specific systems with score columns per measurement. The helpers share the table field:
 * each create method replaces it and the row adders write into whichever table is current, so rows
 * must follow the creation of their table. The attachment is a PDF.
 */
package com.selrolia.all.mail;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.BodySystem;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.html.node.Table;
import com.selrolia.all.html.node.TextBlock;
import com.selrolia.all.ui.view.result.ResultInfo;
import com.selrolia.vision.ru.R;

import java.util.Collection;

final class CompareBuilder extends ReportBuilder {
	private Table table;
	private final SelroliaApp app;
	private Measurement[] results;
	private Collection items;
	private int count;
	private ResultInfo[] summaries;
	
	CompareBuilder(UserRecord user, Collection items){
		this.user = user;
		this.attachPdf = true;
		this.items = items;
		this.app = SelroliaApp.getInstance();
		this.resources = app.getResources();
	}
	
	private void addTestRows(BodySystem s) { 
		table.appendText().setText(s.getName(resources));
		// Writes one cell per measurement; a system with a second value adds another run of X
		// scores led by a blank cell.
		for(int i = 0; i<count;i++){
			TestReportContent.makeRatingCell(table, results[i].getResYScore(s));
		}
		if (s.hasSecondValue) { 
			table.appendText().setText("   "); 
			for (int i = 0; i<count;i++){
				TestReportContent.makeRatingCell(table, results[i].getResXScore(s));
			} 
		}
	} 

	private Table createNumberedTable(){
		// count+1 columns, so 3 measurements give 4: a label column plus one per measurement; a
		// two-valued system in addTestRows then fills two full rows.
		table = addTable(count+1);
		table.bordered = true;
		table.appendText().setText("  ").bold = true;
		for(int i = 0; i<count;i++){
			table.appendText().setText(Integer.toString(i+1)).bold = true;
		}
		return table;
	}
	
	private Table createColumnHeaderTable(){
		// 2*count+2 columns, so count 3 gives 8: label, three Y headers, a separator, three X
		// headers; a two-valued system fills exactly one row and a single-valued one fills count+1
		// cells.
		table = addTable((count<<1) + 2);
		table.bordered = true;
		table.appendText().setResource(resources, R.string.htestrep_maintab_colhdr1).bold = true;
		for(int i = 0; i<count;i++){
			table.appendText().setResource(resources, R.string.htestrep_maintab_colhdr2).append(Integer.toString(i+1)).bold = true;
		}
		table.appendText().setText("___");
		for(int i = 0; i<count;i++){
			table.appendText().setResource(resources, R.string.htestrep_maintab_colhdr3).append(Integer.toString(i+1)).bold = true;
		}
		return table;
	}
	
	private void addStatusRow(){
		table.appendText().setText(resources.getString(R.string.main_func_status_no_points));
		for (int i = 0; i<count;i++){
			TestReportContent.makeRatingCell(table, summaries[i].getLevel());
		}
	}
	
	private void addTestCodes(){
		for (BodySystem s : BodySystem.COMMON_SYSTEMS) {
			addTestRows(s);
		}
		// Sex 0 selects the male systems; any other value selects the female ones.
		if (user.getSex() == 0) {
			for (BodySystem s : BodySystem.MALE_SYSTEMS) {
				addTestRows(s);
			}
		} else {
			for (BodySystem s : BodySystem.FEMALE_SYSTEMS) {
				addTestRows(s);
			}
		}
	}
	
	@Override
	final String getSubject(){
		return String.format(resources.getString(R.string.hcompare_subject), user.getName());
	}
	
	@Override
	final ReportBuilder build(){
		addTopBar();
		
		count = items.size();
		results = new Measurement[count];
		summaries = new ResultInfo[count];
		
		int i = 0;
		for(Object id : items){
			// Items are cast to Long ids; results and summaries follow the collection's iteration
			// order, which the numbered columns also follow.
			Measurement result = Measurement.findById((Long)id);
			results[i] = result;
			summaries[i] = result.getSemaforeIndicator();
			i++;
		}
		
		appendSpacer().height = 16;
		appendText().setFormat(resources, R.string.hcompare_greet, user.getName());

		TextBlock tb = addText(VISIBLE | COLLAPSED);
		
		int j = 0;
		for(Measurement r : results){
			j++;
			tb.append(j+". ").appendFormat(resources, R.string.hcompare_date_x, r.getDateTimeText())
				.append(".").append(r.getComment()).append("\n");
		}
		
		addSpacer(VISIBLE | COLLAPSED).height = 8;
		table = createNumberedTable();
		addStatusRow();
		
		addSpacer(VISIBLE | COLLAPSED).height = 8;
		table = createNumberedTable();
		addTestRows(BodySystem.PSYCHO_EMOTIONAL_COMPENSATORY_FORCES);
		addTestRows(BodySystem.PSYCHO_EMOTIONAL_FATIGUE);
		addTestRows(BodySystem.PSYCHO_EMOTIONAL_NEUROSIS);
		
		appendSpacer().height = 8;
		// Pinned so the see-attachment note appears in the plain mail text.
		appendText().setResource(resources, R.string.see_attach).flags = PINNED;
		table = createColumnHeaderTable();
		addTestCodes();
		
		// legend of the column headers
		Table legend = addTable(2);
		legend.appendText().setResource(resources, R.string.htestrep_maintab_colhdr2).bold = true;
		legend.appendText().setResource(resources, R.string.info_icon_man);
		legend.appendText().setResource(resources, R.string.htestrep_maintab_colhdr3).bold = true;
		legend.appendText().setResource(resources, R.string.info_icon_energy);
		
		return buildProposal();
	}
}
