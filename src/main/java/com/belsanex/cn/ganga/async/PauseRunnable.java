/*
 * Forwards onPause to the adapter's activity stub on the UI thread. The pause message is logged
 * only after onPause returns. An exception from the stub is caught and logged with the same
 * message plus the error text.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class PauseRunnable implements Runnable {
	private final Activity activity;

	private SdkManager sdkManager;

	PauseRunnable(SdkManager sdkManager,final Activity activity) {
		this.sdkManager = sdkManager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			this.sdkManager.getActivityStub(this.activity).onPause(this.activity);
			Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.PAUSE));
		}
		catch (Exception t) {
			Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.PAUSE)+" e=" + t.toString());
		}
	}
}
