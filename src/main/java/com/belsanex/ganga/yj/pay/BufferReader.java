/*
 * Reads integers and length-delimited strings in sequence from the byte range between start and
 * limit. Integer reads are big-endian, except readUnsignedInt and readU64, which are
 * little-endian. A read past limit sets the error flag and returns 0 or an empty string without
 * moving position, so a run of reads can be checked for error once at the end.
 */
package com.belsanex.ganga.yj.pay;

import com.belsanex.ganga.ui.usercenter.StringUtil;

public final class BufferReader {
	/** 读取的数据 */
	public byte[]	data;		
	/** 起始位置 */
	public int			start;
	/** 当前位置 */
	public int			position;
	/** 结束位置 */
	public int			limit;
	/** 是否发生读取错误 */
	public boolean		error;		
	
	/**
	 * Sub-reader over the next length bytes of another reader. It starts at that reader's position
	 * and shares its array, but reading here does not move the other reader's position.
	 */
	public BufferReader(BufferReader another, int length) {
		data	= another.data;
		start	= another.start;
		position	= another.position;
		limit		= another.position + length;
		error		= another.error;
	}

	public BufferReader(final byte[] r, final int offset, final int length) {
		data	= r;
		start	= offset;
		position	= offset;
		limit		= offset + length;
		error	= false; 
	}
	
	public BufferReader(final byte[] r) {
		this(r, 0, r.length);
	}

	public final int remaining() {
		return limit - position;
	}
	
	public final void readBytes(final byte[] to, int offset, int length) {
		if (error) return;
		if (position + length > limit)
			error   = true;
		else {
			System.arraycopy(data, position, to, offset, length);
			position += length;
		}
	}

	public final int readU16() {
		if (position + 2 > limit) {
			error	= true;
			return 0;
		}
		position += 2;
		// Example: bytes 0x12 0x34 give 0x1234 (4660); masking both bytes keeps the result in
		// 0..65535.
		return ((int) data[position - 2] & 0xFF) << 8 | (int) data[position - 1] & 0xFF;
	}

	public final int readU8() {
		if (position >= limit) {
			error	= true;
			return 0;
		}
		position++;
		return (int) data[position - 1] & 0xFF;
	}

	public final void skip(int length) {
		if (position + length > limit || position + length < 0) {
			error 	= true;
		} else
			position += length;
	}
	
	public final int readS8() {
		if (position >= limit) {
			error 	= true;
			return 0;
		}
		position++;
		return data[position - 1];
	}

	public final long readU32Long() {
		// Consumes 8 bytes as two big-endian ints, and Java evaluates the left call first, so the
		// first int becomes the high half; the mask stops the second int's sign from filling the
		// high bits.
		return (long) readInt() << 32 | ((long) readInt() & 0xFFFFFFFFL);
	}
	
	public final int readInt() {
		if (position + 4 > limit) {
			error	= true;
			return 0;
		}
		position += 4;
		return ((int) data[position - 4] << 24) | ((int) data[position - 3] & (int) 0xFF) << 16
				| ((int) data[position - 2] & 0xFF) << 8 | ((int) data[position - 1] & 0xFF);
	}

	public final int readS16() {
		if (position + 2 > limit) {
			error	= true;
			return 0;
		}
		position += 2;
		return ((int) data[position - 2] << 8) | ((int) data[position - 1] & 0xFF);
	}

	/**
	 * 小端序读取 64 位值：先低 32 位，后高 32 位
	 */
	public final long readU64() {
		return readUnsignedInt() | readUnsignedInt() << 32;
	}

	/**
	 * 小端序读取无符号 32 位值
	 */
	public final long readUnsignedInt() {
		if (position + 4 > limit) {
			error	= true;
			return 0;
		}
		position += 4;
		// Example: bytes 01 00 00 00 give 1; the long masks keep values up to 4294967295 positive.
		return ((long) data[position - 1] & 0xFFL) << 24 | ((long) data[position - 2] & 0xFFL) << 16
				| ((long) data[position - 3] & 0xFFL) << 8 | ((long) data[position - 4] & 0xFFL);
	}

	public final String readString(int length, int lengthBytes) {
		if (lengthBytes	<= 0) return "";
		if (length == 0) {
			skip(lengthBytes);
			return "";
		}
		if (position + lengthBytes > limit) {
			this.error 	= true;
		} else {
			String str	= "";
			try 
			{
				// length is how many bytes to decode and lengthBytes is how many to consume. For
				// example, readString(3, 5) decodes 3 bytes and advances 5, while a length of -1
				// or 9 decodes all 5.
				if (length <= 0 || length > lengthBytes) length	= lengthBytes;
				str	= StringUtil.decode(data, position, length);
			} catch (Exception e) {
				// On a decode failure the field is still consumed and an empty string is returned,
				// with error set.
				this.error 	= true;
			}
			
			position += lengthBytes;
			return str;
		}
		return "";
	}

	public final String readUtf16String(int len, int byteLength) {
		if (byteLength <= 0) return "";
		if (len == 0) {
			// Here the second argument counts 16-bit units, so the field spans byteLength * 2
			// bytes.
			skip(byteLength * 2);
			return "";
		}
		StringBuffer strBuffer	= new StringBuffer();
		if (position + byteLength * 2 > limit) {
			error	= true;
		} else {
			// Example: len 2 with byteLength 4 reads two big-endian chars (4 bytes), then skips
			// the remaining 4 bytes, consuming 8 in all.
			if (len <= 0 || len > byteLength) len 	= byteLength;
			for (int i = 0; i < len; i++)
				strBuffer.append((char) readU16());
			if (byteLength > len)
				skip((byteLength - len) * 2);
			return strBuffer.toString();
		}
		return "";
	}

	public final String readPrefixedUtf16(int len, int lengthSize) {
		int lengthBytes;
		switch (lengthSize) {
		case 1:
			lengthBytes	= readU8();
			break;
		case 2:
			lengthBytes	= readU16();
			break;
		case 4:
			// A 4-byte prefix is read signed; a negative value makes readUtf16String return an
			// empty string without consuming anything.
			lengthBytes	= readInt();
			break;

		default:
			error		= true;
			return "";
		}
		return readUtf16String(len, lengthBytes);
	}

	public final String readPrefixedString(int len, int lengthSize) {
		int lengthBytes;
		switch (lengthSize) {
		case 1:
			lengthBytes	= readU8();
			break;
		case 2:
			lengthBytes	= readU16();
			break;
		case 4:
			lengthBytes	= readInt();
			break;

		default:
			error		= true;
			return "";
		}
		return readString(len, lengthBytes);
	}
}
