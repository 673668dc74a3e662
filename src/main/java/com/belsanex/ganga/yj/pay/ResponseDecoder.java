package com.belsanex.ganga.yj.pay;

import java.util.HashMap;
import java.util.Map;

/** Reads a pay reply framed as RequestEncoder frames requests; items without a parser are skipped. */
public final class ResponseDecoder {
	private final boolean bigEndian;
	private final Map<Integer, Parser> parsers = new HashMap<Integer, Parser>();

	public ResponseDecoder(boolean bigEndian) {
		this.bigEndian = bigEndian;
	}

	public void registerParser(int type, Parser parser) {
		parsers.put(type, parser);
	}

	/** Null when the data is not a whole frame. */
	public ParsedItems decode(byte[] data) {
		// Only big-endian framing is read; a decoder built little-endian always returns null.
		if (data == null || !bigEndian) {
			return null;
		}
		BufferReader reader = new BufferReader(data);
		if (reader.readInt() != RequestEncoder.MAGIC) {
			return null;
		}
		reader.readU8();
		int count = reader.readU16();
		ParsedItems items = new ParsedItems();
		for (int i = 0; i < count && !reader.error; i++) {
			int type = reader.readU16();
			int length = reader.readInt();
			// A length past the data's end rejects the whole reply rather than parsing a cut item.
			if (reader.error || length < 0 || length > reader.remaining()) {
				return null;
			}
			Parser parser = parsers.get(type);
			if (parser != null) {
				items.put(parser.parse(data, reader.position, length));
			}
			// Skipped even after parsing, so the next header is found whether or not a parser ran.
			reader.skip(length);
		}
		return reader.error ? null : items;
	}
}
