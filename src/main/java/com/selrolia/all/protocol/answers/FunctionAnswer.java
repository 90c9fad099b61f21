/*
 * Decodes the function-read answer into five arrays of unsigned byte values. parse reads the frame
 * and then slices body at fixed offsets. The getters return the arrays themselves, so a caller
 * that changes one changes this answer.
 */
package com.selrolia.all.protocol.answers;

import com.selrolia.all.protocol.Answer;
import com.selrolia.all.protocol.CommandType;

/**
 * The results of a finished measurement, one byte per value: res1 and res2 (21 each), res3 (4),
 * resX and resY (21 each), in that order.
 */
public class FunctionAnswer extends Answer {
	public static final int SYSTEMS = 21;
	public static final int RES3 = 4;

	private int[] res1;
	private int[] res2;
	private int[] res3;
	private int[] resX;
	private int[] resY;

	public FunctionAnswer() {
		super(CommandType.ans_cmd_WRK_FNC_READ);
	}

	@Override
	public void parse(byte[] data) {
		// readFrame runs first, and the reads below index into body.
		readFrame(data);
		// The offsets are 0, 21, 42, 46 and 67, so the body must hold at least 88 bytes.
		res1 = read(0, SYSTEMS);
		res2 = read(SYSTEMS, SYSTEMS);
		res3 = read(2 * SYSTEMS, RES3);
		resX = read(2 * SYSTEMS + RES3, SYSTEMS);
		resY = read(3 * SYSTEMS + RES3, SYSTEMS);
	}

	private int[] read(int offset, int count) {
		int[] values = new int[count];
		for (int i = 0; i < count; i++)
			values[i] = body[offset + i] & 0xFF;
		return values;
	}

	public final int[] getRes1() {
		return res1;
	}

	public final int[] getRes2() {
		return res2;
	}

	public final int[] getRes3() {
		return res3;
	}

	public final int[] getResX() {
		return resX;
	}

	public final int[] getResY() {
		return resY;
	}
}
