package com.belsanex.ganga.usercenter;

import android.app.Activity;

import com.belsanex.cn.yijie.user.YijieUserListener;

import java.util.Map;

/**
 * Static facade: each call goes to the SFUserCenter singleton, so init must run before the others.
 */
public class YijieUserCenter {
	public static void init(Activity mActivity, String aAppId, String aAppKey) {
		SFUserCenter.instance().init(mActivity, aAppId, aAppKey);
	}

	public static void setYijieUserListener(Activity mActivity,
			YijieUserListener aYijieUserListener) {
		SFUserCenter.instance().setYijieUserListener(mActivity,
				aYijieUserListener);
	}

	public static void login(Activity mActivity, Object arg) {
		SFUserCenter.instance().login(mActivity, arg);
	}

	public static void logout(Activity mActivity, Object arg) {
		SFUserCenter.instance().logout(mActivity, arg);
	}

	/**
	 * Does nothing here and never reaches SFUserCenter; the same holds for exit,
	 * submitLoginGameRole, realNameRegister, antiAddictionQuery and extendFunction.
	 */
	public static void enterUserPlatform(Activity mActivity) {

	}

	/**
	 * The position is passed on as it is.
	 */
	public static void showFloatView(Activity mActivity, int position) {
		SFUserCenter.instance().showFloatView(mActivity, position);
	}

	public static void hideFloatView(Activity mActivity) {
		SFUserCenter.instance().hideFloatView(mActivity);
	}

	public static void exit(Activity mActivity) {

	}

	public static void onPause(Activity mActivity) {
		SFUserCenter.instance().onPause(mActivity);
	}

	public static void onResume(Activity mActivity) {
		SFUserCenter.instance().onResume(mActivity);
	}

	/**
	 * Forwarded, although SFUserCenter.onStop currently does nothing.
	 */
	public static void onStop(Activity mActivity) {
		SFUserCenter.instance().onStop(mActivity);
	}

	public static void onDestroy(Activity mActivity) {
		SFUserCenter.instance().onDestroy(mActivity);
	}

	public static void submitLoginGameRole(Activity mActivity, Map mapParam) {

	}

	public static void realNameRegister(Activity mActivity) {

	}

	public static void antiAddictionQuery(Activity mActivity) {

	}

	public static void extendFunction(Activity mActivity, Map mapParam) {

	}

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
