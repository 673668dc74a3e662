/*
 * Logs resume before forwarding onResume to the adapter's activity stub on the UI thread, so the
 * message appears even if the stub then throws; such an exception is caught and logged with its
 * text.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class ResumeRunnable implements Runnable {
	private final Activity activity;

	private SdkManager sdkManager;

	ResumeRunnable(SdkManager sdkManager,final Activity activity) {
		this.sdkManager = sdkManager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Log.w(sdkManager.logTag, IUtils.bytesToString(LogMessages.RESUME));
			this.sdkManager.getActivityStub(this.activity).onResume(this.activity);
		}
		catch (Exception t) {
			Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.RESUME)+" e = " + t.toString());
		}
	}
}
