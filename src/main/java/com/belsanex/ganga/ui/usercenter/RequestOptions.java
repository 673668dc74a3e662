/*
 * Describes one HTTP request: a fixed url, an output target, a state callback and its handler,
 * plus a mutable map that holds both headers and options such as the body and timeouts.
 */
package com.belsanex.ganga.ui.usercenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的地址、应答输出与回调。选项与 HTTP 头共用 headers，选项名以 "@" 开头，不作为请求头发送。
 */
public final class RequestOptions
{
	/**
	 * Option keys start with "@", a character that HTTP header names cannot contain, so options
	 * never clash with real headers in the shared map.
	 */
	public static final String BODY = "@body";
	public static final String METHOD = "@method";
	public static final String MAX_RETRIES = "@maxRetries";
	public static final String RETRY_DELAY = "@retryDelay";
	public static final String MAX_REDIRECTS = "@maxRedirects";
	public static final String FOLLOW_REDIRECTS = "@followRedirects";
	public static final String READ_TIMEOUT = "@readTimeout";
	public static final String CONNECT_TIMEOUT = "@connectTimeout";

	public final String url;
	public final Object output;
	public final StateListener callback;
	public final Object callbackHandler;
	public final Map<String, Object> headers = new HashMap<String, Object>();

	public RequestOptions(String url, Object output, StateListener callback, Object callbackHandler)
	{
		this.url = url;
		this.output = output;
		this.callback = callback;
		this.callbackHandler = callbackHandler;
	}

	public final Object get(String key)
	{
		return headers.get(key);
	}

	public final Object getOrDefault(String key, Object defaultValue)
	{
		Object value = headers.get(key);
		// A key mapped to null counts as missing, so put(key, null) also makes this return the
		// default.
		return value != null ? value : defaultValue;
	}

	public final void put(String key, Object value)
	{
		headers.put(key, value);
	}
}
