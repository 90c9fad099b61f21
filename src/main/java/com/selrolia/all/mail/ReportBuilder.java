/*
 * Base for mail reports: a Group of nodes that a subclass fills in build(). The finished builder
 * can then be rendered as a PDF or HTML attachment, a subject line and plain mail text. Every
 * output file goes to the external cache directory, and files registered with addTempFile are
 * returned by getTempFiles. Only pinned nodes are copied into the mail text, so subclasses pin the
 * notes meant for the mail body. buildProposal appends the advisor contact section and the
 * disclaimers that close each report.
 */
package com.selrolia.all.mail;

import android.content.res.Resources;

import com.common.util.AppUtils;
import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.pdf.layout.PdfDocument;
import com.selrolia.all.pdf.layout.PdfException;
import com.selrolia.all.html.node.Group;
import com.selrolia.all.html.node.LinkType;
import com.selrolia.all.html.node.Node;
import com.selrolia.all.html.node.Spacer;
import com.selrolia.all.html.node.Table;
import com.selrolia.all.html.node.TextBlock;
import com.selrolia.all.html.writer.HtmlWriter;
import com.selrolia.vision.Shop;
import com.selrolia.vision.ShopCatalog;
import com.selrolia.vision.VisionSettings;
import com.selrolia.vision.ru.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

abstract class ReportBuilder extends Group {
	boolean attachPdf = false;
	private File attachmentDir;
	protected UserRecord user;
	protected Resources resources;
	private Set tempFiles;
	private VisionSettings advisorInfo;
	
	final File attachFile(String name){
		if(attachmentDir == null)
			attachmentDir = SelroliaApp.getInstance().getExternalCacheDir();
		return new File(attachmentDir, name);
	}
	
	String getSubject(){
		return getClass().getSimpleName();
	}
	
	final void addTempFile(File file){
		// A set, so registering the same file twice keeps one entry.
		if(tempFiles == null)tempFiles = new HashSet();
		tempFiles.add(file);
	}
	
	abstract ReportBuilder build();
	
	File buildPdf() throws PdfException, IOException
	{
		// Returns null for HTML reports; buildAttachment picks the matching format instead.
		if(!attachPdf)return null;
		File file = attachFile("result.pdf");
		PdfDocument doc = new PdfDocument(file);
		doc.add(this).close();
		return file;
	}
	
	String buildHtmlText() throws IOException{
		return new HtmlWriter().write(this).getOutput().toString();
	}
	
	File buildHtml() throws IOException{
		File file = attachFile("result.html");
		new HtmlWriter(file).write(this).close();
		return file;
	}
	
	File buildAttachment() throws PdfException, IOException{
		if(attachPdf){
			return buildPdf();
		}else{
			return buildHtml();
		}
	}
	
	void onDone(){
		
	}
	
	String buildMailText(){
		StringBuilder sb = new StringBuilder();
		for(Node e : this){
			// Only pinned top-level nodes go into the text.
			if(!e.isPinned())continue;
			if(e instanceof TextBlock){
				((TextBlock)e).toText(sb);
				sb.append("\n\n");
			}else if(e instanceof Spacer){
				sb.append("\n");
			}else{
				if(e instanceof Table){
					Table t = (Table)e;
					if(!t.isPinned())continue;
					int cols = 0;
					for(int i=0,c=t.size();i < c;i++){
						// Starts a new line every t.columns cells and separates cells with three
						// spaces; a 2-column table with cells A B C D gives "A   B" and "C   D" on
						// separate lines. Non-text cells still count as a column but write
						// nothing.
						if(cols == t.columns)cols = 0;
						if(cols == 0)sb.append("\n");
						else sb.append("   ");
						Node child = t.get(i);
						if(child instanceof TextBlock){
							((TextBlock)child).toText(sb);
						}
						cols++;
					}
					sb.append("\n\n");
				}
			}
		}
		
		try{
			// A copy is also saved as mail.txt; a write failure is ignored and the text is still
			// returned.
			FileWriter fw = new FileWriter(attachFile("mail.txt"));
			fw.append(sb);
			fw.close();
		}catch(IOException e){}
		return sb.toString();
	}
	
	final File[] getTempFiles(){
		// Returns null rather than an empty array when no file was registered.
		return tempFiles == null ? null
				: (File[]) tempFiles.toArray(new File[tempFiles.size()]);
	}
	
