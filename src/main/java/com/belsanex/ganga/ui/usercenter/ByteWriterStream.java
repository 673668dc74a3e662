/*
 * Adapts a ByteWriter to OutputStream so stream APIs append to it. close does nothing, so the
 * writer stays usable, and the inherited offset write goes through write(int) one byte at a time.
 */
package com.belsanex.ganga.ui.usercenter;

import java.io.OutputStream;

/** 继承于OutputStream的输出流，代理写操作 */
public final class ByteWriterStream extends OutputStream
{

	private ByteWriter buffer;

	public ByteWriterStream(ByteWriter byteWriter)
	{
		buffer = byteWriter;
	}

	@Override
	public final void write(int b)
	{
		buffer.writeSingleByte(b);
	}

	@Override
	public final void write(byte[] bytes)
	{
		buffer.writeBytes(bytes);
	}

	@Override
	public final void close()
	{

	}
}
