package com.selrolia.all.protocol;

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
	
	public final byte[] getHeader()
	{
		return header;
	}
	
	public final byte[] getBody()
	{
		return body;
	}
}
