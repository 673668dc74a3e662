/*
 * Runs the activity-creation sequence on the UI thread. It initializes app-wide state from the
 * application context and forwards onCreate to the adapter's activity stub. It then registers the
 * SdkManager as the channel's user listener, runs the environment check and logs that creation
 * finished.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.AppInitializer;
import com.belsanex.cn.ganga.util.LogMessages;

final class CreateRunnable implements Runnable {
	private final Activity activity;

	private SdkManager sdkManager;

	CreateRunnable(SdkManager sdkManager,final Activity activity) {
		this.sdkManager = sdkManager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		AppInitializer.initialize(this.activity.getApplicationContext());
		this.sdkManager.getActivityStub(this.activity).onCreate(this.activity);
		// The SdkManager itself is the listener, so channel login, logout and failure callbacks
		// pass through it before reaching the game's listener.
		this.sdkManager.getAdapterFactory(this.activity).userManager().setUserListener(this.activity, this.sdkManager);
		this.sdkManager.checkEnvironment(this.activity);
		Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.CREATE_DONE));
	}
}
