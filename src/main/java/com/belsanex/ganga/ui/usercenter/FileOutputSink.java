/*
 * Streams a response body into a file by opening it on connect and handing it to StreamOutputSink
 * with closeWhenDone set; a failure to open the file surfaces as RuntimeException.
 */
package com.belsanex.ganga.ui.usercenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/** 把应答内容写入文件 */
final class FileOutputSink extends OutputSink
{
	private final File file;

	FileOutputSink(File file)
	{
		this.file = file;
	}

	@Override
	public final void onConnected(HttpURLConnection connection)
	{
		try
		{
			new StreamOutputSink(new FileOutputStream(file), true).onConnected(connection);
		} catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
