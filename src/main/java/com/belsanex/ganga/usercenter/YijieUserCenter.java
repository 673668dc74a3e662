/*
 * A static facade that forwards the game-facing calls to the SFUserCenter singleton, so callers
 * never hold an instance. init should come first, because the singleton sets up its context,
 * service binding and listener list there. enterUserPlatform, exit, submitLoginGameRole,
 * realNameRegister, antiAddictionQuery and extendFunction have empty bodies and never reach the
 * singleton.
 */
package com.belsanex.ganga.usercenter;

import android.app.Activity;

import com.belsanex.cn.yijie.user.YijieUserListener;

import java.util.Map;

public class YijieUserCenter {
	public static void init(Activity activity, String key, String serverUrl) {
		SFUserCenter.instance().init(activity, key, serverUrl);
	}

	public static void setYijieUserListener(Activity activity,
			YijieUserListener aYijieUserListener) {
		SFUserCenter.instance().setYijieUserListener(activity,
				aYijieUserListener);
	}

	public static void login(Activity activity, Object arg) {
		SFUserCenter.instance().login(activity, arg);
	}

	public static void logout(Activity activity, Object arg) {
		SFUserCenter.instance().logout(activity, arg);
	}

	public static void enterUserPlatform(Activity activity) {

	}

	/**
	 * position is passed through, but SFUserCenter.showFloatView does not use it.
	 */
	public static void showFloatView(Activity activity, int position) {
		SFUserCenter.instance().showFloatView(activity, position);
	}

	public static void hideFloatView(Activity activity) {
		SFUserCenter.instance().hideFloatView(activity);
	}

	public static void exit(Activity activity) {

	}

	public static void onPause(Activity activity) {
		SFUserCenter.instance().onPause(activity);
	}

	public static void onResume(Activity activity) {
		SFUserCenter.instance().onResume(activity);
	}

	/**
	 * Forwards to an onStop whose body is empty.
	 */
	public static void onStop(Activity activity) {
		SFUserCenter.instance().onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		SFUserCenter.instance().onDestroy(activity);
	}

	public static void submitLoginGameRole(Activity activity, Map mapParam) {

	}

	public static void realNameRegister(Activity activity) {

	}

	public static void antiAddictionQuery(Activity activity) {

	}

	public static void extendFunction(Activity activity, Map mapParam) {

	}

	/**
	 * Returns false when the floating menu is not bound or the remote query fails.
	 */
	public static boolean isFloatOpen() {
		return SFUserCenter.instance().isFloatOpen();
	}

	public static void setSwitchAccountFlag(boolean flag) {
		SFUserCenter.instance().setSwitchAccountFlag(flag);
	}

	public static void setSkinIndex(int index) {
		SFUserCenter.instance().setSkinIndex(index);
	}

	public static void setShowBuoyFlag(boolean flag) {
		SFUserCenter.instance().setShowBuoyFlag(flag);
	}
	
	public static void addConsumerHotline(String hotline) {
		SFUserCenter.instance().addConsumerHotline(hotline);
	}

	public static void addConsumerQQ(String qq) {
		SFUserCenter.instance().addConsumerQQ(qq);
	}

}
