package com.belsanex.ganga.yj.pay;

import android.util.Base64;

/** URL-safe Base64, since the web pay query travels in a URL path. */
public final class Base64Helper {
	/**
	 * No padding and no line breaks, so decode must use the same flags.
	 */
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, FLAGS);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, FLAGS);
	}
}
