package com.selrolia.all.pdf.layout;

import android.graphics.Rect;

import com.selrolia.all.pdf.PdfContentWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Layout box class: individual piece of layout holding sub-boxes, but with single content piece */
class LayoutBox {
	/** flag in a measure bound: the bound is a fixed size rather than a maximum */
	static final int FIXED_MASK = 0x100000;
	/** mask of the dimension part of a measure bound */
	static final int DIM_MASK = 0xfffff;

	/**
	 * background is drawn over the full box bounds, and content only inside the paddings.
	 */
	PdfContent content, background;
	int paddingLeft, paddingRight, paddingTop, paddingBottom;
	private LayoutBox parent;

	/**
	 * -1 means unset. A minimum of -1 lets measure() take the offered bound and shrink to the
	 * content.
	 */
	int minWidth = -1, minHeight = -1;
	int contentWidth = -1, contentHeight = -1;
	/**
	 * Placement set by layout. draw() refuses boxes with negative x or y, and getBounds() refuses
	 * negative fixed sizes.
	 */
	int x = -1, y = -1, fixedWidth = -1, fixedHeight = -1;
	
	/** child boxes */
	private final ArrayList children = new ArrayList();
	private final Rect boundsScratch = new Rect();
	/**
	 * Compared with the raw measure arguments. The starting value matches no valid bound, so the
	 * first measure() always computes.
	 */
	private int cachedMaxWidth = -11, cachedMaxHeight = -11;
	
	/** distributes the given space between given set of boxes (adjusts coordinates and sizes)*/
	static int distributeSpace(boolean width, boolean contentSize, int start, int max, List boxes) {
		// Places boxes one after another from start and clips the last one that crosses max. For
		// example, start 10, max 100 and sizes 50 and 60 give x=10 with width 50, then x=60 with
		// width 40. The return value is the unclipped sum, 110.
		int total = 0;
		for (Iterator i = boxes.iterator(); i.hasNext();) {
			LayoutBox b = (LayoutBox) i.next();
			int d;
			if (width) {
				b.x = start;
				d = contentSize ? b.contentWidth : b.fixedWidth;
			} else {
				b.y = start;
				d = contentSize ? b.contentHeight : b.fixedHeight;
			}
			total += d;
			start += d;
			if (start > max) {
				d = max - (start - d); // rest of free space
				start = max;
			}
			if (width) b.fixedWidth = d; else b.fixedHeight = d;
		}
		return total;
	}

	/** gets bounds of the box, using specified scratch Rect (if not null) or a new rect.
	 * Used in content drawing: uses fixed box width/height.
	 * @param bounds scratch rect for bounds calculation
	 * @return specified rect filled with box boundaries
	 * @throws PdfException when some of fixed dims are negative 
	 */
	private Rect getBounds(Rect bounds) throws PdfException {
		if (fixedWidth < 0 || fixedHeight < 0)
			throw new PdfException("bad fixed dims: " + fixedWidth + "x" + fixedHeight);
		if (bounds == null)
		    bounds = new Rect();
			bounds.left = x;
			bounds.right = bounds.left + fixedWidth;
			bounds.top = y;
			bounds.bottom = bounds.top + fixedHeight;
		return bounds;
	}

	/**
	 * A negative remainder returns false with nothing changed. Otherwise the remainder is split by
	 * rounding what is left over the boxes still to go. For example, 10 over 3 boxes gives 3, then
	 * round(3.5)=4, then 3, adding exactly 10 to the fixed widths (width) or heights.
	 */
	static boolean distributeRemaining(boolean width, boolean contentSize, int remaining, List boxes) {
		if (remaining < 0)
			return false;
		if (remaining == 0)
			return true;
		int count = boxes.size();
		for (Iterator i = boxes.iterator(); i.hasNext(); count--) {
			LayoutBox b = (LayoutBox) i.next();
			int d = Math.round((float)remaining / count);
			if (width) b.fixedWidth += d; else b.fixedHeight += d;
			remaining -= d;
		}
		return true;
	}
	static boolean checkRemainder(boolean width, boolean contentSize, int remaining, List boxes) {
		if (remaining > 0)
		for (Iterator i = boxes.iterator(); i.hasNext();) {
			LayoutBox b = (LayoutBox) i.next();
			if (true) return false;
		}
		return false;
	}
	/** @return total horizontal padding in pixels, from {@link #paddingLeft} + {@link #paddingRight} */
	final int horizontalPadding() { return paddingLeft + paddingRight; }
	
