/*
 * Logs the start of login and calls the channel user manager's login with the caller's opaque data
 * on the UI thread. It reaches SdkManager through the LoginWrapper's field and, unlike most of the
 * other runnables, catches nothing, so an exception from login is not handled here.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class LoginRunnable implements Runnable {
	private final Object data;

	private LoginWrapper wrapper;
	private final Activity activity;

	LoginRunnable(LoginWrapper wrapper,final Activity activity, final Object data) {
		this.wrapper = wrapper;
		this.activity = activity;
		this.data = data;
	}
	@Override
	public final void run() {
		Log.w(wrapper.sdkManager.logTag,IUtils.bytesToString(LogMessages.LOGIN_START));
		this.wrapper.sdkManager.getAdapterFactory(this.activity).userManager().login(this.activity, this.data);
	}
}
