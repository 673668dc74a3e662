/*
 * Reads typed values from a byte region through a wrapped BufferReader, whose position, start,
 * limit, data and error flag every method here shares. The readers written out here check bounds
 * before reading; on a short buffer they set the error flag and return 0 instead of throwing.
 * Callers can therefore read a whole structure and check isBad once. Besides big- and
 * little-endian integers, the class reads length-prefixed strings, seeks, and decodes a 7-bit
 * variable-length integer.
 */
package com.belsanex.ganga.utils;

import com.belsanex.ganga.yj.pay.BufferReader;

public class PacketReader {

	public BufferReader reader;

	/**
	 * Creates a reader over the next length bytes of another reader's data.
	 */
	public PacketReader(PacketReader data, int length) {
		reader = new BufferReader(data.reader, length);
	}

	public PacketReader(byte[] data, int offset, int length) {
		reader = new BufferReader(data, offset, length);
	}

	public PacketReader(byte[] data, int length) {
		reader = new BufferReader(data, 0, length);
	}

	public PacketReader(byte[] data) {
		reader = new BufferReader(data, 0, data.length);
	}

	// 获取缓冲区当前的读取位置
	public int getPos() {
		return reader.position;
	}

	// 获取缓冲区
	public byte[] byteArray() {
		return reader.data;
	}

	// 计算缓冲区中剩余多少字节
	public int remain() {
		return reader.remaining();
	}

	// 设置错误标识
	public void setBad(boolean isbad) {
		reader.error = isbad;
	}

	// check 缓冲区是否有错误
	public boolean isBad() {
		return reader.error;
	}

	// / 从缓冲区中读取length个字节，保存到outBuffer中
	public void read(byte[] outBuffer, int length) {
		reader.readBytes(outBuffer, 0, length);
	}

	public void read(byte[] outBuffer, int offset, int length) {
		reader.readBytes(outBuffer, offset, length);
	}

	// 读取64数字
	public long readU64() {
		// Reads two 32-bit values, high half first; masking the second with 0xFFFFFFFFL stops its
		// sign bits from overwriting the high half.
		return (((long) reader.readInt()) << 32) | (reader.readInt() & 0xFFFFFFFFL);
	}

	// 读取32位数字
	public long readU32() {
		long value = 0;
		// Bounds are checked before position moves, so a short buffer leaves position unchanged.
		if (reader.position + 4 > reader.limit) {
			reader.error = true;
			return 0;
		}

		reader.position += 4;
		// Assembling big-endian into a long keeps the value unsigned, e.g. FF FF FF FE gives
		// 4294967294 rather than -2.
		value |= ((long) (reader.data[reader.position - 4] & 0xff)) << 24;
		value |= ((long) (reader.data[reader.position - 3] & 0xff)) << 16;
		value |= ((long) (reader.data[reader.position - 2] & 0xff)) << 8;
		value |= ((long) (reader.data[reader.position - 1] & 0xff));
		return value;
	}

	public int readU16() {
		return reader.readU16();
	}

	// 读取不带符号的8位数字
	public int readU8() {
		return reader.readU8();
	}

	// 跳过count个字节
	public void skip(int count) {
		reader.skip(count);
	}

	// 读取有符号的八位数字
	public int readI8() {
		return reader.readS8();
	}

	// 读取有符号的64数字
	public long readI64() {
		return readU64();
	}

	// 读取有符号的32位数字
	public int readI32() {
		return reader.readInt();
	}

	public boolean readBoolean() {
		// Any non-zero byte reads as true.
		return (reader.readS8() == 0 ? false : true);
	}

	// 读取有符号的16位数字
	public int readI16() {
		return reader.readS16();
	}

	// 读取little-endian byte order 64 Int
	public long readU64LE() {
		return reader.readU64();
	}

	// 读取little-endian byte order 32 Int
	public long readU32LE() {
		return reader.readUnsignedInt();
	}

	// 读取little-endian byte order 16 Int
	public int readU16LE() {
		int result = 0;
		if (reader.position + 2 > reader.limit) {
			reader.error = true;
			return 0;
		}

		reader.position += 2;
		// Little-endian: the second byte is the high byte, e.g. 34 12 gives 0x1234.
		result |= ((int) (reader.data[reader.position - 1] & 0xff)) << 8;
		result |= ((int) (reader.data[reader.position - 2] & 0xff));
		return result;
	}

	// 读取little-endian byte order 64 Int
	public long readI64LE() {
		return reader.readU64();
	}

	// 读取little-endian byte order 32 Int
	public int readI32LE() {
		int result = 0;
		if (reader.position + 4 > reader.limit) {
			reader.error = true;
			return 0;
		}

		reader.position += 4;
		// e.g. bytes 01 02 03 04 give 0x04030201.
		result |= ((int) (reader.data[reader.position - 1] & 0xff)) << 24;
		result |= ((int) (reader.data[reader.position - 2] & 0xff)) << 16;
		result |= ((int) (reader.data[reader.position - 3] & 0xff)) << 8;
		result |= ((int) (reader.data[reader.position - 4] & 0xff));
		return result;
	}

