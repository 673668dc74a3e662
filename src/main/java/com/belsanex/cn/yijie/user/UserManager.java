/*
 * The own account system's operations as SFUserCenter offers them: setup with a key and server
 * URL, listener registration, login and logout, the float view, lifecycle forwarding, role and
 * extend data, account queries and support contacts. Login and logout return nothing; their
 * results reach the listener set through setYijieUserListener.
 */
package com.belsanex.cn.yijie.user;

import android.app.Activity;

import java.util.Map;

/**
 * The own account system as SFUserCenter offers it.
 */
public interface UserManager {
	void init(Activity activity, String key, String serverUrl);

	void setYijieUserListener(Activity activity, YijieUserListener listener);

	void login(Activity activity, Object arg);

	void logout(Activity activity, Object arg);

	void enterUserPlatform(Activity activity);

	void hideFloatView(Activity activity);

	void exit(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void submitLoginGameRole(Activity activity, @SuppressWarnings("rawtypes") Map params);

	void realNameRegister(Activity activity);

	void antiAddictionQuery(Activity activity);

	void extendFunction(Activity activity, @SuppressWarnings("rawtypes") Map params);

	void showFloatView(Activity activity, int position);

	boolean isFloatOpen();

	void setSwitchAccountFlag(boolean flag);

	void setSkinIndex(int index);

	void setShowBuoyFlag(boolean flag);

	boolean isLogined(Activity activity);

	void swichAccount(Activity activity);

	String getUserId(Activity activity);

	void addConsumerHotline(String hotline);

	void addConsumerQQ(String qq);
}
