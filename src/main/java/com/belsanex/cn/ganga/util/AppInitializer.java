package com.belsanex.cn.ganga.util;

import android.content.Context;

import com.belsanex.ganga.base.IUtils;

/**
 * First step of create and init: gives the shared utilities the application context.
 */
public final class AppInitializer {
	public static void initialize(Context context) {
		// The first non-null context wins; later calls leave it unchanged.
		if (IUtils.context == null) {
			IUtils.context = context;
		}
	}
}
