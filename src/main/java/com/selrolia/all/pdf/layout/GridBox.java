package com.selrolia.all.pdf.layout;

import java.util.ArrayList;
import java.util.Iterator;

/** Пдф-ячейка, преставляющая собой таблицу - набор ячеек, сайз
 * которых зависит от размеров удерживаемого ими содержимого,
 * а также от параметров отрендера (bw/bh).
 * Является просто контейнером: сайзы не содержит,
 * а лишь управляет размерами детей.
 */
final class GridBox extends LayoutBox {
	/**
	 * Cells are row-major. firstRow holds one cell per column and firstColumn one per row. Their
	 * fixed sizes carry the column widths and row heights.
	 */
	private int columns;
	private boolean widthResolved = false, heightResolved = false;
	private final ArrayList firstRow, firstColumn;

	private int measureRows (int bh) throws PdfException {
		int total = 0;
		int r = 0, c = 0;
		for (Iterator i = getChildren().iterator(); i.hasNext();) {
			LayoutBox b = (LayoutBox) i.next();
			// Each cell is measured at its column width, fixed, with height free up to bh.
			b.measure(((LayoutBox)firstRow.get(c)).fixedWidth | FIXED_MASK, bh);
			// The row height is the largest content height in the row, kept on the row's first
			// cell.
			if (c == 0)
				b.fixedHeight = b.contentHeight;
			else {
				LayoutBox f = (LayoutBox) firstColumn.get(r);
				if (b.contentHeight > f.fixedHeight)
					f.fixedHeight = b.contentHeight;
			}
			if (++c == columns) {
				c = 0;
				++r;
			}
		}
		for (Iterator i = firstColumn.iterator(); i.hasNext();)
			total += ((LayoutBox)i.next()).fixedHeight;
		heightResolved = true;
		return total;
	}

	private int measureColumns (int bw, int bh) throws PdfException {
		int r = 0, c = 0;
		int total = 0;
		for (Iterator i = getChildren().iterator(); i.hasNext();) {
			LayoutBox b = (LayoutBox) i.next();
			b.measure(bw, bh);
			// The column width is the largest content width in the column, kept on its first-row
			// cell.
			if (r == 0)
				b.fixedWidth = b.contentWidth;
			else {
				LayoutBox f = (LayoutBox) firstRow.get(c);
				if (b.contentWidth > f.fixedWidth)
					f.fixedWidth = b.contentWidth;
			}
			if (++c == columns) {
				c = 0;
				++r;
			}
		}
		// Columns past bw are clipped. For example, with bw 200 and columns 120 and 120, the
		// second column gets 80, and any further column gets 0.
		for (Iterator i = firstRow.iterator(); i.hasNext();) {
			LayoutBox b = (LayoutBox) i.next();
			int next = total + b.fixedWidth;
			if (next > bw) {
				// the column is cut to the rest of available width
				b.fixedWidth = bw - total;
				total = bw;
			} else
				total = next;
		}
		widthResolved = true;
		// checkRemainder returns false for every input, so the clipped total is returned.
		return checkRemainder(true, false, bw - total, firstRow) ? bw : total;
	}

	/** Adds a cell: first cells of rows and cells of the first row are tracked,
	 * cells of further rows take the minimum width of their column */
	@Override
	final LayoutBox addChild(LayoutBox child) {
		LayoutBox f;
		// For example, with 3 columns, index 7 gives row 2 and column 1.
		final int index = getChildren().size(), r = index / columns, c = index - r * columns;
		if (c == 0)
			firstColumn.add(child);
		if (r == 0)
			firstRow.add(child);
		else {
			f = (LayoutBox) firstRow.get(c);
			// The minimum width is read from the column's first cell at the time this cell is
			// added.
			child.minWidth = f.minWidth;
		}
		return super.addChild(child);
	}

	
	/**
	 * Measures widths by column, heights by row (rows added independently!).
	 * Worst thing is does not allow to change its size after computing dims
	 * of ALL cells (cell may press up sizes of other cells which may be
	 * no the last in merging, and no one will do additional pass because
	 * additional pass can be done only for already known cell sizes)
	 */
    @Override
	protected final void layoutContent (boolean useMaxWidth, boolean useMaxHeight, boolean fixedWidth) throws PdfException {
		int hpad = horizontalPadding(), vpad = verticalPadding();
		int bw = contentWidth - hpad, bh = contentHeight - vpad;
		bw = bw < 0 ? 0 : bw;
		bh = bh < 0 ? 0 : bh;

		// Columns are measured first because row heights depend on the column widths.
		bw = measureColumns(bw, bh);
		if (useMaxWidth)
			contentWidth = bw + hpad;
		if (useMaxHeight)
			contentHeight = measureRows(bh) + vpad;
    }

	/**
     * Lays out the grid: measures columns and rows, distributes them
     * within the box, positions and sizes all cells by their column and row,
     * then lays out the children of the cells.
     * @throws PdfException 
     */
    protected final void layoutChildren() throws PdfException {
    	ArrayList c = getChildren();
		int paddingW = paddingLeft + paddingRight, paddingH = paddingTop + paddingBottom;
		checkLayout();

		// Cleared so that either measure() or the fallbacks below resolve both axes for this
		// layout.
		heightResolved = false;
		widthResolved = false;
		// get optimal box for cell contents (whatever we are)
		measure(fixedWidth | FIXED_MASK, fixedHeight | FIXED_MASK);
		int w = contentWidth, h = contentHeight;
		// When measure() skipped layoutContent because of a cache hit or fixed bounds, columns and
		// rows are measured here instead.
		w = widthResolved ? w : measureColumns(fixedWidth - paddingW, fixedHeight - paddingH) + paddingW;
		h = heightResolved ? h : measureRows(fixedHeight - paddingH) + paddingH;
		w = w > fixedWidth ? fixedWidth : w;
		w = distributeSpace(true, false, x + paddingLeft, w + x - paddingW, firstRow);
		if (minHeight > 0)
			distributeRemaining(false, false, minHeight - h, firstColumn);
		// Rows are stacked down from the inner top and clipped at the inner bottom.
		distributeSpace(false, false, y + paddingTop, y + fixedHeight - paddingH, firstColumn);
		
		int r = 0, ci = 0;
		for (Iterator i = c.iterator(); i.hasNext(); ) {
			LayoutBox b = (LayoutBox) i.next();
			// Cells beyond the first row take x and width from their column head. Cells beyond the
			// first column take y and height from their row head.
			if (r > 0) {
				LayoutBox f = (LayoutBox) firstRow.get(ci);
				b.x = f.x;
				b.fixedWidth = f.fixedWidth;
			}
			if (ci> 0) {
				LayoutBox f = (LayoutBox) firstColumn.get(r);
				b.y = f.y;
				b.fixedHeight = f.fixedHeight;
			}
			if (++ci == columns) {
				ci = 0;
				++r;
			}
		}
		for (Iterator i = c.iterator(); i.hasNext();)
		    ((LayoutBox) i.next()).layoutChildren();
    }

    /**
     * columnCount must be positive, because addChild divides the child index by it.
     */
    GridBox(int columnCount) {
		columns = columnCount;
		firstRow = new ArrayList(columns);
		firstColumn = new ArrayList();
	}
}
