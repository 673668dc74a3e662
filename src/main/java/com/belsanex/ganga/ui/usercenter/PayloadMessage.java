/*
 * Outgoing item whose content is the bytes the body writer holds at construction.
 */
package com.belsanex.ganga.ui.usercenter;

/** 以已写好的字节作为内容的数据项 */
public final class PayloadMessage extends BasePacket
{
	public PayloadMessage(int type, ByteWriter body)
	{
		super(type);
		getBuffer().writeBytes(body.toByteArray());
	}
}
