/*
 * Wraps reply bytes in a ByteReader starting at offset 0. getBytes returns the whole backing array
 * however much has been read, and readString reads a length-prefixed string at the current
 * position.
 */
package com.belsanex.ganga.ui.usercenter;

/** 协议响应 */
public final class Response
{

	public ByteReader reader;

	public Response(byte[] data)
	{
		this.reader = new ByteReader(data, 0, data.length);
	}

	/** 从缓冲区获取协议的字节数据 */
	public final byte[] getBytes()
	{
		return reader.data;
	}

	/** 根据长度字节数， 从当前位置读取字符串 */
	public final String readString(int sizeLength)
	{
		return reader.readSized(sizeLength);
	}
}
