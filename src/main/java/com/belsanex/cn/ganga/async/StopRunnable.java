/*
 * Logs stop, then forwards onStop to the adapter's activity stub on the UI thread. The message
 * appears even when onStop throws, and that exception is caught and logged with its text instead
 * of propagating.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class StopRunnable implements Runnable {
	private final Activity activity;

	private SdkManager sdkManager;

	StopRunnable(SdkManager sdkManager,final Activity activity) {
		this.sdkManager = sdkManager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.STOP));
			this.sdkManager.getActivityStub(this.activity).onStop(this.activity);
		}
		catch (Exception t) {
			Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.STOP)+ " e = " + t.toString());
		}
	}
}
