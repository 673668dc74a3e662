/*
 * Reads the item's first byte as an unsigned code and tags the result RESET_PASSWORD_RESULT, since
 * a reset-password reply carries only that code.
 */
package com.belsanex.ganga.ui.usercenter;

/** 解析重置密码应答：u8 code */
public final class VerifyCodeParser implements ValueParser
{
	@Override
	public final ParsedValue parse(byte[] buffer, int start, int length)
	{
		VerifyCodeResult rsp = new VerifyCodeResult(ProtocolKeys.RESET_PASSWORD_RESULT);
		rsp.code = new ByteReader(buffer, start, length).readUnsignedByte();
		return rsp;
	}
}
