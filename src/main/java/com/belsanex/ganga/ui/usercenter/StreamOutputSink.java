/*
 * Copies the connection's response body into a stream through UserCenter.copyStream, then closes
 * the input. The output is closed only when closeWhenDone is set, so a caller-owned stream stays
 * open. IOException is rethrown unchecked.
 */
package com.belsanex.ganga.ui.usercenter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/** 把应答内容写入输出流 */
final class StreamOutputSink extends OutputSink
{
	private final OutputStream out;
	private final boolean closeWhenDone;

	StreamOutputSink(OutputStream out, boolean closeWhenDone)
	{
		this.out = out;
		this.closeWhenDone = closeWhenDone;
	}

	@Override
	public final void onConnected(HttpURLConnection connection)
	{
		try
		{
			InputStream in = connection.getInputStream();
			UserCenter.copyStream(in, -1L, out, 4096, null);
			in.close();
			if (closeWhenDone)
			{
				out.close();
			}
		} catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
