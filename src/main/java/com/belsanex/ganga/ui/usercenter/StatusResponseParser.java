/*
 * Reads the item's first byte as an unsigned code and tags the result REGISTER_STATUS, whatever
 * type the parser was registered under.
 */
package com.belsanex.ganga.ui.usercenter;

/** 解析注册状态应答：u8 code */
public final class StatusResponseParser implements ValueParser
{
	@Override
	public final ParsedValue parse(byte[] buffer, int start, int length)
	{
		StatusResponse rsp = new StatusResponse(ProtocolKeys.REGISTER_STATUS);
		rsp.code = new ByteReader(buffer, start, length).readUnsignedByte();
		return rsp;
	}
}
