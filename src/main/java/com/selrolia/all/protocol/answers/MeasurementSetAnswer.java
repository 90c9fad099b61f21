/*
 * Decodes the reply to a measurement-set command. parse keeps only body byte 1, and isAccepted is
 * true only when that byte is 0.
 */
package com.selrolia.all.protocol.answers;

import com.selrolia.all.protocol.Answer;
import com.selrolia.all.protocol.CommandType;

/**
 * The device's reply to a measurement mode (mode 0 stops): the mode (body byte 0), a status
 * (byte 1, 0 = accepted) and the number of points that the run measures (bytes 2 and 3, low first).
 * Only the status is read.
 */
public class MeasurementSetAnswer extends Answer {
	private int status;

	public MeasurementSetAnswer() {
		super(CommandType.ans_cmd_WRK_MEAS_SET);
	}

	@Override
	public void parse(byte[] data) {
		readFrame(data);
		// The byte is read unsigned, so any value other than 0 means not accepted.
		status = body[1] & 0xFF;
	}

	public final boolean isAccepted() {
		return status == 0;
	}
}
