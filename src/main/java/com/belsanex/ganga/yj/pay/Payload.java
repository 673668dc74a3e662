package com.belsanex.ganga.yj.pay;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Growable byte buffer of the pay protocol; big-endian unless bigEndian is cleared. The used bytes
 * run from start to position.
 */
public final class Payload {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public byte[] data;
	public int start;
	public int position;
	public boolean bigEndian = true;

	public Payload() {
		data = new byte[64];
	}

	public Payload(byte[] data, int offset, int length) {
		load(data, offset, length);
	}

	/** Takes the given bytes as the used part of this buffer. */
	public void load(byte[] bytes, int offset, int length) {
		// Shares the caller's array; writes before any growth land in it.
		data = bytes;
		start = offset;
		position = offset + length;
	}

	public int length() {
		return position - start;
	}

	public byte[] toByteArray() {
		byte[] bytes = new byte[length()];
		System.arraycopy(data, start, bytes, 0, bytes.length);
		return bytes;
	}

	public byte[] toBytes() {
		return toByteArray();
	}

	/**
	 * Copies everything up to position, including any bytes before start.
	 */
	public void expand(int length) {
		byte[] bigger = new byte[data.length + length];
		System.arraycopy(data, 0, bigger, 0, position);
		data = bigger;
	}

	/** Makes room for length more bytes after position. */
	public void ensureSize(int length) {
		if (position + length > data.length) {
			// At least doubles: a full 64-byte buffer asked for 10 more grows to 128.
			expand(Math.max(length, data.length));
		}
	}

	public void write(byte[] bytes, int offset, int length) {
		ensureSize(length);
		System.arraycopy(bytes, offset, data, position, length);
		position += length;
	}

	public void write(byte[] bytes) {
		write(bytes, 0, bytes.length);
	}

	private void put(long value, int size, int at) {
		for (int i = 0; i < size; i++) {
			// Big-endian writes the high byte first: 0x1234 becomes 12 34, little-endian 34 12.
			int shift = bigEndian ? (size - 1 - i) * 8 : i * 8;
			data[at + i] = (byte) (value >> shift);
		}
	}

	private void write(long value, int size) {
		ensureSize(size);
		put(value, size, position);
		position += size;
	}

	public void writeU8(int value) {
		write(value, 1);
	}

	public void writeI8(int value) {
		write(value, 1);
	}

	public void writeU16(int value) {
		write(value, 2);
	}

	public void writeU32(int value) {
		write(value, 4);
	}

	public void writeU64(long value) {
		write(value, 8);
	}

	/**
	 * Offsets count from start and the bytes must already be written; these neither grow the
	 * buffer nor move position.
	 */
	public void writeI16At(int offset, int value) {
		put(value, 2, start + offset);
	}

	public void writeI32At(int offset, int value) {
		put(value, 4, start + offset);
	}

	/** Item header of the frame: the item type. */
	public void writeType(int type) {
		writeU16(type);
	}

	/** Item header of the frame: the item length. */
	public void writeValue(int length) {
		writeU32(length);
	}

	/** Writes count UTF-16 chars of the text, padding with zeros past its end. */
	public void writeUtf16(String text, int count) {
		for (int i = 0; i < count; i++) {
			// Each char takes two bytes; text longer than count is cut off.
			writeU16(i < text.length() ? text.charAt(i) : 0);
		}
	}

	/** UTF-8 text after a byte-length prefix of lengthBytes (1, 2 or 4); other widths write no prefix. */
	public void writeUtf8(String text, int lengthBytes) {
		byte[] bytes = (text == null ? "" : text).getBytes(UTF8);
		// The prefix counts bytes, not chars: "中" gives 3.
		if (lengthBytes == 1 || lengthBytes == 2 || lengthBytes == 4) {
			write(bytes.length, lengthBytes);
		}
		write(bytes);
	}

	/** Variable-length unsigned value as PacketReader.readVU64 reads it: 7 bits a byte, low group first. */
	public void writeVU64(long value) {
		while ((value & ~0x7FL) != 0) {
			// 300 is written as 0xAC 0x02.
			writeU8((int) ((value & 0x7F) | 0x80));
			value >>>= 7;
		}
		writeU8((int) value);
	}

	public void writeTo(OutputStream out) {
		try {
			out.write(data, start, length());
		} catch (IOException e) {
			// IO failures reach the caller unchecked.
			throw new RuntimeException(e);
		}
	}
}
