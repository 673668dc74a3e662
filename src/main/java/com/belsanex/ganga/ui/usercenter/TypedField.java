/*
 * Base of outgoing items; encodeTyped writes only the 2-byte type and 4-byte length header, so the
 * content written after it must be exactly that length.
 */
package com.belsanex.ganga.ui.usercenter;

/** 带类型的数据项：项头为 2 字节类型与 4 字节长度，后接内容 */
public abstract class TypedField
{
	private int typeId;

	public TypedField(int typeId)
	{
		this.typeId = typeId;
	}

	public abstract void encode(ByteWriter writer);

	/** 写入项头 */
	public final void encodeTyped(ByteWriter writer, int length)
	{
		writer.writeShort(typeId);
		writer.writeInt(length);
	}
}
