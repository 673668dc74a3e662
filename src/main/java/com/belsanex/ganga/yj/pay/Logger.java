/*
 * Writes tagged text to Android's error-level log while the static enabled flag is true.
 */
package com.belsanex.ganga.yj.pay;

import android.util.Log;

public final class Logger {
	private static boolean	enabled	= true;

	public static void log(String logText) {
		if (enabled)
			Log.e("ganga",  "yijiepay : " + logText);
	}
}
