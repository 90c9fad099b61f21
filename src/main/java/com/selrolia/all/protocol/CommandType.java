/*
 * Lists the command codes and maps between a code byte and its constant. answer derives a reply
 * from a command by setting the high bit, and fromCode resolves a received byte. Both work on the
 * signed byte value, so 0x81 is stored and compared as -127.
 */
package com.selrolia.all.protocol;

/**
 * Command codes of the measuring device: the cmd_* commands that the app sends and the ans_cmd_*
 * answers that the device returns (the command code with the high bit set). The code sits at
 * index 5 of every frame.
 */
public enum CommandType {
	cmd_SRV_SN_READ(0x01),
	cmd_SRV_VHS_READ(0x02),
	cmd_WRK_MEAS_SET(0x11),
	cmd_WRK_MEAS_READ(0x12),
	cmd_WRK_FNC_READ(0x13),

	ans_cmd_SRV_SN_READ(0x81),
	ans_cmd_SRV_VHS_READ(0x82),
	ans_cmd_WRK_MEAS_SET(0x91),
	ans_cmd_WRK_MEAS_READ(0x92),
	ans_cmd_WRK_FNC_READ(0x93);

	private final byte code;

	CommandType(int code) {
		// The code is narrowed to a byte, the type of the frame's command slot.
		this.code = (byte) code;
	}

	public final byte getCode() {
		return code;
	}

	/**
	 * The answer that the device gives to this command.
	 */
	public final CommandType answer() {
		// Example: cmd_WRK_MEAS_SET 0x11 gives 0x91, which is ans_cmd_WRK_MEAS_SET. An answer
		// constant already has the bit set and returns itself.
		return fromCode((byte) (code | 0x80));
	}

	/**
	 * Returns null for a code that is not listed.
	 */
	public static CommandType fromCode(byte code) {
		// A linear scan over all ten constants.
		for (CommandType type : values()) {
			if (type.code == code)
				return type;
		}
		return null;
	}
}
