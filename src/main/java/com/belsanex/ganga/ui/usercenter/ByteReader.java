/*
 * Sequential big-endian reader over a slice of a byte array, from offset up to offset plus length.
 * Out-of-bounds reads never throw. They set hasError, return 0 or an empty string and leave
 * position where it was, so callers can read a whole sequence and check hasError once at the end.
 */
package com.belsanex.ganga.ui.usercenter;

/** 数据包读取器 */
public final class ByteReader
{
	byte[] data;
	public int position;
	private int limit;
	public boolean hasError;

	public ByteReader(byte[] bytes, int offset, int length)
	{
		data = bytes;
		position = offset;
		limit = position + length;
		hasError = false;
	}

	public ByteReader(byte[] bytes)
	{
		this(bytes, 0, bytes.length);
	}

	public final int remaining()
	{
		return limit - position;
	}

	/** 读取一个无符号短整型short(16bit) */
	public final int readUnsignedShort()
	{
		if (position + 2 > limit)
		{
			hasError = true;
			return 0;
		}

		position += 2;
		// Example: bytes 0x01 0x02 give 258; masking keeps bytes above 0x7F positive.
		return ((data[position - 2]) & 0xff) << 8
				| (data[position - 1]) & 0xff;
	}

	/** 读取一个无符号byte */
	public final int readUnsignedByte()
	{
		if (position >= limit)
		{
			hasError = true;
			return 0;
		}

		position++;
		return (data[position - 1]) & 0xff;
	}

	/** 跳过指定字节 */
	public final void skip(int i)
	{
		// Negative counts move backwards as long as the position stays at or above 0.
		if ((position + i <= limit) && (position + i >= 0))
		{
			position += i;
			return;
		}

		hasError = true;
	}

	/** 读取一个byte */
	public final int readByte()
	{
		if (position >= limit)
		{
			hasError = true;
			return 0;
		}

		position++;
		return data[position - 1];
	}

	/** 读取一个整型 int */
	public final int readInt()
	{
		if (position + 4 > limit)
		{
			hasError = true;
			return 0;
		}

		position += 4;
		// The top byte needs no mask because shifting it by 24 pushes its sign-extended bits out.
		return ((data[position - 4]) << 24)
				| ((data[position - 3]) & 0xff) << 16
				| ((data[position - 2]) & 0xff) << 8
				| (data[position - 1]) & 0xff;
	}

	/** 读取一个短整型short */
	public final int readShort()
	{
		if (position + 2 > limit)
		{
			hasError = true;
			return 0;
		}

		position += 2;
		// The high byte is not masked, so the result is sign-extended: 0xFF 0xFE gives -2.
		return (data[position - 2] << 8) | data[position - 1] & 0xff;
	}

	/** 读取字符串 */
	private String readStringBytes(int maxLength, int length)
	{
		String value = "";
		if (length <= 0)
		{
			return value;
		}

		if (maxLength == 0)
		{
			skip(length);
			return value;
		}

		if (position + length > limit)
		{
			hasError = true;
			return value;
		}

		try
		{
			int strlen = length;
			// A positive maxLength only shortens the decoded text, and position still advances by
			// the full length so the next field stays aligned. A maxLength of -1 decodes
			// everything.
			if (maxLength > 0 && maxLength <= length)
				strlen = maxLength;
			value = StringUtil.decode(data, position, strlen);

		} catch (Exception exception)
		{
			hasError = true;
			value = "";
		}

		position += length;
		return value;
	}

	/** 读取指定长度的字符串，length为长度字节数， 目前允许数据长度为1,2,4个bytes */
	public final String readSized(int length)
	{
		int size = 0;
		switch (length)
		{
		case 1:
			size = readUnsignedByte();
			break;

		case 2:
			size = readUnsignedShort();
			break;

		case 4:
			size = readInt();
			break;

		default:
			hasError = true;
			return "";
		}

		// A failed prefix read gives size 0, and a negative 4-byte size also returns an empty
		// string without moving further.
		return readStringBytes(-1, size);
	}
}