	final void addTopBar() {
		File file = attachFile("mail_topbar.png");
		// length() is 0 for a missing file, so the asset is copied only when the cached copy is
		// absent or under 10 bytes; if copying fails, the report gets no top bar.
		if (file.length() < 10) {
			try {
				AppUtils.copyToFile(SelroliaApp.getInstance().getAssets().open("mail_topbar.png"), file);
			} catch (IOException ignored) {
				return;
			}
		}
		appendImage().setFile(file).build();
		addTempFile(file);
	}
	
	final ReportBuilder buildProposal(){
		appendText().setResource(resources, R.string.res_improv_proposal);

		appendSpacer().height = 8;
		VisionSettings settings = getAdvisorInfo();
		
		if (!settings.enabled) {
			appendText().setResource(resources, R.string.generic_advisor_order);
		} else {
			// The shop link is added only when advisorCode, a matching shop and countryCode are
			// all present; its query ends with the current default language.
			if (settings.advisorLink) {
				String link = null;
				if (settings.advisorCode != null) {
					Shop shop = settings.findShop();
					if (shop != null && settings.countryCode != null) {
						link = "http://" + shop.url + "/Start.aspx?" + "from=" + settings.advisorCode + "&countryCode="
								+ settings.countryCode + "&lang=" + Locale.getDefault().getLanguage();
					}
				}
				if (link != null) {
					appendText().appendStyled(resources.getString(R.string.order_vision_products_link_text), link,
							LinkType.BOTH);
				}
			}

			appendText().appendResource(resources, R.string.your_presonal_advisor).append(" -- ").append(settings.advisorName);
			if (settings.advisorComment != null)
				appendText().setText(settings.advisorComment);

			// Two columns, label and linked value, with one row for each contact that is present;
			// the table is added only if it has at least one row.
			Table table = new Table(2);
			addContactLine(table, R.string.email_cap, settings.advisorMail);
			addContactLine(table, R.string.phone_cap, settings.advisorPhone);
			String skype = settings.advisorSkype;
			if (skype != null) {
				table.appendText().setResource(resources, R.string.skype_cap);
				table.appendText().appendLink(skype, "skype:" + skype + "?chat");
			}
			if (settings.advisorSite != null) {
				table.appendText().setText("WWW");
				table.appendText().appendLink(settings.advisorSite, settings.advisorSite);
			}
			if (table.size() > 0)
				add(table);

			// The same contacts again as pinned plain text, because buildMailText skips the table
			// unless it is pinned.
			if (settings.advisorMail != null)
				addText(PINNED).setResource(resources, R.string.email_cap).append(": ")
						.append(settings.advisorMail);
			if (settings.advisorPhone != null)
				addText(PINNED).setResource(resources, R.string.phone_cap).append(": ")
						.append(settings.advisorPhone);
			if (skype != null)
				addText(PINNED).setResource(resources, R.string.skype_cap).append(": ").append(skype);
			if (settings.advisorSite != null)
				addText(PINNED).setText(settings.advisorSite);
		}

		TextBlock disclaimer = appendText().setResource(resources, R.string.disclamer_1);
		// Spans the text up to and including the first '!', so '!' at index 4 spans 0 to 5; there
		// is no span when '!' is at index 0 or absent.
		int spanTo = disclaimer.getText().indexOf("!");
		if (spanTo > 0)
			disclaimer.addSpanRange(0, 1 + spanTo);

		appendSpacer().height = 8;
		appendText().setResource(resources, R.string.disclamer_2);

		appendSpacer().height = 8;
		appendText().setResource(resources, R.string.disclamer_3).append(" ")
				.appendLink("www.vendor.example", "http://www.vendor.example");
		return this;
	}
	
	final VisionSettings getAdvisorInfo() {
		if (advisorInfo == null)
			advisorInfo = ShopCatalog.getInstance().getSettings();
		return advisorInfo;
	}
	
	private void addContactLine(Table table, int resId, String value) {

		if (value == null)
			return;

		table.appendText().setResource(resources, resId);
		TextBlock linkTB = table.appendText();

		// The label resource picks the link scheme: mailto for email, tel for phone, plain text
		// otherwise.
		if (resId == R.string.email_cap)
			linkTB.appendLink(value, "mailto:" + value);
		else if (resId == R.string.phone_cap)
			linkTB.appendLink(value, "tel:" + value);
		else
			linkTB.setText(value);
	}
}
