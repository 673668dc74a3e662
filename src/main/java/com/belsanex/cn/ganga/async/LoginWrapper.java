package com.belsanex.cn.ganga.async;

import android.app.Activity;

/**
 * Posted by SdkManager.login; runs the login on the UI thread.
 */
final class LoginWrapper implements Runnable {
	/**
	 * Package-visible, unlike the other fields; LoginRunnable is handed this wrapper, not the
	 * manager.
	 */
	final SdkManager sdkManager;
	private final Activity activity;
	private final Object data;

	LoginWrapper(SdkManager sdkManager, Activity activity, Object data) {
		this.sdkManager = sdkManager;
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run() {
		new LoginRunnable(this, this.activity, this.data).run();
	}
}
