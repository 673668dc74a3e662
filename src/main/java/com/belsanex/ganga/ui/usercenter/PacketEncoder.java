/*
 * Serialises queued TypedField beans into one frame. The frame starts with a 7-byte header (the
 * MAGIC int, a version byte and a 2-byte bean count), followed by each bean's own encoding in the
 * order the beans were added.
 */
package com.belsanex.ganga.ui.usercenter;

import java.util.LinkedList;
import java.util.List;

/** 数据包协议编码 */
public final class PacketEncoder
{
	static final int MAGIC = -1896898591;

	private int version = 1;
	private List beans = new LinkedList();

	/** 将待发送的数据对象编码成字节流 */
	public final byte[] toBytes()
	{
		ByteWriter writer = new ByteWriter();
		byte[] result = null;

		try
		{
			writer.writeInt(MAGIC);
			writer.writeSingleByte(version);
			writer.writeShort(beans.size());
			for (Object o : beans)
			{
				TypedField field = (TypedField) o;
				field.encode(writer);
			}
		} catch (Throwable exception)
		{
			// Any failure while encoding yields null instead of a partial frame.
			return result;
		}

		result = writer.toByteArray();
		return result;
	}

	/** 添加待发送的数据对象 */
	public final void addBean(TypedField field)
	{
		beans.add(field);
	}
}
