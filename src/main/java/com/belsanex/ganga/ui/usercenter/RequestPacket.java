/*
 * Holds a request body in a public ByteWriter; callers write either through these helpers or
 * straight to writer, as AutoLoginDialog does for a long.
 */
package com.belsanex.ganga.ui.usercenter;

/**
 * 数据包请求 调用writer提供的方法写入数据
 */
public final class RequestPacket
{
	public ByteWriter writer = new ByteWriter();

	/** 写入一个字节 */
	public final void writeByte(int b)
	{
		writer.writeSingleByte(b);
	}

	/** 数据包字符串 */
	public final void writeString(String s, int sizeLength)
	{
		writer.writeString(s, sizeLength);
	}
}
