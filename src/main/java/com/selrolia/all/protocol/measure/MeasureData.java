/*
 * Copies the state and point number out of a MeasurementAnswer when it is built, so a later parse
 * into that answer does not change it.
 */
package com.selrolia.all.protocol.measure;

import com.selrolia.all.protocol.answers.MeasurementAnswer;

/**
 * What the run screen takes from one measurement answer: the device's state and the point reached.
 */
public final class MeasureData {
	private final MeasureState state;
	private final int pointNumber;

	public MeasureData(MeasurementAnswer answer) {
		// Null when the answer's state code is 4 or more.
		state = MeasureState.fromCode(answer.getState());
		pointNumber = answer.getPointNumber();
	}

	public final MeasureState getState() {
		return state;
	}

	public final int getPointNumber() {
		return pointNumber;
	}
}
