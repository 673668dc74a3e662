/*
 * Forwards onRestart to the adapter's activity stub on the UI thread, with no logging and no
 * exception handling, unlike the other lifecycle runnables.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;

final class RestartRunnable implements Runnable {
	private final Activity activity;

	private SdkManager sdkManager;

	RestartRunnable(SdkManager sdkManager,final Activity activity) {
		this.sdkManager = sdkManager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.sdkManager.getActivityStub(this.activity).onRestart(this.activity);
	}
}