	// 读取little-endian byte order 16 Int
	public int readI16LE() {
		int result = 0;
		if (reader.position + 2 > reader.limit) {
			reader.error = true;
			return 0;
		}

		reader.position += 2;
		// The high byte is not masked, so its sign carries into the result, e.g. FE FF gives -2.
		result |= (int) (reader.data[reader.position - 1]) << 8;
		result |= (int) (reader.data[reader.position - 2] & 0xff);
		return result;
	}

	// 读取固定长度的字节数组为utf8字符串
	public String readUTF8AsString(int offset, int length) {
		return reader.readString(offset, length);
	}

	// 读取固定长度的字节数组为utf16字符串
	public String readUTF16AsString(int charOffset, int charCount) {
		return reader.readUtf16String(charOffset, charCount);
	}

	// 先读取长度，再跳过该长度的字节
	// lenBytesLength是读取长度的字节数量， 1，2或者4
	public void skipWithByteLength(int lenBytesLength) {
		// Reads a 1, 2 or 4-byte length, then skips that many bytes; any other width only sets the
		// error flag and reads nothing.
		int length = 0;
		switch (lenBytesLength) {
		case 1: // byte;
			length = reader.readU8();
			break;
		case 2: // short;
			length = reader.readU16();
			break;
		case 4: // int;
			length = reader.readInt();
			break;
		default:
			reader.error = true;
			return;
		}
		reader.skip(length);
	}

	// 根据utf16的长度跳过已经读取的字符串
	// lenBytesLength是读取长度的字节数量， 1，2或者4
	public void skipWithUTF16Length(int lenBytesLength) {
		int length = 0;
		switch (lenBytesLength) {
		case 1: // byte;
			length = reader.readU8();
			break;
		case 2: // short;
			length = reader.readU16();
			break;
		case 4: // int;
			length = reader.readInt();
			break;
		default:
			reader.error = true;
			return;
		}
		// The prefix counts UTF-16 characters, so twice as many bytes are skipped, e.g. prefix 3
		// skips 6 bytes.
		reader.skip(length * 2);
	}

	// 读取根据长度类型的字节数组为utf16字符串 lenBytesLength是读取长度的字节数量， 1，2或者4
	// charOffset是起始字符偏移，utf16指单位，不是byte
	public String readUTF16AsStringWithByteLength(int charOffset,
			int lenBytesLength) {
		int length = 0;
		switch (lenBytesLength) {
		case 1: // byte;
			length = reader.readU8();
			break;
		case 2: // short;
			length = reader.readU16();
			break;
		case 4: // int;
			length = reader.readInt();
			break;
		default:
			reader.error = true;
			return "";
		}
		// Here the prefix counts bytes, so it is halved to a character count, e.g. 10 bytes gives
		// 5 characters.
		return reader.readUtf16String(charOffset, length >> 1);
	}

	// 从regionPos处开始，regionLength字节长度的内存中字节数组为utf16字符串
	public String readUTF16AsStringWithLength(int regionPos, int regionLength) {
		return reader.readPrefixedUtf16(regionPos, regionLength);
	}

	// 读取指定长度regionLength字节数量为UTF16字符串，数据开始于当前位置
	public String readUTF16AsStringWithLength(int regionLength) {
		// -1 as the position means the string starts at the current read position.
		return reader.readPrefixedUtf16(-1, regionLength);
	}

	// 读取UTF8字符串
	public String readUTF8AsStringWithLength(int regionPos, int regionLength) {
		return reader.readPrefixedString(regionPos, regionLength);
	}

	// 读取指定长度regionLength字节数量为UTF8字符串，数据开始于当前位置
	public String readUTF8AsStringWithLength(int regionLength) {
		return reader.readPrefixedString(-1, regionLength);
	}

	// pos以offset做为基点，begin/current/end
	public void seek(int offset, int begin) {
		// Mode 0 counts from start, 1 from the current position and 2 backwards from limit; an
		// out-of-range result still moves position, with only the error flag recording it.
		switch (begin) {
		case 0:/* begin */
			reader.position = reader.start + offset;
			if (reader.position > reader.limit) {
				reader.error = true;
			}
			break;
		case 1:/* current */
			reader.position += offset;
			if (reader.position > reader.limit) {
				reader.error = true;
			}
			break;
		case 2:/* end */
			reader.position = reader.limit - offset;
			if (reader.position < reader.start) {
				reader.error = true;
			}
			break;
		default:/* other */
			reader.error = true;
			break;
		}
	}

	// 读取vu 64数字
	public long readVU64() {
		long result = 0;
		int shift = 0;
		boolean err = false;

		BufferReader _reader = reader;
		// Each byte adds its low 7 bits at shift*7 and a clear top bit ends the number, e.g. AC 02
		// gives 0x2C + (2 << 7) = 300; at most 10 bytes are read.
		while (shift < 10) {
			if (_reader.position < _reader.limit) {
				byte b = _reader.data[_reader.position];
				++_reader.position;
				if ((b & 0x80) == 0) {
					/* 1 byte */
					long _byte = (long) (b & 0xff);
					result |= _byte << (shift * 7);
					err = false;
					break;
				} else {
					/* n byte */
					long _byte = (long) (b & 0xff);
					result |= ((_byte & 0x7f) << (shift * 7));
					err = true;
				}
			} else {
				// 空间不足。发生错误
				err = true;
				break;
			}
			++shift;
		}

		// check error;
		if (err) {
			result = 0;
			_reader.error = true;
		}

		return result;
	}

}
