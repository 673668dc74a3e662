/*
 * Base for response-body sinks; onBeforeConnect does nothing, so a subclass only has to supply
 * onConnected.
 */
package com.belsanex.ganga.ui.usercenter;

import java.net.HttpURLConnection;
import java.net.URL;

/** 接收应答内容的输出端 */
abstract class OutputSink implements ConnectionConfigurer
{
	@Override
	public void onBeforeConnect(HttpURLConnection connection, RequestOptions request, URL url)
	{
	}
}
