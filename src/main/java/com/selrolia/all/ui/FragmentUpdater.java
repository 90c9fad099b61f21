package com.selrolia.all.ui;

import android.app.Fragment;

/**
 * Wraps one fragment so showFragment can be posted and run later.
 */
final class FragmentUpdater implements Runnable {
	private MainActivity activity;
	private final Fragment fragment;
	
	FragmentUpdater( MainActivity activity, Fragment fragment ) {
		this.activity = activity;
		this.fragment = fragment;
	}
	
	public final @Override void run() {
		activity.showFragment( fragment );
	}
}
