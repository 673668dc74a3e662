package com.belsanex.cn.ganga.base;

import android.app.Activity;

/**
 * Lifecycle of a channel adapter, forwarded from the game's activity by SdkManager.
 */
public interface IActivityStub {
	/**
	 * Each method receives the game's activity at the matching lifecycle step.
	 */
	void onCreate(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onStop(Activity activity);

	void onRestart(Activity activity);

	void onDestroy(Activity activity);
}
