/*
 * Builds a report with two text paragraphs, a bordered two-column table, a 40×20 red image and
 * eighty numbered paragraphs, writes it through PdfDocument, then reads the file back with the
 * pdfinfo, pdftotext and pdfimages tools. The checks cover the PDF version, the page count, text
 * on each page and the embedded image. The run helper starts each tool and returns its merged
 * output, which every assertion inspects.
 */
package com.selrolia.all.pdf;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.selrolia.all.html.node.Group;
import com.selrolia.all.html.node.Table;
import com.selrolia.all.pdf.layout.PdfDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** A report as ReportBuilder hands it to PdfDocument, read back with poppler-utils (in a locale with decimal commas). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-rRU")
public class PdfDocumentTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Starts the command and returns stdout and stderr as one UTF-8 string, so a tool's error
	 * messages land in the text the assertions search for "rror".
	 */
	private static String run(String... command) throws Exception {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The output is read to the end before waitFor, so a tool that fills the pipe buffer
		// cannot block while nobody reads it.
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		p.waitFor();
		return out;
	}

	@Test
	public void writesTextTableAndImageOverTwoPages() throws Exception {
		Group report = new Group();
		report.appendText().append("Привет, мир! Hello, world.");
		// The span covers the first nine characters, exactly "Внимание!", and the pdftotext check
		// still expects the whole line as plain text.
		report.appendText().append("Внимание! Жирный текст").addSpanRange(0, 9);
		Table table = report.addTable(2);
		table.bordered = true;
		table.appendText().append("Ячейка");
		table.appendText().append("Cell 0.5");
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		report.appendImage().setBitmap(bitmap).saveTo(tmp.newFile("chart.png"));
		// Eighty extra paragraphs push the text past the first page, which is why pdfinfo must
		// report two pages.
		for (int i = 1; i <= 80; i++)
			report.appendText().append("Абзац номер " + i);
		File pdf = tmp.newFile("report.pdf");
		new PdfDocument(pdf).add(report).close();

		String info = run("pdfinfo", pdf.getPath());
		assertTrue(info, info.matches("(?s).*PDF version: +1\\.4\n.*") && info.matches("(?s).*Pages: +2\n.*") && !info.contains("rror"));
		String first = run("pdftotext", "-l", "1", pdf.getPath(), "-");
		assertTrue(first, first.contains("Привет, мир! Hello, world.\nВнимание! Жирный текст") && first.contains("Ячейка") && first.contains("Cell 0.5") && !first.contains("rror"));
		String second = run("pdftotext", "-f", "2", pdf.getPath(), "-");
		// The trailing newline makes the check match paragraph 1 only, because "Абзац номер 10"
		// and the other two-digit numbers continue with a digit.
		assertTrue(second, second.contains("Абзац номер 80") && !second.contains("Абзац номер 1\n"));
		// pdfimages lists the width, height and color space in columns, so the bitmap must be
		// embedded at 40×20 as RGB.
		assertTrue(run("pdfimages", "-list", pdf.getPath()).contains("image      40    20  rgb"));
	}
}
