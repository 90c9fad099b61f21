/*
 * Sends every click and its view on to MainActivity.onClickMainMenuBtn; it keeps only the activity
 * reference.
 */
package com.selrolia.all.ui;

import android.view.View;

final class MainMenuTapListener implements View.OnClickListener {
	private final MainActivity activity;
	
	MainMenuTapListener( MainActivity activity ) {
		this.activity = activity;
	}
	
	public @Override void onClick( View v ) {
		activity.onClickMainMenuBtn( v );
	}
}
