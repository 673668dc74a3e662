/*
 * Builds an outgoing packet by appending typed values to a wrapped Payload, whose data array and
 * position advance with each write. Most methods delegate directly. The little-endian int, the
 * packet append and the length-prefixed UTF-16 string are assembled here. toByteArray gives the
 * finished bytes, which ComReq uses as a command body.
 */
package com.belsanex.ganga.utils;

import com.belsanex.ganga.yj.pay.Payload;

import java.io.OutputStream;

/**
 * 统一请求包封装
 */
public class PacketWriter {

	public Payload writer;

	public PacketWriter(byte data[], int offset, int length) {
		writer = new Payload(data, offset, length);
	}

	public PacketWriter(byte data[], int length) {
		writer = new Payload(data, 0, length);
	}

	public PacketWriter(byte data[]) {
		writer = new Payload(data, 0, data.length);
	}

	public PacketWriter() {
		writer = new Payload();
	}

	// 获取缓冲数组
	public byte[] byteArray() {
		return writer.data;
	}

	// 扩展字节数组
	public void expand(int length) {
		writer.expand(length);
	}

	// 确保可以有足够空间写入length个字节的数据
	public void ensureSize(int length) {
		writer.ensureSize(length);
	}

	// 设置缓冲区的大小端模式。
	public void setBigEndian(boolean bigEndian) {
		writer.bigEndian = bigEndian;
	}

	public void write(final byte[] data, int offset, int length) {
		writer.write(data, offset, length);
	}

	public void write(final byte[] data) {
		writer.write(data);
	}

	public void writeI32At(int offset, int i32) {
		writer.writeI32At(offset, i32);
	}

	public void writeI32(int i32) {
		// Signed and unsigned writers share one Payload method, since the stored bits are the
		// same.
		writer.writeU32(i32);
	}

	public void writeI32LE(int i32) {
		// Low byte first, e.g. 0x01020304 is written as 04 03 02 01.
		writer.ensureSize(4); // make sure we have enough space
		writer.data[writer.position + 3] = (byte) (i32 >> 24);
		writer.data[writer.position + 2] = (byte) (i32 >> 16);
		writer.data[writer.position + 1] = (byte) (i32 >> 8);
		writer.data[writer.position + 0] = (byte) (i32 >> 0);
		writer.position += 4;
	}

	public void writeU32(int u32) {
		writer.writeU32(u32);
	}

	public void writeBoolean(boolean b) {
		// true is written as the byte 1, false as 0.
		writer.writeI8((b ? 1 : 0));
	}

	public void writeU16(int u16) {
		writer.writeU16(u16);
	}

	public void writeI16At(int offset, int i16) {
		writer.writeI16At(offset, i16);
	}

	public void writeI16(int i16) {
		writer.writeU16(i16);
	}

	public void writeI8(int i8) {
		writer.writeI8(i8);
	}

	public void writeU8(int u8) {
		writer.writeU8(u8);
	}

	public void writeI64(long i64) {
		writer.writeU64(i64);
	}

	public void writeU64(long u64) {
		writer.writeU64(u64);
	}

	public void writeUTF16WithLength(String src, int lengthBytes) {
		// A null string is written as an empty one, so only a zero length prefix goes out.
		if (src == null) {
			src = "";
		}
		// The prefix holds the character count, not bytes, in 1, 2 or 4 bytes; any other width
		// writes no prefix, only the characters.
		switch (lengthBytes) {
		case 4:
			writer.writeU32(src.length());
			break;
		case 1:
			writer.writeU8(src.length());
			break;
		case 2:
			writer.writeU16(src.length());
			break;
		default:
			break;
		}
		writer.writeUtf16(src, src.length());
	}

	public void writeFixedUTF16Array(String src, int length) {
		writer.writeUtf16(src, length);
	}

	public byte[] toByteArray() {
		return writer.toByteArray();
	}

	public void writeUTF8WithLength(String src, int fixedLength) {
		writer.writeUtf8(src, fixedLength);
	}

	public int getLength() {
		return writer.length();
	}

	public void write(PacketWriter packet) {
		Payload other = packet.writer;
		int length = other.length();
		writer.ensureSize(length);
		// Copies the other packet's bytes from its start, for its length, to this writer's
		// position after making room.
		System.arraycopy(other.data, other.start, writer.data, writer.position, length);
		writer.position += length;
	}

	// 写入out中
	public void writeTo(OutputStream out) {
		writer.writeTo(out);
	}

	// 写入VU64，自动计算存储尺寸
	public void writeVU64(final long src) {
		writer.writeVU64(src);
	}
}
