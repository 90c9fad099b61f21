/*
 * One callback; an implementing tab reacts to the id it is given.
 */
package com.selrolia.all.ui.fragments;

/**
 * A tab of the results screen: it gets the tab and right-menu button ids (Mail, Delete).
 */
public interface ContentFragment {
	void onPageChanged(int id);
}
