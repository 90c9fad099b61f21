/*
 * Wraps Robolectric calls so that each UI step finishes its posted main-thread work before the
 * test asserts. Every step except type idles the main looper afterwards. waitFor covers work that
 * arrives from other threads.
 */
package com.selrolia.all.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrolia.all.db.UserRecord;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the screen tests share: start the launcher activity, click, type, pick a date, wait. */
final class Screens {
	/**
	 * setup() takes the activity through create, start and resume. The idle then runs what those
	 * callbacks posted, such as the first fragment transaction.
	 */
	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the app's loader threads, which post their results to the main thread. */
	static void waitFor(View view, int visibility) throws InterruptedException {
		// Tries at most 500 times at 10 ms, about five seconds. After that it returns without
		// failing and leaves the check to the caller's assertions.
		for (int i = 0; i < 500 && view.getVisibility() != visibility; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Sets the text without idling, since text watchers run synchronously within setText.
	 */
	static void type(MainActivity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Expects the latest dialog to be the DatePickerDialog opened by the previous click, or the
	 * cast fails. The month is zero-based like Calendar's.
	 */
	static void pickDate(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Saves a user and returns the record from save(), which the tests use for its row ID.
	 */
	static UserRecord user(String name, String password, int sex) {
		return new UserRecord().setName(name).setPassword(password).setSex(sex).save();
	}
}
