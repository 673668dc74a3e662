/*
 * Writes single fields of the web pay request into a ByteWriter; string lengths count UTF-8 bytes,
 * so a two-character Chinese text gets length 6.
 */
package com.belsanex.ganga.yj.pay;

import com.belsanex.ganga.ui.usercenter.ByteWriter;

/** Writes a field of the web pay request: u16 tag, u16 length, value. */
final class RequestFieldWriter {
	static void putField(ByteWriter writer, int tag, String value) {
		// A null value is written as an empty field of length 0.
		byte[] bytes = (value == null ? "" : value).getBytes(java.nio.charset.Charset.forName("UTF-8"));
		writer.writeShort(tag);
		writer.writeShort(bytes.length);
		writer.writeBytes(bytes);
	}

	static void putField(ByteWriter writer, int tag, long value) {
		writer.writeShort(tag);
		writer.writeShort(8);
		writer.writeLong(value);
	}

	static void putIntField(ByteWriter writer, int tag, int value) {
		writer.writeShort(tag);
		writer.writeShort(4);
		writer.writeInt(value);
	}
}
