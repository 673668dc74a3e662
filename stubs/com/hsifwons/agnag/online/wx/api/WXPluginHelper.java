package com.hsifwons.agnag.online.wx.api;

import android.content.Context;
import android.content.Intent;

import com.belsanex.ganga.base.SFOnlinePayHelper;

/**
 * Stand-in for the WeChat pay plugin: called members only. The plugin is missing (version 0) unless
 * a test says it is installed. A payment checks the amount and answers unpaid (6) unless a test's
 * own call set it paid (2); the real plugin's answer comes back as an intent that the SDK reads in
 * SFOnlinePayHelper.onReceiver, where this stand-in hands it.
 */
public class WXPluginHelper {
	/** The installed plugin's version code; 0 when it is missing. */
	public static volatile int versionCode;
	/** Set by a test to have the next payments succeed. */
	public static volatile boolean paid;
	/** How many times the SDK asked to install the plugin. */
	public static volatile int installRequests;

	public static int getVersionCode(Context context) {
		return versionCode;
	}

	public static void installPlugin(Context context) {
		installRequests++;
	}

	public static void pay(Context context, int mode, int payType, int appId, int channelId, String appKey, int charge,
			String desc, String userId, String appUser, String callbackInfo, String callbackUrl, String extra) {
		boolean success = paid && charge > 0;
		Intent answer = new Intent().putExtra("@RESULT", success ? 2 : 6).putExtra("@MSG", success ? "paid" : "not paid");
		SFOnlinePayHelper.onReceiver(context, answer);
	}
}
