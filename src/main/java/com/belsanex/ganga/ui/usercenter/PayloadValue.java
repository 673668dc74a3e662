/*
 * Item whose content bytes are kept unparsed; PayloadParser fills it.
 */
package com.belsanex.ganga.ui.usercenter;

/** 原样保存内容字节的数据项 */
public final class PayloadValue extends ParsedValue
{
	public ByteWriter payload;

	public PayloadValue(int type)
	{
		super(type);
	}
}
