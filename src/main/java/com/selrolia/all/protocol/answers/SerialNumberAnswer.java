/*
 * Reads the serial number text and flags from the answer body and checks them. getError computes
 * its result from the stored text on each call. hasFullAccess needs both a valid number and flag
 * bit 0.
 */
package com.selrolia.all.protocol.answers;

import com.selrolia.all.protocol.Answer;
import com.selrolia.all.protocol.CommandType;

/**
 * The device's serial number: eight ASCII digits, the last a Luhn check digit, then a flags byte
 * whose bit 0 grants full access.
 */
public class SerialNumberAnswer extends Answer {
	public static final int SERIAL_LENGTH = 8;

	/**
	 * Empty until parse runs, so getError gives 1 before then.
	 */
	private String serialNumber = "";
	private int flags;

	public SerialNumberAnswer() {
		super(CommandType.ans_cmd_SRV_SN_READ);
	}

	@Override
	public void parse(byte[] data) {
		readFrame(data);
		int length = Math.min(SERIAL_LENGTH, body.length);
		// Bytes are decoded with the platform default charset. A body shorter than eight bytes
		// gives a shorter string, which getError reports as 1.
		serialNumber = new String(body, 0, length);
		// Without a ninth byte the flags are 0, so there is no full access.
		flags = body.length > SERIAL_LENGTH ? body[SERIAL_LENGTH] & 0xFF : 0;
	}

	public final String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * 0 for a valid serial number; 1 when it is not eight digits; 2 when its check digit is wrong.
	 */
	public final int getError() {
		if (!serialNumber.matches("[0-9]{" + SERIAL_LENGTH + "}"))
			return 1;
		int sum = 0;
		for (int i = 0; i < SERIAL_LENGTH; i++) {
			int digit = serialNumber.charAt(SERIAL_LENGTH - 1 - i) - '0';
			// Digits are counted from the right. Every second one is doubled, and a result above 9
			// loses 9. Example: 12345674 gives 4+5+6+1+4+6+2+2 = 30, so the error is 0.
			if (i % 2 == 1) {
				digit *= 2;
				if (digit > 9)
					digit -= 9;
			}
			sum += digit;
		}
		return sum % 10 == 0 ? 0 : 2;
	}

	public final boolean hasFullAccess() {
		return getError() == 0 && (flags & 1) != 0;
	}
}
