/*
 * Decodes the measurement-read answer. parse reads the frame and then body positions 0 to 6 into
 * fields that the getters return. state and stage stay raw numbers, and MeasureData turns state
 * into a MeasureState. The body needs at least seven bytes.
 */
package com.selrolia.all.protocol.answers;

import com.selrolia.all.protocol.Answer;
import com.selrolia.all.protocol.CommandType;

/**
 * The device's measurement status. Body: state (MeasureState code), stage (MeasureStage ordinal),
 * block, measurement number, point number (low, high), and 1 when the start button was pressed
 * since the last read.
 */
public class MeasurementAnswer extends Answer {
	private int state;
	private int stage;
	private int block;
	private int measureNumber;
	private int pointNumber;
	private boolean startPressed;

	public MeasurementAnswer() {
		super(CommandType.ans_cmd_WRK_MEAS_READ);
	}

	@Override
	public void parse(byte[] data) {
		readFrame(data);
		state = body[0] & 0xFF;
		stage = body[1] & 0xFF;
		block = body[2] & 0xFF;
		measureNumber = body[3] & 0xFF;
		// Little endian: 0x2C, 0x01 gives point 300.
		pointNumber = (body[4] & 0xFF) | (body[5] & 0xFF) << 8;
		// Any non-zero byte counts as pressed.
		startPressed = body[6] != 0;
	}

	public final int getState() {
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

	public final boolean isStartPressed() {
		return startPressed;
	}
}
