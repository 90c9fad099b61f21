package com.selrolia.all.pdf.layout;

import android.util.FloatMath;

import com.selrolia.all.SelroliaApp;
import com.selrolia.all.html.node.Group;
import com.selrolia.all.html.node.ImageBlock;
import com.selrolia.all.html.node.Node;
import com.selrolia.all.html.node.Spacer;
import com.selrolia.all.html.node.Table;
import com.selrolia.all.html.node.TextBlock;
import com.selrolia.all.pdf.PdfContentWriter;
import com.selrolia.all.pdf.PdfFont;
import com.selrolia.all.pdf.PdfWriter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** PDF документ на основе PDFJet.
 * Хранит в себе выходной файл, шрифты, текущую страницу и её раскладку.
 */
public final class PdfDocument {
	
	/**
	 * Both fonts are created once per document and shared by every TextContent, which picks bold
	 * or regular from its text block.
	 */
	PdfFont regularFont, boldFont;
    private PdfWriter writer;
    private PdfContentWriter contentStream;
    /**
     * Default text color, copied into each TextContent when it is created.
     */
    int color = 5341617;
    private PageLayout layout;

    /**
     * Creates a new document, targetting the given PDF file.
     */
    public PdfDocument(File targetFile) throws PdfException {
        try {
            BufferedOutputStream bufOut = new BufferedOutputStream(new FileOutputStream(targetFile));
            writer = new PdfWriter(bufOut);

            // Create fonts from assets
            regularFont = new PdfFont(writer, SelroliaApp.openAsset("fonts/DroidSerif-Regular.ttf"));
            boldFont = new PdfFont(writer, SelroliaApp.openAsset("fonts/DroidSerif-Bold.ttf"));
            // Both fonts start at size 9. Text line height is derived from the font ascent and
            // descent, so changing the size changes line spacing.
            regularFont.setSize(9);
            boldFont.setSize(9);
        } catch (IOException e) {
            // File and font asset failures are wrapped so callers only deal with PdfException.
            throw new PdfException("PdfJet error", e);
        }
    }
    
    /** Конвертирует из сантиметров (десятичное число) в пункты (целое число, с округлением вверх) */
    static int cmToPoints(float cm) {
    	// 28.346457 points per centimetre is 72 / 2.54, rounded up. For example, 0.5 cm is 14.17,
    	// giving 15 pt, and 2 cm is 56.69, giving 57 pt.
    	return (int) FloatMath.ceil(28.346457F * cm);
    }

    /**
     * Children are visited only when the container is collapsed. Tables and nested groups recurse,
     * and any other node becomes a single box.
     */
    private void addContainer(Group container) throws PdfException {
    	if (container.isCollapsed())
	    	for (Node child: container) {
	    		if (child instanceof Table)
	    			addTable((Table)child);
	    		else if (child instanceof Group)
	    			addContainer((Group)child);
	    		else
	    			addItem(child);
	    	}
    }

    /** Adds a table as a grid of cell boxes (starts a new page if it doesn't fit into the current layout)
     * @param table - table element
     * @throws PdfException
     */
    private void addTable (Table table) throws PdfException {
    	if (table.isCollapsed()) {
            // The whole table is one GridBox. Cells go in in iteration order, so the GridBox reads
            // them as row-major.
            GridBox tableBox = new GridBox(table.columns);
            for (Node cell: table) {
            	LayoutBox cellBox = createBox(cell);
            	if (table.bordered)
            		cellBox.background = new BorderContent(this, cell.backgroundColor, 0, 0.5f);
            	// cellMargin pads every cell left and right, and cellSpacing pads it top and
            	// bottom.
            	cellBox.paddingLeft = cellBox.paddingRight = table.cellMargin;
            	cellBox.paddingTop = cellBox.paddingBottom = table.cellSpacing;
	            tableBox.addChild(cellBox);
            }
	        addLayoutBox(tableBox);
    	}
    }
    
    private void addLayoutBox (LayoutBox b) throws PdfException {
    	// With no open page this goes straight to starting one. Otherwise a box that does not fit
    	// causes the current page to be laid out, drawn with measured sizes reset, and replaced by
    	// a new page.
    	if (contentStream != null)
	        // the box fits into the current page
	    	if (layout.tryAdd(b)) return;
	    	else // the box doesn't fit into the current page, flush it before continue
	    		layout.clearLayout(true).getRoot().draw(contentStream);
    
    	// start a new page
    	try {
    		contentStream = new PdfContentWriter(writer, PdfWriter.PAGE_SIZE);
	        contentStream.setStrokeColor(0);
	        contentStream.setFillColor(0);
    		layout = new PageLayout();
    		// reset() gives the page root its margins and takes the drawable size from the content
    		// stream.
    		layout.reset(contentStream);
		} catch (IOException e) {
			throw new PdfException("I/O error: " + e.getMessage(), e);
		}
        // On a fresh page the box is added without a fit check, so a box larger than a page still
        // lands on it.
        layout.addChild(b);
    }

    private void addItem (Node item) throws PdfException {
	    if (item.isCollapsed())
	    	addLayoutBox(createBox(item));
    }

    /**
     * Creates layout box from a single item (text block, spacer or image)
     * @param item - any item from top collapsed hierarchy level
     * @throws PdfException
     */
    private  LayoutBox createBox (Node item) throws PdfException {
    	PdfContent c = null;
    	LayoutBox b = new LayoutBox();
	    if (item instanceof TextBlock)
			c = new TextContent(this, (TextBlock)item);
		else if (item instanceof Spacer) {
			// A spacer has no content, so its size comes only from its minimums.
			b.minHeight = ((Spacer)item).height;
			b.minWidth = 1;
		}
	    else if (item instanceof ImageBlock)
	    	c = new ImageContent(this, (ImageBlock)item);
		else 
			throw new IllegalArgumentException("TODO: content type is not supported: " + item.getClass().getSimpleName());
	    b.content = c;
	    // A negative backgroundColor means no background. Stroke -1 and width 0 make the
	    // background a fill only.
	    b.background = item.backgroundColor >= 0 ? new BorderContent(this, item.backgroundColor, -1, 0) : null;
	    return b;
    }

	/** Adds arbitrary collapsed content in the document. Will add page if not fits into the current one.
	 * Performs final flushing of current layout, caller must just close() the document.
	 * @param content - any document node
	 * @return ready to accept other items
	 * @throws PdfException
	 */
    public final PdfDocument add (Node content) throws PdfException {
	    // Non-collapsed nodes are ignored, and the document is returned unchanged.
	    if (content.isCollapsed()) {
	    	if (content instanceof Table)
	    		addTable((Table)content);
	    	else if (content instanceof Group)
	    		addContainer((Group)content);
	    	else
	    		addItem(content);
	    	
	    	// Flush last part of text to the document
	    	if (contentStream != null) {
	    		// Every add() ends by drawing and dropping the current page, so the next add()
	    		// always starts on a new page.
	    		layout.getRoot().draw(contentStream);
	    		contentStream = null;
	    		layout = null;
	    	}
	    }

        return this;
    }

	public final void close () throws IOException {
		// writer is nulled, so a second close() does nothing.
		if (writer != null) {
			writer.finish();
			writer = null;
		}
	}


	final PdfWriter getWriter() {
		return writer;
	}
}
