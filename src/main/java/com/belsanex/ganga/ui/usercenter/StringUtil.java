/*
 * Converts between strings and bytes in the platform default charset and passes null through as
 * null; ByteReader and ByteWriter use it for length-prefixed strings.
 */
package com.belsanex.ganga.ui.usercenter;

import java.nio.charset.Charset;

/** 字符串处理 */
public final class StringUtil
{

	static
	{
		Charset.forName("UTF-8");
	}

	/** 将字节数据以默认字符集解码为字符串 */
	public static String decode(byte[] bytes, int offset, int length)
	{
		if (bytes == null)
		{
			return null;
		}
		return new String(bytes, offset, length);
	}

	/** 将字符串以默认字符集编码为字节数据 */
	public static byte[] encode(String value)
	{
		if (value == null)
		{
			return null;
		}
		return value.getBytes();
	}

}
