/*
 * Logs at error level under the tag "ganga" with a "usersystem: " prefix while enabled is set.
 */
package com.belsanex.ganga.ui.usercenter;

import android.util.Log;

/** 日志输出 */
public final class DebugLog
{
	private static boolean enabled = true;

	public static void log(String msg)
	{
		if (enabled)
		{
			Log.e("ganga", "usersystem: " + msg);
		}
	}
}
