/*
 * Assembles frames and reads their length and checksum. build writes the header, copies the body
 * after it and appends the checksum. restLength tells how many bytes follow a header that has been
 * read, and checksum can be run over a received frame minus its last byte.
 */
package com.selrolia.all.protocol;

/**
 * Builds the frames that both sides exchange: the header (the start marker 'Z', the body length
 * low and high byte, the destination id), the source id, the command byte at index 5, the body,
 * and a checksum byte (the sum of all bytes before it).
 */
public final class Frame {
	public static final int HEADER_SIZE = 6;
	public static final byte HOST_ID = 0x00;
	public static final byte DEVICE_ID = 0x01;

	private Frame() {
	}

	public static byte[] build(byte sourceId, byte destinationId, CommandType command, byte[] body) {
		// The frame holds 6 header bytes, the body and one checksum byte, so an empty body gives
		// 7.
		byte[] frame = new byte[HEADER_SIZE + body.length + 1];
		frame[0] = (byte) 'Z';
		// The length is little endian: 300 is written as 0x2C and then 0x01.
		frame[1] = (byte) body.length;
		frame[2] = (byte) (body.length >> 8);
		frame[3] = destinationId;
		frame[4] = sourceId;
		frame[5] = command.getCode();
		System.arraycopy(body, 0, frame, HEADER_SIZE, body.length);
		// The checksum covers every byte before it, the header included.
		frame[frame.length - 1] = checksum(frame, frame.length - 1);
		return frame;
	}

	/**
	 * The number of bytes that follow the header: the body and the checksum.
	 */
	public static int restLength(byte[] header) {
		// Example: 0x2C, 0x01 gives 300 body bytes, so 301 bytes follow the header. The & 0xFF
		// stops sign extension of bytes above 0x7F.
		return ((header[1] & 0xFF) | (header[2] & 0xFF) << 8) + 1;
	}

	public static byte checksum(byte[] data, int length) {
		int sum = 0;
		for (int i = 0; i < length; i++)
			sum += data[i];
		// Summing signed bytes in an int and casting back keeps the low 8 bits, the same as an
		// unsigned sum mod 256. For example, 0xF0 plus 0x20 gives 0x10.
		return (byte) sum;
	}
}