	/**
	 * Appends child box.
	 * @param child - child box
	 * @return this
	 */
    LayoutBox addChild(LayoutBox child) {
    	// A new child makes the cached bounds stale, so the next measure() recomputes.
    	child.parent = this;
		children.add(child);
		cachedMaxWidth = cachedMaxHeight = -1;
		return this;
	}
    
    /** Re-initializes all layout to the page-drawable state and supplied drawable page size.
     * Returns this instance prepared for layout (cleared from previous layout artifacts).
     */
    final LayoutBox reset (PdfContentWriter page) {
    	// Page margins are 0.5 cm (15 pt) on the top, right and bottom, and 2 cm (57 pt) on the
    	// left.
    	final int pad = PdfDocument.cmToPoints(.5f);
        paddingLeft = paddingRight = paddingTop = paddingBottom = pad;
        paddingLeft = PdfDocument.cmToPoints(2.0f);
        cachedMaxWidth = cachedMaxHeight = -1;
        x = y = 0;
        minWidth = contentWidth = fixedWidth = cachedMaxWidth = (int) page.getWidth();
        minHeight = contentHeight = fixedHeight = cachedMaxHeight = (int) page.getHeight();
        spare = 0;
        parent = null;
        children.clear();
    	return this;
    }
    
    /**
     * Resets position and fixed sizes of this box and all its children.
     * @param removeMargins - whether measured sizes and cached measure bounds are to be reset too.
     */
    final LayoutBox clearLayout (boolean removeMargins) {
    	// -1 makes the box undrawable until it is laid out again.
    	fixedHeight = fixedWidth = y = x = -1;
    	// true also drops measured sizes and cached bounds, so everything is measured again.
    	if (removeMargins) {
    		cachedMaxHeight = cachedMaxWidth = -1;
    		contentHeight = contentWidth = -1;
    	}
    	for (int i = 0; i < children.size(); i++)
    		((LayoutBox) children.get(i)).clearLayout(removeMargins);
    	return this;
    }

    private int spare;
    
    /** Measures size of this box (padding+content) and stores in {@link #contentWidth} & {@link #contentHeight} */
    final void measure(int maxWidth, int maxHeight) throws PdfException {
		if (maxWidth != cachedMaxWidth || maxHeight != cachedMaxHeight) {
			// The low 20 bits of each bound carry the dimension and bit 20 marks it as fixed. For
			// example, 300 | FIXED_MASK gives a bound of 300 with the fixed flag set.
			int bw = maxWidth & DIM_MASK, bh = maxHeight & DIM_MASK;
			int paddingW = paddingLeft + paddingRight, paddingH = paddingTop + paddingBottom;
			if (maxWidth < 0 || maxHeight < 0)
				throw new IllegalArgumentException("Bad maxW=" + maxWidth + "; maxH=" + maxHeight);
			if (paddingW < 0 || paddingH < 0)
				throw new PdfException("bad paddings: " + paddingLeft + "," + paddingRight + "," + paddingTop + "," + paddingBottom);
			if (bw != contentWidth || bh != contentHeight) {
				boolean fw = (maxWidth & FIXED_MASK) != 0;
				boolean fh = (maxHeight & FIXED_MASK) != 0;
				// The box takes the offered bound and shrinks to its content only when it has no
				// minimum and the bound is not fixed. Otherwise the minimum is used, or the bound
				// if the minimum is unset, and the content is not consulted.
				boolean useMaxWidth = minWidth == -1 && !fw;
				boolean useMaxHeight = minHeight == -1 && !fh;
				contentWidth = useMaxWidth ? bw : minWidth;
				contentHeight = useMaxHeight ? bh : minHeight;
				if (contentWidth < minWidth)
					contentWidth = minWidth;
				if (contentWidth == -1)
					contentWidth = bw;
				if (contentHeight < minHeight)
					contentHeight = minHeight;
				if (contentHeight == -1)
					contentHeight = bh;
				if (useMaxWidth || useMaxHeight)
					layoutContent(useMaxWidth, useMaxHeight, fw);
			}
			if (contentWidth < 0 || contentHeight < 0)
				throw new PdfException("bad content measured(" + bw + "x" + bh + "): " + contentWidth + "x" + contentHeight + " " + content);
			cachedMaxWidth = maxWidth;
			cachedMaxHeight = maxHeight;
		}
	}
    
