/*
 * Keeps an item's raw content in a new ByteWriter under a fixed type, for callers such as
 * LoginResponseHandler to read with their own reader.
 */
package com.belsanex.ganga.ui.usercenter;

public final class PayloadParser implements ValueParser
{
	private int type;

	public PayloadParser(int type)
	{
		this.type = type;
	}

	@Override
	public final ParsedValue parse(byte[] buffer, int start, int length)
	{
		PayloadValue value = new PayloadValue(type);
		value.payload = new ByteWriter();
		value.payload.writeBytes(buffer, start, length);
		return value;
	}
}
