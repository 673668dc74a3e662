/*
 * Decodes a buffer slice into a PairResponse tagged SEND_CODE_RESULT by reading two consecutive
 * unsigned bytes, first then second.
 */
package com.belsanex.ganga.ui.usercenter;

public final class PairResponseParser implements ValueParser
{
	@Override
	public final ParsedValue parse(byte[] buffer, int start, int length)
	{
		PairResponse rsp = new PairResponse(ProtocolKeys.SEND_CODE_RESULT);

		ByteReader reader = new ByteReader(buffer, start, length);
		rsp.first = reader.readUnsignedByte();
		rsp.second = reader.readUnsignedByte();

		return rsp;
	}
}
