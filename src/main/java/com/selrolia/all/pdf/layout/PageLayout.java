/*
 * Places a page's children one below another. tryAdd decides whether a box fits by measuring all
 * children against the inner minimum height. layoutChildren later measures them again with the
 * fixed size, sets each child's position and size, and then lets every child lay out its own
 * children.
 */
package com.selrolia.all.pdf.layout;

import java.util.ArrayList;

/** Root box of a page: stacks its children from the top down inside the page margins. */
final class PageLayout extends LayoutBox {

	/** Adds the box if the children, with it, still fit into the page height; otherwise leaves it out. */
	final boolean tryAdd(LayoutBox b) throws PdfException {
		// The box is added first so that the loop below measures it with the others.
		addChild(b);
		int total = 0;
		// Every child is measured again on each call, so adding n boxes one by one takes on the
		// order of n squared measures.
		for (LayoutBox child : (ArrayList<LayoutBox>) getChildren()) {
			child.measure(minWidth - horizontalPadding(), minHeight - verticalPadding());
			total += child.contentHeight;
		}
		// Example: minHeight 800 with vertical padding 40 leaves 760. Children of 500 and 300
		// total 800, so the new box is taken out again.
		if (total <= minHeight - verticalPadding())
			return true;
		getChildren().remove(b);
		return false;
	}

	@Override
	protected final void layoutChildren() throws PdfException {
		checkLayout();
		int w = fixedWidth - horizontalPadding(), h = fixedHeight - verticalPadding();
		int top = y + paddingTop;
		// In the first pass each child is measured, placed at the current top inside the left
		// padding, and fixed to its measured size. top then moves down by the child's height.
		for (LayoutBox b : (ArrayList<LayoutBox>) getChildren()) {
			b.measure(w, h);
			b.x = x + paddingLeft;
			b.y = top;
			b.fixedWidth = b.contentWidth;
			b.fixedHeight = b.contentHeight;
			top += b.contentHeight;
		}
		// Children lay out their own children only after every position on the page is set.
		for (LayoutBox b : (ArrayList<LayoutBox>) getChildren())
			b.layoutChildren();
	}
}
