/*
 * Performs the init sequence on the UI thread: app-wide initialization, then initSdk, which hands
 * the game's init listener to a channel implementation, then stub onCreate, user-listener
 * registration and the environment check. The game's listener is answered here only when initSdk
 * returned false; when it returned true, the answer is left to the implementation that received
 * the listener.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.util.AppInitializer;
import com.belsanex.cn.ganga.util.LogMessages;

final class InitRunnable implements Runnable {
	private final Activity activity;
	private final SFOnlineInitListener listener;
	private SdkManager sdkManager;
    InitRunnable(SdkManager sdkManager,final Activity activity, final SFOnlineInitListener sfOnlineInitListener) {
    	this.sdkManager = sdkManager;
    	this.activity = activity;
    	this.listener = sfOnlineInitListener;
	}

    @Override
    public final void run() {
    	AppInitializer.initialize(this.activity.getApplicationContext());
    	// True only when an init-listener implementation was loaded and accepted the listener; a
    	// missing implementation or any exception yields false.
    	boolean success = this.sdkManager.initSdk(this.activity, this.listener);
    	this.sdkManager.getActivityStub(this.activity).onCreate(this.activity);
    	this.sdkManager.getAdapterFactory(this.activity).userManager().setUserListener(this.activity, this.sdkManager);
    	this.sdkManager.checkEnvironment(this.activity);
    	// Without a channel init listener, report success directly
    	if (!success) {
    		this.listener.onResponse("success", "");
    	}
    	Log.w(sdkManager.logTag,IUtils.bytesToString(LogMessages.CREATE_DONE));
    }
}
