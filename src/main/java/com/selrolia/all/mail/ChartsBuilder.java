/*
 * Report builder for chart images. build adds the top bar, a greeting with the user name and chart
 * title, and the interval. For each bitmap it then adds a bold caption and the image, saved as
 * imageN.png in the cache directory and registered as a temp file. attachPdf is set in the
 * constructor, so the attachment is a PDF, and ReportBuilder's proposal and disclaimers close the
 * document.
 */
package com.selrolia.all.mail;

import android.graphics.Bitmap;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.db.UserRecord;
import com.selrolia.all.html.node.Image;
import com.selrolia.all.html.node.TextBlock;
import com.selrolia.vision.ru.R;

import java.io.File;

final class ChartsBuilder extends ReportBuilder {
	private final Image chartData;
	private final SelroliaApp app;
	
	ChartsBuilder(UserRecord user, Image data){
		this.attachPdf = true;
		this.chartData = data;
		this.app = SelroliaApp.getInstance();
		this.resources = app.getResources();
		this.user = user;
	}
	
	@Override
	final String getSubject(){
		return String.format(resources.getString(R.string.charts_subject), user.getName(), chartData.title);
	}

	@Override
	final ReportBuilder build(){
		addTopBar();

		appendSpacer().height = 16;
		appendText().setFormat(resources, R.string.charts_greet, user.getName(), chartData.title);

		addText(VISIBLE | COLLAPSED).appendFormat(resources, R.string.charts_interval, chartData.interval);
		
		appendSpacer().height = 16;
		int index = 0;
		boolean labelAdded = false;

		if (chartData.bitmaps != null) {
			for (Bitmap b : chartData.bitmaps) {
				appendSpacer().height = 8;
				// captions is indexed in step with bitmaps, so it needs at least as many entries.
				TextBlock block = appendText().setText(chartData.captions[index]);
				block.bold = true;
				block.flags = VISIBLE | COLLAPSED;
				
				if(!labelAdded){
					block = appendText().setResource(resources, R.string.see_attach);
					// Pinned and added only once, so the see-attachment note reaches the plain
					// mail text.
					block.flags = PINNED;
					labelAdded = true;
				}
				
				File file = attachFile("image" + Integer.toString(index) + ".png");
				appendImage().setBitmap(b).saveTo(file);
				addTempFile(file);
				
				index++;
			}
		}
		
		return buildProposal();
	}
}
