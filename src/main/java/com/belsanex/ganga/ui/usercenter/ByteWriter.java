/*
 * Growable byte buffer that writes integers big-endian, strings with length prefixes, and
 * variable-length integers. position is the write cursor, and the bytes between start and position
 * are what toByteArray and size report. writeIntAt and setShortAt patch earlier bytes without
 * moving the cursor.
 */
package com.belsanex.ganga.ui.usercenter;

/** 字节流写入 */
public final class ByteWriter
{
	/** 数据包主体 */
	public byte[] data = null;

	/** 数据包数据起始位置 */
	public int start = 0;
	/** 数据包数据结束位置 */
	public int position = 0;

	/** 已分配的最大容量 */
	private int capacity = 0;

	private boolean bigEndian = true;
	private boolean growable = true;

	private void reallocate(int size)
	{
		byte[] bytes = new byte[size];
		if (data != null)
		{
			// Only the bytes up to position are carried over into the new array.
			System.arraycopy(data, 0, bytes, 0, position);
		}
		data = bytes;
		capacity = size;
	}

	/**
	 * Grows only when position plus size exceeds capacity. The first growth sets capacity to 1024
	 * and then doubles it, so a first 4-byte write allocates 2048 bytes. A write larger than the
	 * current capacity gets capacity + size + size/2, for example 1024 + 3000 + 1500 = 5524 for a
	 * first 3000-byte write.
	 */
	private void ensureCapacity(int size)
	{
		if (!growable || size <= 0)
		{
			return;
		}

		if (data == null || position + size > capacity)
		{
			if (capacity == 0)
			{
				capacity = 1024;
			}

			if (size > capacity)
			{
				reallocate(capacity + size + (size / 2));
			} else
			{
				reallocate(capacity * 2);
			}
		}
	}

	/** 写内容 */
	public final void writeBytes(byte[] bytes, int offset, int length)
	{
		ensureCapacity(length);
		System.arraycopy(bytes, offset, data, position, length);
		position += length;
	}

	/** 写全部byte */
	public final void writeBytes(byte[] bytes)
	{
		this.writeBytes(bytes, 0, bytes.length);
	}

	/** 写入4字节整型 */
	public final void writeInt(int i)
	{
		ensureCapacity(4);
		if (bigEndian)
		{
			data[position + 0] = (byte) (i >> 24);
			data[position + 1] = (byte) (i >> 16);
			data[position + 2] = (byte) (i >> 8);
			data[position + 3] = (byte) (i);
		} else
		{
			data[position + 3] = (byte) (i >> 24);
			data[position + 2] = (byte) (i >> 16);
			data[position + 1] = (byte) (i >> 8);
			data[position + 0] = (byte) (i);
		}
		position += 4;
	}

	/** 写入2字节短整型 */
	public final void writeShort(int s)
	{
		ensureCapacity(2);
		if (bigEndian)
		{
			data[position] = (byte) (s >> 8);
			data[position + 1] = (byte) (s);
		} else
		{
			data[position + 1] = (byte) (s >> 8);
			data[position] = (byte) (s);
		}
		position += 2;
	}

	/** 写入一个byte */
	public final void writeByte(int b)
	{
		ensureCapacity(1);
		this.data[position] = (byte) (b);
		position++;
	}

	/** 写单个byte */
	public final void writeSingleByte(int b)
	{
		ensureCapacity(1);
		this.data[position] = (byte) b;
		position++;
	}

	/** 写入长整型 */
	public final void writeLong(long value)
	{
		// Big-endian writes the high 32 bits first, so 1L becomes 00 00 00 00 00 00 00 01.
		if (bigEndian)
		{
			writeInt((int) (value >> 32));
			writeInt((int) value);
		} else
		{
			writeInt((int) value);
			writeInt((int) (value >> 32));
		}
	}

	/** 获取有效数据字节 */
	public final byte[] toByteArray()
	{
		byte[] bytes = new byte[position - start];
		if (data != null)
		{
			System.arraycopy(data, start, bytes, 0, position - start);
		}
		return bytes;
	}

	/** 写字符串 */
	public final void writeString(String value, int sizeLength)
	{
		// Bytes come from StringUtil.encode, in the platform default charset; a prefix width other
		// than 1, 2 or 4 writes the bytes with no length prefix.
		byte[] bytes = null;
		try
		{
			bytes = StringUtil.encode(value);
		} catch (Exception exception)
		{
			bytes = value.getBytes();
		}
		switch (sizeLength)
		{
		case 1:
			writeSingleByte(bytes.length);
			break;

		case 2:
			writeShort(bytes.length);
			break;

		case 4:
			writeInt(bytes.length);
			break;
		}
		writeBytes(bytes);
	}

	/** 在 start 之后的 offset 处覆盖写入4字节整型，字节序同 writeInt */
	public final void writeIntAt(int value, int offset)
	{
		int saved = position;
		position = start + offset;
		writeInt(value);
		position = saved;
	}

	/** 在 start 之后的 offset 处覆盖写入2字节短整型，字节序同 writeShort */
	public final void setShortAt(int value, int offset)
	{
		int saved = position;
		position = start + offset;
		writeShort(value);
		position = saved;
	}

	/** 写入变长无符号整数：每字节7位，低位在前，最高位表示后面还有字节 */
	public final void writeVarLong(long value)
	{
		// Example: 300 is written as 0xAC 0x02, which is the low 7 bits 0x2C with the continuation
		// bit set, followed by 2.
		while ((value & ~0x7FL) != 0)
		{
			writeSingleByte((int) ((value & 0x7F) | 0x80));
			value >>>= 7;
		}
		writeSingleByte((int) value);
	}

	public final void writeVarInt(int value)
	{
		// Masking to unsigned means a negative int always takes 5 bytes.
		writeVarLong(value & 0xFFFFFFFFL);
	}

	/** 有符号数先做 ZigZag 变换再按变长写入 */
	public final void writeSignedVarLong(long value)
	{
		// ZigZag keeps small magnitudes short: 0 maps to 0, -1 to 1, 1 to 2 and -2 to 3.
		writeVarLong((value << 1) ^ (value >> 63));
	}

	public final void writeSignedVarInt(int value)
	{
		writeVarInt((value << 1) ^ (value >> 31));
	}

	/** 写字符串：变长字节数加 UTF-8 内容 */
	public final void writeString(String value)
	{
		// Unlike writeString(value, sizeLength), this overload is always UTF-8 with a varint
		// length prefix.
		byte[] bytes = value.getBytes(java.nio.charset.Charset.forName("UTF-8"));
		writeVarInt(bytes.length);
		writeBytes(bytes);
	}

	/** 获取有效数据大小 */
	public final int size()
	{
		return position - start;
	}
}
