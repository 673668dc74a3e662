/*
 * Packet whose body is written lazily through getBuffer. encode emits the typed header with the
 * body length and then the body bytes; if getBuffer was never called, it emits length 0 and no
 * body.
 */
package com.belsanex.ganga.ui.usercenter;

/** 客户端需要发送到服务端的数据 */
public abstract class BasePacket extends TypedField
{
	private ByteWriter buffer;

	public BasePacket(int typeId)
	{
		super(typeId);
	}

	public final ByteWriter getBuffer()
	{
		if (buffer == null)
		{
			buffer = new ByteWriter();
		}
		return buffer;
	}

	@Override
	public final void encode(ByteWriter writer)
	{
		if (buffer == null)
		{
			encodeTyped(writer, 0);
		} else
		{
			encodeTyped(writer, buffer.size());
			writer.writeBytes(buffer.toByteArray());
		}
	}
}
