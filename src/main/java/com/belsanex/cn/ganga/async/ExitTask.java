/*
 * Hands an exit request to the user-manager adapter that SdkManager resolves for the stored
 * activity, passing the caller's exit listener along so that the adapter can report the exit.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.util.LogMessages;

final class ExitTask implements Runnable {

	private final Activity activity;
	private final SFOnlineExitListener exitListener;

	private SdkManager sdk;

	ExitTask(SdkManager sdk, Activity activity, SFOnlineExitListener listener) {
		this.sdk = sdk;
		this.activity = activity;
		this.exitListener = listener;
	}

	@Override
	public final void run() {
		try {
			this.sdk.getAdapterFactory(activity).userManager().exit(activity, this.exitListener);
			// Reached only when getting the adapter and calling exit both returned without
			// throwing.
			Log.w(sdk.logTag, IUtils.bytesToString(LogMessages.exitMessage));
		} catch (Exception e) {
			// Any failure, including one while resolving the adapter factory, lands here before
			// onExit is called on the listener directly.
			Log.w(this.sdk.logTag, IUtils.bytesToString(LogMessages.exitMessage) + " e=" + e.toString());
			// the game still ends when the channel's exit work failed
			this.exitListener.onExit();
		}
	}
}
