/*
 * Logs the start of logout and runs the channel user manager's logout on the UI thread with the
 * caller's opaque data. It catches Throwable, which is wider than the Exception caught by the
 * lifecycle runnables, so Errors raised by logout are also logged rather than thrown.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class LogoutRunnable implements Runnable {
	private final Object data;
	private SdkManager sdkManager;
	final private Activity activity;

	LogoutRunnable(SdkManager sdkManager,final Activity activity, final Object data) {
		this.sdkManager = sdkManager;
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run() {
		try {
			Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.LOGOUT_START));
			this.sdkManager.getAdapterFactory(this.activity).userManager().logout(this.activity, this.data);
			return;
		}
		catch (Throwable t) {
			Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.LOGOUT_START)+ " e = " + t.toString());
		}
	}
}
