/*
 * Forwards onDestroy to the adapter's activity stub on the UI thread, logs it, and then asks
 * SdkManager to run the plugin-loading hook; an exception from any of these steps is caught and
 * logged with the same message instead of being thrown.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class DestroyRunnable implements Runnable {
	private final Activity activity;

	private SdkManager sdkManager;

	DestroyRunnable(SdkManager sdkManager,final Activity activity) {
		this.sdkManager = sdkManager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			this.sdkManager.getActivityStub(this.activity).onDestroy(this.activity);
			Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.DESTROY));
			// Runs only after the stub's onDestroy returned normally; if onDestroy throws, the
			// catch skips this call.
			this.sdkManager.loadPlugin(this.activity);
		}
		catch (Exception t) {
			Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.DESTROY)+" e=" + t.toString());
		}
	}
}
