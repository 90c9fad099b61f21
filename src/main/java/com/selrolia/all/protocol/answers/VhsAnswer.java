/*
 * Decodes the version answer. parse reads the frame, keeps the hardware byte as a number and
 * builds the software version text.
 */
package com.selrolia.all.protocol.answers;

import com.selrolia.all.protocol.Answer;
import com.selrolia.all.protocol.CommandType;

/**
 * The device's hardware version (body byte 0) and software version (major, minor: bytes 1 and 2).
 */
public class VhsAnswer extends Answer {
	private int hardwareVersion;
	private String softwareVersion;

	public VhsAnswer() {
		super(CommandType.ans_cmd_SRV_VHS_READ);
	}

	@Override
	public void parse(byte[] data) {
		readFrame(data);
		hardwareVersion = body[0] & 0xFF;
		// Example: bytes 1 and 10 give "1.10". The minor is not zero-padded, so 1 and 5 give
		// "1.5".
		softwareVersion = (body[1] & 0xFF) + "." + (body[2] & 0xFF);
	}

	public final int getHardwareVersion() {
		return hardwareVersion;
	}

	public final String getSoftwareVersion() {
		return softwareVersion;
	}
}
