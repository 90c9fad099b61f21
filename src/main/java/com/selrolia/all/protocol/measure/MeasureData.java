package com.selrolia.all.protocol.measure;

import com.selrolia.all.protocol.answers.MeasurementAnswer;

/**
 * One measurement answer as the session hands it to the run screen.
 */
public final class MeasureData {
	private final MeasureState state;
	private final int stage;
	private final int block;
	private final int measureNumber;
	private final int pointNumber;

	public MeasureData(MeasurementAnswer answer) {
		state = MeasureState.fromCode(answer.getState());
		stage = answer.getStage();
		block = answer.getBlock();
		measureNumber = answer.getMeasureNumber();
		pointNumber = answer.getPointNumber();
	}

	public final MeasureState getState() {
		return state;
	}

	public final int getStage() {
		return stage;
	}

	public final int getBlock() {
		return block;
	}

	public final int getMeasureNumber() {
		return measureNumber;
	}

	public final int getPointNumber() {
		return pointNumber;
	}
}
