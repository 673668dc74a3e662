/*
 * Decodes a reply frame made of an int magic, one byte that is read and ignored, an unsigned-short
 * item count, then items each holding an unsigned-short type, an int length and the content;
 * registered parsers turn matching items into a ParsedMessage.
 */
package com.belsanex.ganga.ui.usercenter;

import org.apache.http.ProtocolException;

import java.util.HashMap;
import java.util.Map;

/** 按 PacketEncoder 的格式解码应答，只解析已注册类型的数据项 */
public final class ResponseDecoder
{
	private Map<Integer, ValueParser> parsers = new HashMap<Integer, ValueParser>();

	public final void registerParser(int type, ValueParser parser)
	{
		parsers.put(type, parser);
	}

	public final ParsedMessage decode(byte[] data) throws ProtocolException
	{
		if (data == null)
		{
			throw new ProtocolException("no data");
		}
		ByteReader reader = new ByteReader(data);
		if (reader.readInt() != PacketEncoder.MAGIC)
		{
			throw new ProtocolException("bad magic");
		}
		reader.readUnsignedByte();
		int count = reader.readUnsignedShort();
		ParsedMessage message = new ParsedMessage();
		for (int i = 0; i < count; i++)
		{
			int type = reader.readUnsignedShort();
			int length = reader.readInt();
			// Rejects a negative length or one past the remaining data before parsing, so a parser
			// is only handed ranges the reader reports as present.
			if (reader.hasError || length < 0 || length > reader.remaining())
			{
				throw new ProtocolException("bad item");
			}
			ValueParser parser = parsers.get(type);
			if (parser != null)
			{
				message.put(type, parser.parse(data, reader.position, length));
			}
			// Unregistered items are skipped by their length: types 11 and 99 with only 11
			// registered give a message holding 11 alone.
			reader.skip(length);
		}
		if (reader.hasError)
		{
			throw new ProtocolException("bad frame");
		}
		return message;
	}
}