	final int verticalPadding() {
		return paddingTop + paddingBottom;
	}

	/** Computes used width/height sizes of the content (actual sizes, but
	 * never less than specified minimum sizes and never exceeding maxSize)
	 *  or propagates it into children (if it is container)
	 * @param useMaxWidth - whether original max width (constraint: {@link #cachedMaxWidth}) must be used
	 * @param useMaxHeight - whether original max height (constraint: {@link #cachedMaxHeight}) must be used
	 * @param fixedWidth - whether fixed width (constraint: {@link #cachedMaxWidth}) must be used
	 */
	protected void layoutContent (boolean useMaxWidth, boolean useMaxHeight, boolean fixedWidth) throws PdfException {
		int hpad = horizontalPadding(), vpad = verticalPadding();
		// The space left for content is the size minus padding, never below 0.
		int w = contentWidth - hpad, h = contentHeight - vpad;
		w = w < 0 ? 0 : w;
		h = h < 0 ? 0 : h;
		if (content == null) {
			// An empty box collapses to its paddings in any flexible dimension.
			if (useMaxWidth) w = 0;
			if (useMaxHeight) h = 0;
		} else {
			content.measure(w, h);
			w = content.width;
			h = content.height;
		}
		contentWidth = w + hpad;
		contentHeight = h + vpad;
	}

	/** Draws background, content (inside the paddings) and all children 
	 * @throws PdfException */
	final void draw (PdfContentWriter out) throws PdfException {
		if (x < 0 || y < 0)
			throw new PdfException("Could not draw before layout @ " + toString());
		// Drawing order is background, then content, then children, so children paint over their
		// parent.
		if (background != null)
			background.draw(out, getBounds(boundsScratch));
		if (content != null) {
			// Reuses the scratch rect once the background has finished with it, inset by the
			// paddings.
			Rect contentBounds = getBounds(boundsScratch);
			contentBounds.left += paddingLeft;
			contentBounds.right -= paddingRight;
			contentBounds.top += paddingTop;
			contentBounds.bottom -= paddingBottom;
			content.draw(out, contentBounds);
		}
		for (LayoutBox child: (ArrayList<LayoutBox>)children)
			child.draw(out);
	}

    /** get children list */
    final ArrayList getChildren() { return children; }

	/** Lays out all children into the inner bounds of this box (position and fixed size),
	 * then lays out their children.
	 * @throws PdfException
	 */
	protected void layoutChildren() throws PdfException {
		checkLayout();
    	int hp = horizontalPadding(), vp = verticalPadding();
		int bw = fixedWidth - hp, bh = fixedHeight - vp;
    	int x = this.x + paddingLeft, y = this.y + paddingTop;
		for (Iterator i = children.iterator(); i.hasNext();) {
		    LayoutBox b = (LayoutBox) i.next();
		    // Every child is offered the full inner area as a fixed bound and placed at the same
		    // inner origin, so plain children overlap.
		    b.measure(bw | FIXED_MASK, bh | FIXED_MASK);
		    b.x = x;
		    b.y = y;
		    b.fixedWidth = bw;
		    b.fixedHeight = bh;
		}
		for (Iterator i = children.iterator(); i.hasNext();)
		    ((LayoutBox) i.next()).layoutChildren();
	}

	final LayoutBox getRoot() throws PdfException {
		LayoutBox root = this;
		while (root.parent != null)
			root = root.parent;
		// Layout always starts from the root, pinned at its minimum size at 0,0, and covers the
		// whole tree.
		root.fixedWidth = root.contentWidth = root.minWidth;
		root.fixedHeight = root.contentHeight = root.minHeight;
		root.x = root.y = 0;
		root.layoutChildren();
		return root;
	}
	
	/** Last argument check that catches programming errors prior exceptions in PDF library */
	final void checkLayout() {
		if (x < 0 || y < 0 || fixedHeight < 0 || fixedWidth < 0)
			throw new IllegalArgumentException("Bad layout params: " + x + ":" + y + "-" + fixedWidth + "x" + fixedHeight);
	}
}
