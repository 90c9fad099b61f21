package com.selrolia.all.protocol;

import java.util.Arrays;

/**
 * Answer - any kind of answer from a measurement device
 */
public abstract class Answer 
{
	/**
	 * Every frame starts with 'Z'. The getters return the stored arrays themselves, so callers see
	 * and can change the same bytes.
	 */
	protected byte startMarker = (byte)'Z';
	protected byte[] header = new byte[4]; 
	protected byte sourceId;
	protected byte[] extraBytes;
	protected CommandType command;
	protected byte[] body;
	protected byte checksum;
	
	public Answer(CommandType command) {
		this.command = command;
	}

	public final CommandType getCommand()
	{
		return command;
	}
	
	public abstract void parse(byte[] data);

	/**
	 * Splits a frame: the header (bytes 0 to 3, starting with 'Z'), the source id (byte 4), the
	 * command (byte 5), the body and the checksum (the last byte).
	 */
	protected final void readFrame(byte[] data)
	{
		startMarker = data[0];
		System.arraycopy(data, 0, header, 0, header.length);
		sourceId = data[4];
		body = Arrays.copyOfRange(data, Frame.HEADER_SIZE, data.length - 1);
		checksum = data[data.length - 1];
	}
	
	public final byte[] getHeader()
	{
		return header;
	}
	
	public final byte[] getBody()
	{
		return body;
	}
}
