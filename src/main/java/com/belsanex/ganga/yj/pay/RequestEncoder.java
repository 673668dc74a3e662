package com.belsanex.ganga.yj.pay;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames the parts of a pay request as the user center frames its beans: int magic, u8 version,
 * u16 part count, then each part as u16 type, u32 length and its body.
 */
public final class RequestEncoder {
	static final int MAGIC = 0x8EEF9FE1;

	private final boolean bigEndian;
	private final List<Codec> parts = new ArrayList<Codec>();

	public RequestEncoder(boolean bigEndian) {
		this.bigEndian = bigEndian;
	}

	public void addPart(Codec part) {
		parts.add(part);
	}

	public byte[] encode() {
		Payload out = new Payload();
		out.bigEndian = bigEndian;
		// ResponseDecoder rejects replies without this magic; the version byte is written as 1 and
		// not checked on reading.
		out.writeU32(MAGIC);
		out.writeU8(1);
		// The count must match the parts encoded below.
		out.writeU16(parts.size());
		for (Codec part : parts) {
			part.encode(out);
		}
		return out.toByteArray();
	}
}
